/*
 * Shows a first-run agreement prompt whose message contains a tappable link to ContractActivity.
 * Only its two buttons can close the dialog; they call the Callback's onAgree or onDisagree.
 */
package com.draromex.utillib.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.draromex.utillib.activity.ContractActivity;

// 首次启动时的用户协议和隐私政策
public class AgreementDialog {
    private final Context context;
    private final Callback callback;

    public AgreementDialog(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        String link = "《用户协议和隐私政策》";
        SpannableString message = new SpannableString("欢迎使用！请阅读并同意" + link + "后开始使用。");
        // The span covers exactly the link text: the 11-character prefix puts start at 11, and the
        // 11-character link makes the end 22.
        int start = message.toString().indexOf(link);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ContractActivity.start(context);
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("用户协议和隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> callback.onAgree())
                .setNegativeButton("不同意", (d, which) -> callback.onDisagree())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface Callback {
        void onAgree();

        void onDisagree();
    }
}
