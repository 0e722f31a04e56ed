/*
 * Shows an update message supplied by the caller in a dialog that cannot be cancelled. The
 * positive button calls onConfirm and the negative button calls onCancel, and the listener decides
 * what each does.
 */
package com.draromex.utillib.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

// 新版本提示
public class VersionDialog {
    private final Context context;
    private final Listener listener;

    public VersionDialog(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The text is passed in on each call, so one instance can be shown again with a different
     * message.
     */
    public void show(String message) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("立即更新", (d, which) -> listener.onConfirm())
                .setNegativeButton("取消", (d, which) -> listener.onCancel())
                .show();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
