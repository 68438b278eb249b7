/*
 * Hosts a progress dialog as a DialogFragment built from arguments: newInstance stores the message
 * in the arguments bundle, and onCreateView reads it back and wires the stop view. Progress and
 * the stop listener live in fields, so values set before the view exists are applied when it is
 * created. show ignores a second call while the fragment is added, and it runs pending
 * transactions so the fragment is attached when show returns.
 */
package com.raltero.view.alert;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltero.view.R;

/**
 * A work-progress dialog: a message, the percentage done and a stop button that calls the
 * listener set with setOnClickStopListener.
 */
public class CustomProgressFragmentDialog extends DialogFragment {
    private static final String KEY_MESSAGE = "message";
    private TextView mProgressText;
    private View.OnClickListener mStopListener;
    private int mProgress;

    public static CustomProgressFragmentDialog newInstance(String message) {
        CustomProgressFragmentDialog dialog = new CustomProgressFragmentDialog();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_custom_progress_fragment_dialog, container, false);
        ((TextView) view.findViewById(R.id.joiner_tv_msg)).setText(getArguments().getString(KEY_MESSAGE));
        mProgressText = (TextView) view.findViewById(R.id.progress_txt);
        View stop = view.findViewById(R.id.joiner_iv_stop);
        // Visibility is decided once, when the view is created, so a listener set after that is
        // called on a click but the view stays gone.
        stop.setVisibility(mStopListener == null ? View.GONE : View.VISIBLE);
        stop.setOnClickListener(v -> {
            if (mStopListener != null) {
                mStopListener.onClick(v);
            }
        });
        // Replays the progress stored before the view existed, since setProgress skips the text
        // while mProgressText is null.
        setProgress(mProgress);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** Shown once at a time: a show while it is up keeps the one shown (under its first tag). */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
        // Commits the show transaction now so isAdded reports true at once, which lets the check
        // above catch a quick second call.
        manager.executePendingTransactions();
    }

    public void setCanCancel(boolean canCancel) {
        setCancelable(canCancel);
    }

    public void setOnClickStopListener(View.OnClickListener listener) {
        mStopListener = listener;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        if (mProgressText != null) {
            mProgressText.setText(progress + "%");
        }
    }
}
