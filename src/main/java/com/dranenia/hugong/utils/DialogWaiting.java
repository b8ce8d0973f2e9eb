package com.dranenia.hugong.utils;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

/*
 * 提示框
 */

public class DialogWaiting {
    private static DialogWaiting dialogWaiting;
    private MaterialDialog dialog;

    /**
     * Later calls return the existing instance and ignore the new activity, title and message,
     * until its dialog is dismissed; then the next call builds and shows a new one.
     */
    public static DialogWaiting getInstance(Activity activity, String title, String msg) {
        if (dialogWaiting == null || dialogWaiting.dialog == null) {
            dialogWaiting = new DialogWaiting(activity, title, msg);
        }
        return dialogWaiting;
    }

    private DialogWaiting(Activity activity, String title, String msg) {
        // progress(true, 0) makes this an indeterminate spinner, shown as soon as it is built.
        dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .content(msg)
                .theme(Theme.LIGHT)
                .progress(true, 0)
                .build();
        dialog.show();
    }

    /**
     * Clears the reference after dismissing, so repeated calls do nothing and getInstance builds
     * anew.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }
}
