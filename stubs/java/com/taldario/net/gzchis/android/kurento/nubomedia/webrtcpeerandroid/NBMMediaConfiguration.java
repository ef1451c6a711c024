/*
 * Stand-in for nubomedia webrtcpeer-android's NBMMediaConfiguration (the library is not served):
 * the camera size and position a NBMWebRTCPeer starts with.
 */
package com.taldario.net.gzchis.android.kurento.nubomedia.webrtcpeerandroid;

public class NBMMediaConfiguration {
    public enum NBMCameraPosition {
        BACK, FRONT
    }

    public final int videoWidth;
    public final int videoHeight;
    public final NBMCameraPosition cameraPosition;

    public NBMMediaConfiguration(int videoWidth, int videoHeight, NBMCameraPosition cameraPosition) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.cameraPosition = cameraPosition;
    }
}
