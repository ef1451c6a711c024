/*
 * Abstract base for commands whose compile() renders them to a string, possibly throwing
 * JSONException.
 */
package com.taldario.net.gzchis.android.kurento.webrtc.commands;

import org.json.JSONException;

public abstract class RtcCommandBase {
    public RtcCommandBase() {
    }

    public abstract String compile() throws JSONException;
}
