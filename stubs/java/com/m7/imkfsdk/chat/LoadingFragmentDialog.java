/*
 * Stand-in for 7moor customer service's LoadingFragmentDialog (the 7moor SDK is not served):
 * a progress dialog shown while the chat connects.
 */
package com.m7.imkfsdk.chat;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.taldario.net.gzchis.R;

public class LoadingFragmentDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.kf_loading));
        return dialog;
    }
}
