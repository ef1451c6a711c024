package com.taldario.net.gzchis.android.callback;

/**
 * What the open call screen does when the doctor's side, through the socket page and
 * HeartZhenshiPlugin, cancels the call (doc_cancel) or ends it (doc_finish_av).
 */
public interface KurentoAVListener {
    void receive_off_refuse();

    void receive_off();
}
