/*
 * Carries reward-video ad events from AdManager back into ZuanActivity. A loaded ad is stored on
 * the activity, an earned reward becomes a diamond grant, and close or error events hide the
 * loading state or show a toast.
 */
package com.draromex.userlib.activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ads.AdManager;
import config.AppSettings;
import user.LoginState;

class RewardAdListener implements AdManager.RewardCallback {
    final ZuanActivity activity;

    RewardAdListener(final ZuanActivity activity) {
        this.activity = activity;
    }

    @Override public void onRewardClosed() {
        activity.hideLoading();
    }

    @Override public void onAdLoaded(@NonNull final TTRewardVideoAd rewardVideoAd) {
        activity.rewardAd = rewardVideoAd;
    }

    @Override public void onRewardEarned() {
        // The configured amount is multiplied for VIP users, so adReward 10 with vipMultiple 3
        // grants 30.
        int count = AppSettings.adReward;
        if (LoginState.isVip()) {
            count *= AppSettings.vipMultiple;
        }
        activity.grantReward(count, null);
    }

    @Override public void onAdError() {
        activity.showToast("");
    }
}
