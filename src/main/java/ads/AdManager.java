/*
 * Decides from a backend site config which ad placements run and loads those ads through
 * TTAdNative, with one instance shared app-wide. loadSiteConfig fetches a config into
 * loadedConfig, and it takes effect only when refreshConfig copies it into siteConfig, which
 * enabled() reads for every placement. loadAd caches interstitials per slot index, and
 * showInterstitial hands each one out once. One reward video is held from preload until
 * loadRewardVideo takes it.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import network.ApiService;
import network.HttpClient;
import util.ScreenUtils;

// 广告：站点配置来自后台，决定各类广告是否展示；广告来自广告平台
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    /**
     * The last fetched config. It is cleared at the start of each fetch, and enabled() ignores it
     * until refreshConfig applies it.
     */
    private JsonObject loadedConfig;
    /**
     * The config in effect. While it is null, every placement reads as disabled.
     */
    private JsonObject siteConfig;
    /**
     * Ready interstitials keyed by slot index, at most one per index. Each is removed when shown.
     */
    private final SparseArray<TTNativeExpressAd> interstitials = new SparseArray<>();
    private final SparseArray<AdCallback> interstitialCallbacks = new SparseArray<>();
    private TTRewardVideoAd preloadedReward;
    private Dialog showingInterstitial;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * True only when the key exists and its value reads as the integer 1. With {"splash":1} splash
     * is on, while {"splash":0} or a missing key turns it off.
     */
    private boolean enabled(String type) {
        return siteConfig != null && siteConfig.has(type) && siteConfig.get(type).getAsInt() == 1;
    }

    // 从后台取广告的站点配置，key 为空时取默认的
    public void loadSiteConfig(Context context, String key, ConfigListener listener) {
        loadedConfig = null; // 取不到则没有配置
        HttpClient.getInstance().getRetrofit().create(ApiService.class).siteConfig(key)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // Only code 200 stores the data object and reports success. Any other code, or
                    // a network error, reports onFail, and both arrive on the main thread.
                    if (json.get("code").getAsInt() == 200) {
                        loadedConfig = json.get("data").getAsJsonObject();
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }
                }, e -> listener.onFail());
    }

    // 应用取到的站点配置
    public void refreshConfig() {
        // loadSiteConfig clears loadedConfig first. Calling this after a failed fetch, or before
        // the response arrives, therefore applies null and disables every placement.
        siteConfig = loadedConfig;
    }

    public void showSplash(Activity activity, ViewGroup container, SplashAdListener listener) {
        // With splash off, onAdClose fires at once, so the caller carries on as if the splash had
        // ended.
        if (!enabled("splash")) {
            listener.onAdClose();
            return;
        }
        new TTAdNative(activity).loadExpressAd("splash", ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, ad -> {
            ad.setCloseListener(listener::onAdClose);
            // The container is emptied first, so a repeated call replaces the old ad view instead
            // of stacking a second one.
            container.removeAllViews();
            container.addView(ad.getExpressAdView());
            listener.onAdShow();
        });
    }

    // 预先加载第 index 个插屏广告
    public void loadAd(Context context, int index) {
        if (enabled("interstitial") && interstitials.get(index) == null) {
            // The slot is square, at four fifths of the screen width in integer math. A 1080 px
            // wide screen gives 1080 * 4 / 5 = 864, so an 864 by 864 ad is requested for placement
            // "interstitial-" plus the index.
            int width = ScreenUtils.getScreenWidth(context) * 4 / 5;
            new TTAdNative(context).loadExpressAd("interstitial-" + index, width, width, ad -> interstitials.put(index, ad));
        }
    }

    public void loadBanner(Activity activity, ViewGroup container, int width, int height, String sign, BannerListener listener) {
        if (!enabled("banner")) {
            return;
        }
        new TTAdNative(activity).loadExpressAd(sign, width, height, ad -> {
            container.removeAllViews();
            container.addView(ad.getExpressAdView());
            listener.onBannerLoaded(ad);
        });
    }

    // 离开当前页面前，关掉还在显示的插屏广告
    public void beforeNavigate() {
        if (showingInterstitial != null) {
            showingInterstitial.dismiss();
            showingInterstitial = null;
        }
    }

    public void loadInterstitial(Activity activity, int index, AdCallback callback) {
        // This starts a fetch only if the slot is empty. The callback is stored and onAdLoaded
        // fired only if the slot holds an ad at the check below; otherwise neither happens.
        loadAd(activity, index);
        if (interstitials.get(index) != null) {
            interstitialCallbacks.put(index, callback);
            callback.onAdLoaded();
        }
    }

    public void showInterstitial(Activity activity, int index) {
        TTNativeExpressAd ad = interstitials.get(index);
        AdCallback callback = interstitialCallbacks.get(index);
        if (ad == null) {
            return;
        }
        // The ad and its callback leave the cache before showing. Each ad is therefore shown once,
        // and the next loadAd for this index requests a new one.
        interstitials.remove(index);
        interstitialCallbacks.remove(index);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(ad.getExpressAdView());
        ad.setCloseListener(() -> {
            dialog.dismiss();
            callback.onAdClose();
        });
        // Kept so that beforeNavigate can dismiss the dialog when the page is left.
        showingInterstitial = dialog;
        dialog.show();
    }

    // 预先加载激励视频
    public void preload() {
        if (enabled("reward") && preloadedReward == null) {
            new TTAdNative(null).loadRewardVideoAd("reward", ad -> preloadedReward = ad);
        }
    }

    // 加载并播放激励视频
    public void loadRewardVideo(Activity activity, int index, RewardCallback callback) {
        if (!enabled("reward")) {
            callback.onAdError();
            return;
        }
        preload();
        // Takes whatever preloadedReward holds now and clears the field, so the next preload
        // fetches a fresh video.
        TTRewardVideoAd ad = preloadedReward;
        preloadedReward = null;
        callback.onAdLoaded(ad);
        ad.showRewardVideoAd(activity, new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onRewardVerify(boolean verified) {
                // Only a verified reward reaches onRewardEarned. Closing reports onRewardClosed in
                // every case.
                if (verified) {
                    callback.onRewardEarned();
                }
            }

            @Override
            public void onAdClose() {
                callback.onRewardClosed();
            }
        });
    }

    public interface ConfigListener {
        void onFail();

        void onSuccess();
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdClose();
    }

    public interface BannerListener {
        void onBannerLoaded(TTNativeExpressAd ad);
    }

    public interface AdCallback {
        void onAdLoaded();

        void onAdClose();
    }

    public interface RewardCallback {
        void onRewardClosed();

        void onAdLoaded(@NonNull TTRewardVideoAd rewardVideoAd);

        void onRewardEarned();

        void onAdError();
    }
}
