/*
 * Plain holder for an alarm's name and time text. toString joins them as time, a plus sign, then
 * name, so time T and name N give "T+N".
 */
package com.elsano.hblib;

public class AlarmItem {
    private String name;
    private String time;

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return getTime() + "+" + getName();
    }
}
