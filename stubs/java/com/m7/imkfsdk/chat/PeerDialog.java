/*
 * Stand-in for 7moor customer service's PeerDialog (the 7moor SDK is not served): lists the
 * skill groups of argument "Peers" and opens ChatActivity for the chosen one.
 */
package com.m7.imkfsdk.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.moor.imkf.model.entity.Peer;
import com.taldario.net.gzchis.R;

import java.util.List;

public class PeerDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Peer> peers = (List<Peer>) getArguments().getSerializable("Peers");
        String[] names = new String[peers.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = peers.get(i).getName();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.kf_peer_choose)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("PeerId", peers.get(which).getId()));
                    }
                })
                .create();
    }
}
