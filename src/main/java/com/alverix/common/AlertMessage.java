/*
 * Shows a titled alert with a message and a single OK button, built from the given context.
 */
package com.alverix.common;

import android.app.AlertDialog;
import android.content.Context;

import com.alverix.topbdnews.R;

public class AlertMessage {

    public static void showMessage(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener still closes the dialog when OK is tapped.
        builder.setPositiveButton(context.getString(R.string.aleart_dialog_ok), null);
        builder.show();
    }
}
