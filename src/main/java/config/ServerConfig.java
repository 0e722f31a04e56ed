/*
 * Fetches the backend config and copies its values into the static switches here and into
 * AppSettings. fetchConfig runs the request on an IO thread and delivers it on the main thread. On
 * code 200 it applies the data and hands it to the callback. On any other code or on an error, the
 * callback receives null and no field changes. The getters only read flags that apply has set, so
 * they stay false until a fetch succeeds.
 */
package config;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.ApiService;
import network.HttpClient;

// 后台的开关：广告站点配置、审核模式、用户系统、支付、赚钻石和设备上报
public class ServerConfig {
    public static int configMode;
    public static int initState;
    /**
     * Not set by apply; HttpClient sends it as the X-App-Key header on every request.
     */
    public static String appKey = "";
    /**
     * Stays 1 until a config response overrides it.
     */
    public static int reportMode = 1;
    private static boolean reviewMode;
    private static boolean userEnabled;
    private static boolean payEnabled;
    private static boolean earnEnabled;

    public static boolean isReviewMode() {
        return reviewMode;
    }

    public static boolean isUserEnabled() {
        return userEnabled;
    }

    public static boolean isPayEnabled() {
        return payEnabled;
    }

    public static boolean canEarn() {
        return earnEnabled;
    }

    public static void fetchConfig(ConfigCallback callback) {
        HttpClient.getInstance().getRetrofit().create(ApiService.class).config()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        JsonObject data = null;
                        // Any code other than 200 leaves every field as it was, and the callback
                        // gets null.
                        if (jsonObject.get("code").getAsInt() == 200) {
                            data = jsonObject.get("data").getAsJsonObject();
                            apply(data);
                        }
                        callback.onResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or conversion failure is reported exactly like a non-200
                        // reply: the callback gets null.
                        callback.onResult(null);
                    }

                    // Nothing to do here, because the callback already got its single result in
                    // onNext or onError.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Every key must be present. Gson's get returns null for a missing key, so the following
     * getAsInt or getAsString throws. Fields are assigned in order, so a failure partway leaves
     * the earlier ones updated and initState unchanged.
     */
    private static void apply(JsonObject data) {
        configMode = data.get("config_mode").getAsInt();
        // Flags are on only for the value 1; any other number means off.
        reviewMode = data.get("review_mode").getAsInt() == 1;
        userEnabled = data.get("user_enabled").getAsInt() == 1;
        payEnabled = data.get("pay_enabled").getAsInt() == 1;
        earnEnabled = data.get("earn_enabled").getAsInt() == 1;
        reportMode = data.get("report_mode").getAsInt();
        AppSettings.adReward = data.get("ad_reward").getAsInt();
        AppSettings.vipMultiple = data.get("vip_multiple").getAsInt();
        AppSettings.dailyReward = data.get("daily_reward").getAsInt();
        AppSettings.qqShareReward = data.get("qq_share_reward").getAsInt();
        AppSettings.wxShareReward = data.get("wx_share_reward").getAsInt();
        AppSettings.momentsShareReward = data.get("moments_share_reward").getAsInt();
        AppSettings.signUpReward = data.get("sign_up_reward").getAsInt();
        AppSettings.shareUrl = data.get("share_url").getAsString();
        AppSettings.wxAppId = data.get("wx_app_id").getAsString();
        AppSettings.qqAppId = data.get("qq_app_id").getAsString();
        // Set last, so initState 1 means every assignment above has succeeded.
        initState = 1;
    }

    /**
     * onSubscribe passes out the Disposable so the caller can cancel the request; onResult gets
     * the config data or null.
     */
    public interface ConfigCallback {
        void onResult(@Nullable JsonObject data);

        void onSubscribe(Disposable d);
    }
}
