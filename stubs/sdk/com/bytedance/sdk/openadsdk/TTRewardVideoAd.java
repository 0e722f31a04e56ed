// Stand-in for the ad network SDK (not the real one): the reward video plays, rewards and closes at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final MediationManager mediationManager = new MediationManager();

    public void showRewardVideoAd(Activity activity, RewardAdInteractionListener listener) {
        if (mediationManager.destroyed) {
            return;
        }
        listener.onRewardVerify(true);
        listener.onAdClose();
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public interface RewardAdInteractionListener {
        void onRewardVerify(boolean verified);

        void onAdClose();
    }

    public static class MediationManager {
        private boolean destroyed;

        public void destroy() {
            destroyed = true;
        }
    }
}
