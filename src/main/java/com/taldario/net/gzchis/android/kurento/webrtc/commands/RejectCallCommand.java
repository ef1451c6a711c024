package com.taldario.net.gzchis.android.kurento.webrtc.commands;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers an incoming call from the caller "from" with a refusal and its reason.
 */
public class RejectCallCommand extends RtcCommandBase {
    private String from;
    private String reason;

    public RejectCallCommand(String from, String reason) {
        this.from = from;
        this.reason = reason;
    }

    @Override
    public String compile() throws JSONException {
        return new JSONObject().put("id", "incomingCallResponse").put("from", from)
                .put("callResponse", "reject").put("message", reason).toString();
    }
}
