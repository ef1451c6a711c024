/*
 * Stand-in for WebRTC's RendererCommon (Google's WebRTC build is not served).
 */
package org.webrtc;

public class RendererCommon {
    /** Renderer events; no frames reach a renderer in this stand-in, so none is sent. */
    public interface RendererEvents {
    }
}
