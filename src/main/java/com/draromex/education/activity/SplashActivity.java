/*
 * Launch screen that runs a startup chain before opening MainActivity. Once the agreement is
 * stored in CaiciPrefs and a network is up, requestAppInit calls the server. Then requestConfig
 * fetches ServerConfig, initSdk refreshes login state, and loadSiteConfig either shows a splash ad
 * or goes straight to goToMain. Each step starts the next from its callback. The loaded flag and a
 * connectivity receiver let the chain begin once, either at launch or when a network later
 * appears.
 */
package com.draromex.education.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.draromex.education.activity.main.MainActivity;
import com.draromex.education.databinding.SplashActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.dialog.AgreementDialog;
import com.draromex.utillib.dialog.OnDisagreeDialog;
import com.zcwl.nicai.R;

import io.reactivex.Observer;

import prefs.CaiciPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import config.ServerConfig;

import network.ApiService;
import network.HttpClient;

import user.AppConfig;
import user.LoginState;

import util.ScreenUtils;

import ads.AdManager;

import settings.SettingsStore;

public class SplashActivity extends BaseActivity {
    // ========== 字段 ==========
    private SplashActivityBinding binding;
    /**
     * Set true as soon as requestAppInit starts and never reset, so the chain cannot run twice.
     */
    private boolean loaded;

    // ========== 生命周期 ==========
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 注册网络监听
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Must stay paired with the unregisterReceiver in onDestroy, which throws
        // IllegalArgumentException for a receiver that was never registered.
        registerReceiver(networkReceiver, filter);

        checkAgreement();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps a late connectivity broadcast from starting init while the
        // screen is torn down.
        unregisterReceiver(networkReceiver);
        // 销毁开屏广告
        binding.adContainer.removeAllViews();
        super.onDestroy();
    }

    // ========== 方法 ==========

    private void checkAgreement() {
        // The agreement dialog appears only until it is accepted once. The disagree dialog offers
        // a second chance, and exiting there finishes the activity without any network work.
        if (!CaiciPrefs.isAgreed()) {
            AgreementDialog dialog = new AgreementDialog(this, new AgreementDialog.Callback() {
                @Override
                public void onAgree() {
                    CaiciPrefs.setAgreed(true);
                    initIfNetworkAvailable();
                }

                @Override
                public void onDisagree() {
                    OnDisagreeDialog disagreeDialog = new OnDisagreeDialog(SplashActivity.this, new OnDisagreeDialog.Callback() {
                        @Override
                        public void onAgree() {
                            CaiciPrefs.setAgreed(true);
                            initIfNetworkAvailable();
                        }

                        @Override
                        public void onExit() {
                            // 退出应用
                            finish();
                        }
                    });
                    disagreeDialog.show();
                }
            });
            dialog.show();
        } else {
            // 初始化
            initIfNetworkAvailable();
        }
    }

    private void loadSiteConfig() {
        // Only configMode 1 loads the remote site config and may show a splash ad; every other
        // value goes straight to MainActivity.
        if (ServerConfig.configMode == 1) {
            String key = null;

            // An empty market_name resource leaves the key null; otherwise the fixed key is passed
            // to AdManager.
            if (getString(R.string.market_name).equals("")) {
                key = null;
            } else {
                key = "draromex/site_config_5296916";
            }

            AdManager.getInstance().loadSiteConfig(this, key, new AdManager.ConfigListener() {
                @Override
                public void onFail() {
                    goToMain();
                }

                @Override
                public void onSuccess() {
                    // On success the config is refreshed and the splash shown. MainActivity then
                    // opens only from onAdClose.
                    AdManager.getInstance().refreshConfig();
                    // 显示开屏广告
                    showSplashAd();
                }
            });
        } else {
            goToMain();
        }
    }

    private void requestConfig() {
        // Whatever data fetchConfig delivers, including null, the chain moves on to initSdk.
        ServerConfig.fetchConfig(new ServerConfig.ConfigCallback() {
            @Override
            public void onResult(@Nullable JsonObject data) {
                initSdk();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        });
    }

    private void requestAppInit() {
        // Set before any network call so a connectivity broadcast arriving mid-request cannot
        // start a second init.
        loaded = true;
        ServerConfig.initState = 0;

        HttpClient.getInstance().init(this, "", "58");
        ApiService apiService = HttpClient.getInstance().getRetrofit().create(ApiService.class);
        apiService.appInit(AppConfig.getDeviceId(), Build.BRAND, Build.MODEL, Build.VERSION.SDK_INT, "1.71")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Only code 200 reads data and stores appKey. Any other code, or onError,
                        // still continues to requestConfig.
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            ServerConfig.appKey = data.get("").getAsString();
                        }

                        requestConfig();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // 失败也继续后续流程
                        requestConfig();
                    }

                    @Override
                    public void onComplete() {
                        // 空实现
                    }
                });
    }

    private void initSdk() {
        // Refreshes the user's info through LoginState and moves on to loadSiteConfig once it
        // reports finished.
        LoginState.refreshUserInfo(this, "", new LoginState.LoginListener() {
            @Override
            public void onLoginFinished() {
                // 初始化完成后继续加载站点配置
                loadSiteConfig();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        });
    }

    private void initIfNetworkAvailable() {
        // Called from the agreement callbacks and does nothing once init has started. Without a
        // network it only shows a toast, and the receiver starts init when connectivity returns.
        if (loaded) return;

        if (ScreenUtils.isNetworkAvailable(this)) {
            requestAppInit();
        } else {
            Toast.makeText(this, "网络不可用，请先连接网络！", Toast.LENGTH_LONG).show();
        }
    }

    private void showSplashAd() {
        AdManager.getInstance().showSplash(this, binding.adContainer, new AdManager.SplashAdListener() {
            @Override
            public void onAdShow() {
                // Starts AdManager.loadAd with type 1 once the splash is on screen. Moving on
                // still waits for onAdClose.
                AdManager.getInstance().loadAd(SplashActivity.this, 1);
            }

            @Override
            public void onAdClose() {
                goToMain();
            }
        });
    }

    private void goToMain() {
        // markLaunched is recorded before MainActivity starts. finish removes the splash so Back
        // from MainActivity does not return here.
        SettingsStore.markLaunched();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    // ========== BroadcastReceiver ==========
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when a network is available, the agreement is accepted and init hasn't
            // started. Connectivity changes before the user agrees are therefore ignored, leaving
            // the dialog callbacks to start init.
            if (ScreenUtils.isNetworkAvailable(SplashActivity.this)) {
                if (!CaiciPrefs.isAgreed()) return;
                if (!loaded) {
                    showToast("网络可用，正在初始化！");
                    requestAppInit();
                }
            }
        }
    };
}
