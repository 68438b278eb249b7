package com.lorrera.xiyouji.base;

import android.app.FragmentManager;
import android.os.Bundle;

import com.lorrera.xiyouji.ui.live.fragment.ErrorDialogFragment;

/**
 * Base of the live-room screens (anchor and audience). LiveHelper reports fatal push, play and IM
 * errors through showErrorAndQuit, from any thread.
 */
public abstract class TCBaseActivity extends BaseActivity {

    private static final String ERROR_DIALOG_TAG = "errorDialog";

    /** The live rooms call super.initEvents() and super.initData(); the base itself has none. */
    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Shows the message in an ErrorDialogFragment whose button finishes the screen. Only one such
     * dialog shows at a time; nothing shows once the screen is finishing.
     */
    public void showErrorAndQuit(final String errorMsg) {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager.findFragmentByTag(ERROR_DIALOG_TAG) != null) {
                return;
            }
            ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            dialogFragment.setArguments(args);
            dialogFragment.setCancelable(false);
            fragmentManager.beginTransaction().add(dialogFragment, ERROR_DIALOG_TAG).commitAllowingStateLoss();
        });
    }
}
