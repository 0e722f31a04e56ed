/*
 * Shows the signed-in user's profile from values already held in LoginState and offers sign-out.
 * onCreate fills in the avatar, nickname, diamond count and membership line. signOut calls the
 * sign-out endpoint and, on any reply, clears LoginState and closes the page.
 */
package com.draromex.userlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.draromex.userlib.R;
import com.draromex.utillib.activity.BaseActivity;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.ApiService;
import network.HttpClient;
import user.LoginState;
import util.ScreenUtils;

// 个人资料：头像、昵称、钻石、会员到期时间；退出登录
public class UserActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity);
        // CircleCrop makes the avatar round; the same default header image shows while the image
        // loads and when loading fails.
        Glide.with(this).load(LoginState.avatarUrl)
                .transform(new CircleCrop())
                .placeholder(R.mipmap.all_header_default)
                .error(R.mipmap.all_header_default)
                .into((ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_nickname)).setText(LoginState.nickname);
        ((TextView) findViewById(R.id.tv_diamond)).setText("钻石：" + LoginState.diamondCount);
        ((TextView) findViewById(R.id.tv_vip)).setText(LoginState.isVip()
                ? "会员到期：" + ScreenUtils.formatTime(LoginState.vipExpireSeconds * 1000L, "yyyy-MM-dd")
                : "未开通会员");
        findViewById(R.id.btn_sign_out).setOnClickListener(v -> signOut());
    }

    private void signOut() {
        HttpClient.getInstance().getRetrofit().create(ApiService.class).signOut()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Every reply counts as success whatever its code: local state is cleared
                        // and the page closes. Only a network error leaves the user signed in.
                        hideLoading();
                        LoginState.signOut();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserActivity.class));
    }
}
