/*
 * Shows a modal alert whose title is the errorMsg string from the fragment arguments, and its one
 * button both dismisses the dialog and finishes the hosting activity.
 */
package com.lorrera.xiyouji.ui.live.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lorrera.xiyouji.R;

public class ErrorDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.ConfirmDialogStyle).setCancelable(true)
                .setTitle(getArguments().getString("errorMsg"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                }).create();
        // These calls run after create() and override the builder's setCancelable(true), so the
        // back key and outside touches do not close the dialog; the user leaves through the
        // button.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
