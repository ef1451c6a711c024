package com.taldario.net.gzchis.android.kurento.webrtc.commands;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this client under a name with the signalling server, which then routes the calls for
 * that name here.
 */
public class RegisterNameCommand extends RtcCommandBase {
    private String app;
    private String client;
    private String name;

    public RegisterNameCommand(String app, String client, String name) {
        this.app = app;
        this.client = client;
        this.name = name;
    }

    @Override
    public String compile() throws JSONException {
        return new JSONObject().put("id", "register").put("app", app).put("client", client).put("name", name).toString();
    }
}
