package com.lorrera.xiyouji.ui.live.untils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.utils.JumpActivityUtil;

import java.util.Locale;

/**
 * Helpers of the live and publishing screens: time formats, network state, the kick-out dialog
 * and the pusher's filter and green-screen choices.
 */
public class TCUtils {

    /** seconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String formattedTime(long second) {
        if (second < 0) {
            second = 0;
        }
        long hours = second / 3600;
        long minutes = second % 3600 / 60;
        long seconds = second % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user that the account logged in elsewhere; confirming logs out here and opens
     * the login screen.
     */
    public static void showKickOutDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.models_kick_out)
                .setCancelable(false)
                .setPositiveButton(R.string.models_kick_out_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UserInfoPreferences.getInstance().setToken();
                        JumpActivityUtil.goIntoLogInActivity(activity);
                        activity.finish();
                    }
                })
                .show();
    }

    /** The lookup picture of pusher filter index (drawable filter_INDEX); null for 0 or none. */
    public static Bitmap getFilterBitmap(Resources resources, int index) {
        if (index <= 0) {
            return null;
        }
        int id = resources.getIdentifier("filter_" + index, "drawable", "com.lorrera.xiyouji");
        if (id == 0) {
            return null;
        }
        return BitmapFactory.decodeResource(resources, id);
    }

    /** The green-screen video of index (an asset, green_INDEX.mp4); "" for 0, no green screen. */
    public static String getGreenFileName(int index) {
        if (index <= 0) {
            return "";
        }
        return "green_" + index + ".mp4";
    }
}
