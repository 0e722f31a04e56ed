/*
 * Shows a message in a dialog that back and outside taps cannot close, so the only way out is the
 * single button, which runs the stored callback.
 */
package com.draromex.userlib.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

// 支付或分享的结果；确定后执行回调
public class PayResultDialog {
    private final Context context;
    private final Runnable onConfirm;

    public PayResultDialog(Context context, Runnable onConfirm) {
        this.context = context;
        this.onConfirm = onConfirm;
    }

    public void show(String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", (d, which) -> onConfirm.run())
                .show();
    }
}
