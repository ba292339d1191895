/*
 * Wraps a title-less, non-cancelable Dialog whose only content is a ProgressBar. Callers pair
 * showDialog before a request with dismissDialog in each of its callbacks.
 */
package com.app.frogreward;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A small dialog with a spinner, shown while a request is on its way.
 */
public class LoadingDialog {

    private final Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back presses and outside touches can't close it, so only dismissDialog does.
        dialog.setCancelable(false);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
