package com.alverix.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alverix.topbdnews.R;

public class DownTimeMessageAleart {

    /**
     * Cannot be dismissed; its button finishes the activity. isError (a message from the downtime
     * error call) shows the alert icon, a planned notice the info icon.
     */
    public static void DownTimeMessageAleart(final Activity activity, String message, boolean isError) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(isError ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.aleart_dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        });
        builder.show();
    }
}
