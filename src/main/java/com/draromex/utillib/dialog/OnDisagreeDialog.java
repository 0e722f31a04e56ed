/*
 * Second prompt after a refusal: a dialog that cannot be cancelled, whose two buttons call the
 * Callback's onAgree or onExit and leave what each does to the caller.
 */
package com.draromex.utillib.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

// 不同意协议时再确认一次：同意后继续，否则退出
public class OnDisagreeDialog {
    private final Context context;
    private final Callback callback;

    public OnDisagreeDialog(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("需要同意用户协议和隐私政策才能继续使用。")
                .setCancelable(false)
                .setPositiveButton("同意并继续", (d, which) -> callback.onAgree())
                .setNegativeButton("退出应用", (d, which) -> callback.onExit())
                .show();
    }

    /**
     * Back and outside taps are disabled, so the caller learns the user's choice only through
     * these two methods.
     */
    public interface Callback {
        void onAgree();

        void onExit();
    }
}
