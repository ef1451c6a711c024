/*
 * Mutable value object carrying the results of one inspection: seven int measurements and a long
 * time, filled by the constructor in parameter order and exposed through matching getters and
 * setters.
 */
package com.elsano.hblib;

public class InspectResultMessage {
    private int BeatNumber;
    private int APB;
    private int PVC;
    private int AvrHeartRate;
    private int AvrRespRate;
    private int MinHeartRate;
    private int MaxHeartRate;
    /**
     * The only long field; its unit is whatever the caller passes in.
     */
    private long time;


    /**
     * Arguments are stored exactly in the order given, with no range checks, so callers must keep
     * APB and PVC between beatNumber and the rates.
     */
    public InspectResultMessage( int beatNumber,int APB,int PVC,int avrHeartRate, int avrRespRate, int minHeartRate,int maxHeartRate, long time){
        this.BeatNumber=beatNumber;
        this.APB=APB;
        this.PVC=PVC;
        this.AvrHeartRate=avrHeartRate;
        this.AvrRespRate=avrRespRate;
        this.MinHeartRate=minHeartRate;
        this.MaxHeartRate=maxHeartRate;
        this.time=time;
    }

    public int getAPB() {
        return APB;
    }

    public int getAvrHeartRate() {
        return AvrHeartRate;
    }

    public int getAvrRespRate() {
        return AvrRespRate;
    }

    public int getBeatNumber() {
        return BeatNumber;
    }

    public int getMaxHeartRate() {
        return MaxHeartRate;
    }

    public int getMinHeartRate() {
        return MinHeartRate;
    }

    public int getPVC() {
        return PVC;
    }

    public long getTime() {
        return time;
    }

    public void setAPB(int APB) {
        this.APB = APB;
    }

    public void setAvrHeartRate(int avrHeartRate) {
        // Setters assign the value directly, without checks, and leave every other field as it
        // was.
        AvrHeartRate = avrHeartRate;
    }

    public void setAvrRespRate(int avrRespRate) {
        AvrRespRate = avrRespRate;
    }

    public void setBeatNumber(int beatNumber) {
        BeatNumber = beatNumber;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        MaxHeartRate = maxHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        MinHeartRate = minHeartRate;
    }

    public void setPVC(int PVC) {
        this.PVC = PVC;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints every field as name=value inside braces, which is useful when logging a received
        // result.
        return "InspectResultMessage{" +
                "BeatNumber=" + BeatNumber +
                ", APB=" + APB +
                ", PVC=" + PVC +
                ", AvrHeartRate=" + AvrHeartRate +
                ", AvrRespRate=" + AvrRespRate +
                ", MinHeartRate=" + MinHeartRate +
                ", MaxHeartRate=" + MaxHeartRate +
                ", time=" + time +
                '}';
    }
}
