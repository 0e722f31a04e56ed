// Stand-in for the ad network SDK (not the real one): a placeholder ad view; a tap closes it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a sized TextView placeholder; a tap detaches it from its parent, then runs the close
 * callback.
 */
public class TTNativeExpressAd {
    private final TextView view;

    TTNativeExpressAd(Context context, String slot, int width, int height) {
        view = new TextView(context);
        view.setText("广告 " + slot + "（点击关闭）");
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFE082);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public View getExpressAdView() {
        return view;
    }

    public void setCloseListener(Runnable onClose) {
        view.setOnClickListener(v -> {
            destroy();
            onClose.run();
        });
    }

    public void destroy() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
