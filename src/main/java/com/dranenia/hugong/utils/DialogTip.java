package com.dranenia.hugong.utils;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

//提示框

public class DialogTip {
    private static DialogTip dialogTip;
    private static MaterialDialog dialog;

    /**
     * The first call, and the first from another activity, builds and shows the dialog. Later calls
     * from the same activity just retitle the shared dialog and do not show it again.
     */
    public static DialogTip getInstance(Activity activity, String title, String msg) {
        if (dialogTip == null || dialog.getBuilder().getContext() != activity) {
            dialogTip = new DialogTip(activity, title, msg);
        } else {
            dialog.setTitle(title);
            dialog.setContent(msg);
        }
        return dialogTip;
    }

    private DialogTip(Activity activity, String title, String msg) {
        dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .content(msg)
                .theme(Theme.LIGHT)
                .positiveText("确定")
                .build();
        show();
    }

    public void show() {
        // Guard against showing an already visible dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
