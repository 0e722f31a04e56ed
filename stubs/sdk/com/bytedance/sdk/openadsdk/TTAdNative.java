// Stand-in for the ad network SDK (not the real one): it serves a plain placeholder ad at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdNative {
    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadExpressAd(String slot, int width, int height, ExpressAdListener listener) {
        listener.onNativeExpressAdLoad(new TTNativeExpressAd(context, slot, width, height));
    }

    public void loadRewardVideoAd(String slot, RewardVideoAdListener listener) {
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
    }

    public interface ExpressAdListener {
        void onNativeExpressAdLoad(TTNativeExpressAd ad);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
