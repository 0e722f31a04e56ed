/*
 * Keeps the user session in static fields. Only the token is persisted: init restores it and
 * signIn and signOut write it. The profile fields come from server JSON through update.
 * refreshUserInfo asks the backend for the profile; it updates the fields on code 200 and signs
 * out on 401. It always ends by calling the listener's onLoginFinished.
 */
package user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.ApiService;
import network.HttpClient;

// 用户会话：登录令牌（保存在偏好里）和后台返回的用户信息
public class LoginState {
    public static String token = "";
    public static String nickname = "";
    public static String avatarUrl = "";
    public static long vipExpireSeconds;
    public static int diamondCount;
    // 服务器时间（毫秒）
    public static long currentTime;
    private static SharedPreferences sp;

    public static void init(SharedPreferences prefs) {
        sp = prefs;
        token = prefs.getString("token", "");
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    public static boolean isVip() {
        // Compares expiry seconds with server milliseconds. For example, vip_expire 2000 and now
        // 1500000 give 2000000 > 1500000, so the user is VIP. currentTime only changes on update,
        // so the result does not move with the device clock.
        return isLoggedIn() && vipExpireSeconds * 1000L > currentTime;
    }

    // 登录成功：保存令牌，填入用户信息
    public static void signIn(String newToken, JsonObject user) {
        token = newToken;
        sp.edit().putString("token", newToken).apply();
        // update throws if any user key is missing, but the token has already been saved by then.
        update(user);
    }

    public static void signOut() {
        // currentTime is not cleared, which is harmless because isVip checks isLoggedIn first.
        token = "";
        sp.edit().remove("token").apply();
        nickname = "";
        avatarUrl = "";
        vipExpireSeconds = 0;
        diamondCount = 0;
    }

    /**
     * All five keys are required. vip_expire is in seconds and now is in milliseconds, which is
     * the pairing isVip relies on.
     */
    public static void update(JsonObject user) {
        nickname = user.get("nickname").getAsString();
        avatarUrl = user.get("avatar").getAsString();
        diamondCount = user.get("diamond").getAsInt();
        vipExpireSeconds = user.get("vip_expire").getAsLong();
        currentTime = user.get("now").getAsLong();
    }

    // 从后台刷新用户信息；令牌失效则退出登录
    public static void refreshUserInfo(Context context, String extra, LoginListener listener) {
        // With no token, no request is made and onSubscribe is never called; the listener finishes
        // at once.
        if (!isLoggedIn()) {
            listener.onLoginFinished();
            return;
        }
        HttpClient.getInstance().getRetrofit().create(ApiService.class).userInfo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        listener.onSubscribe(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        int code = jsonObject.get("code").getAsInt();
                        // Codes other than 200 and 401 leave the session untouched.
                        if (code == 200) {
                            update(jsonObject.get("data").getAsJsonObject());
                        } else if (code == 401) {
                            // A 401 clears the token, so isLoggedIn becomes false and the
                            // HttpClient interceptor sends an empty X-Token from then on.
                            signOut();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the fields keep their previous values, but the listener still
                        // gets its finish signal.
                        listener.onLoginFinished();
                    }

                    @Override
                    public void onComplete() {
                        // Completion follows onNext, so the listener sees the already updated or
                        // signed-out state.
                        listener.onLoginFinished();
                    }
                });
    }

    public interface LoginListener {
        void onLoginFinished();

        void onSubscribe(Disposable d);
    }
}
