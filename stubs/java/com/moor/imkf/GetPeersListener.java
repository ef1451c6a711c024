/*
 * Stand-in for 7moor customer service's GetPeersListener (the 7moor SDK is not served).
 */
package com.moor.imkf;

import com.moor.imkf.model.entity.Peer;

import java.util.List;

public interface GetPeersListener {
    void onSuccess(List<Peer> peers);

    void onFailed();
}
