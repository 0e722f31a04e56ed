/*
 * Sets up one round of the guessing game for the item passed in by the home screen. The user picks
 * solo or group mode, duration and player count. updateLayout then shows one action from the
 * item's position flags and the user's login and VIP state: VIP-only notice, unlock with diamonds,
 * sign in, or start. Unlocking signs the user in if needed, spends diamonds through the pay API,
 * then starts the game the same way the start buttons do.
 */
package com.draromex.education.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.JsonObject;
import com.draromex.caicilib.CaiciActivity;
import com.draromex.education.databinding.CaiciTimeActivityBinding;
import com.draromex.education.entity.CiData;
import com.draromex.userlib.activity.SignInActivity;
import com.draromex.userlib.activity.ZuanActivity;
import com.draromex.utillib.activity.BaseActivity;
import com.zcwl.nicai.R;

import io.reactivex.Observer;

import network.HttpClient;
import network.PayApi;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import prefs.CaiciSettings;
import ads.AdManager;
import util.ScreenUtils;
import config.ServerConfig;
import user.LoginState;
import app.selnerio.LoginGate;
import io.reactivex.disposables.Disposable;

public class CaiciTimeActivity extends BaseActivity {
    private CaiciTimeActivityBinding binding;
    private TTNativeExpressAd bannerAd;
    private CiData ciData;
    /**
     * True for one performer. Group mode is limited to VIP users, so changing this must be
     * followed by updateLayout.
     */
    private boolean soloMode;

    /**
     * Decodes ciData.position as bit flags: bit 0 needs login, bit 1 needs purchase, bit 2 needs
     * VIP. The flags are masked first by the server feature switches.
     */
    private void updateLayout() {
        int position = ciData.position;
        // With payments off, the mask 0x05 clears only the purchase bit, so 7 becomes 5 (login and
        // VIP still required). With user features off, every bit is cleared and the item is free.
        if (!ServerConfig.isPayEnabled()) {
            // 清除购买标识
            position = position & 0x05;
        }
        if (!ServerConfig.isUserEnabled()) {
            // 清除全部标识
            position = position & 0x00;
        }
        // 是否需要登录
        final boolean needsLogin = (position & 0x01) == 0x01;
        // 是否需要购买
        final boolean needsPurchase = ((position >> 1) & 0x01) == 0x01;
        // 是否需要会员
        final boolean needsVip = ((position >> 2) & 0x01) == 0x01;
        // 需要会员或多人模式，且不是会员
        if ((needsVip && !LoginState.isVip()) || (!soloMode && !LoginState.isVip())) {
            // Checks are ordered: the VIP-only notice wins over everything, then unlock, then
            // sign-in, then start. A non-VIP in group mode always lands here, whatever the item's
            // flags.
            hideAllPanels();
            binding.tvVipOnly.setVisibility(View.VISIBLE);
        } else {
            // 是否需要提前购买
            if (needsPurchase && !LoginState.isVip()) {
                hideAllPanels();
                binding.llUnlock.setVisibility(View.VISIBLE);
                binding.tvPrice.setText("x" + ciData.price);
                binding.tvTips.setVisibility(View.VISIBLE);
            } else {
                // 是否需要登录使用
                if (needsLogin && !LoginState.isLoggedIn()) {
                    hideAllPanels();
                    binding.tvSignIn.setVisibility(View.VISIBLE);
                    binding.tvTips.setVisibility(View.VISIBLE);
                } else {
                    // A VIP gets the plain start button without tips. Any other user gets quick
                    // start plus the tips link that leads to VIP.
                    if (LoginState.isVip()) {
                        hideAllPanels();
                        binding.tvStart.setVisibility(View.VISIBLE);
                    } else {
                        hideAllPanels();
                        binding.tvQuickStart.setVisibility(View.VISIBLE);
                        binding.tvTips.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Every branch of updateLayout calls this first, so only the panel it then shows stays
     * visible.
     */
    private void hideAllPanels() {
        binding.tvQuickStart.setVisibility(View.GONE);
        binding.llUnlock.setVisibility(View.GONE);
        binding.tvSignIn.setVisibility(View.GONE);
        binding.tvStart.setVisibility(View.GONE);
        binding.tvTips.setVisibility(View.GONE);
        binding.tvVipOnly.setVisibility(View.GONE);
    }

    private void onBackClick(View view) {
        // 返回
        onBackPressed();
    }

    /**
     * Switching mode changes the visible player controls and re-runs updateLayout, because group
     * mode changes which panel a non-VIP sees.
     */
    private void onSoloClick(View view) {
        soloMode = true;
        // 显示单人的设置
        showSoloMode();
        updateLayout();
    }

    private void onMultiClick(View view) {
        soloMode = false;
        // 显示多人的设置
        showGroupMode();
        updateLayout();
    }

    private void onQuickStartClick(View view) {
        startQuiz();
    }

    private void onSignedIn() {
        purchaseCi();
    }

    /**
     * The purchase runs only once LoginGate reports a signed-in user.
     */
    private void onUnlockClick(View view) {
        LoginGate.runWhenSignedIn(this, this::onSignedIn);
    }

    private void onLoginClick(View view) {
        // 跳转登录页面
        SignInActivity.start(this);
    }

    private void onQuizButtonClick(View view) {
        startQuiz();
    }

    private void onTipsClick(View view) {
        LoginGate.openVipWhenSignedIn(this);
    }

    private void onVipOnlyClick(View view) {
        LoginGate.openVipWhenSignedIn(this);
    }

    private void setBannerAd(TTNativeExpressAd ad) {
        this.bannerAd = ad;
    }

    private void showSoloMode() {
        binding.llMode.setBackgroundResource(R.drawable.caici_time_dan_content);
        binding.tvModeDesc.setText("一人答题，一人表演");
        binding.llPlayers.setVisibility(View.GONE);
        binding.sbPlayers.setVisibility(View.GONE);
    }

    private void showGroupMode() {
        binding.llMode.setBackgroundResource(R.drawable.caici_time_duo_content);
        binding.tvModeDesc.setText("选择人数");
        binding.llPlayers.setVisibility(View.VISIBLE);
        binding.sbPlayers.setVisibility(View.VISIBLE);
    }

    private void loadBannerAd() {
        String adTag = CaiciTimeActivity.class.getSimpleName() + "-banner";
        int padding = ScreenUtils.dp2px(this, 17);
        int width = ScreenUtils.getScreenWidth(this) - 2 * padding;
        AdManager.getInstance().loadBanner(this, binding.bannerContainer, width, (int) (width / 300F * 45), adTag, ad -> {
            setBannerAd(ad);
        });
    }

    /**
     * ciData travels as a Serializable extra under "data". onCreate reads it back under the same
     * key.
     */
    public static void start(Context context, CiData ciData) {
        Intent intent = new Intent(context, CaiciTimeActivity.class);
        intent.putExtra("data", ciData);
        context.startActivity(intent);
    }

    private void startQuiz() {
        // Progress 0 means 1 minute, so progress 4 gives 300 seconds. Player progress 0 means 2
        // players. onCreate inverts both when restoring the sliders.
        int time = (binding.sbMinutes.getProgress() + 1) * 60;
        // 设置答题时间
        CaiciSettings.setTime(time);
        int players = binding.sbPlayers.getProgress() + 2;
        // 设置答题人数
        CaiciSettings.setPlayerCount(players);
        // 设置模式
        CaiciSettings.setSolo(soloMode);
        // The slider's player count is saved even in solo mode so group mode can restore it, but
        // the game itself is started with 1 player.
        if (soloMode) {
            players = 1;
        }
        // 开始词的问答
        CaiciActivity.start(this, ciData.id, time, players);
    }

    /**
     * Spends the item's price through the pay API with a loading overlay shown from subscription
     * until a response or error. It starts the game on success.
     */
    private void purchaseCi() {
        HttpClient.getInstance().getRetrofit().create(PayApi.class)
                .consume(2, ciData.price, "", "Int")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                showLoading();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                int code = jsonObject.get("code").getAsInt();
                String message = jsonObject.get("message").getAsString();
                if (code == 200) {
                    int diamond = jsonObject.get("data").getAsInt();
                    // The returned number is added to the cached diamond count, so the header
                    // reflects it without another fetch.
                    LoginState.diamondCount += diamond;
                    // 跳转到CaiciActivity
                    startQuiz();
                } else if (code == 422) {
                    // Only this exact message opens the diamond store. Any other 422 message, or
                    // any other non-200 code, is shown as a toast.
                    if (message.equals("钻石不足")) {
                        ZuanActivity.start(CaiciTimeActivity.this);
                    } else {
                        showToast(message);
                    }
                } else {
                    showToast(message);
                }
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CaiciTimeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> {
            onBackClick(v);
        });
        // 取得传进来的数据
        if (savedInstanceState != null) {
            // Saved state takes priority over the launch intent. ciData must end up non-null,
            // because its title is used right after.
            ciData = (CiData) savedInstanceState.getSerializable("data");
        }
        if (ciData == null) {
            ciData = (CiData) getIntent().getSerializableExtra("data");
        }
        // 设置标题
        binding.tvTitle.setText(ciData.title);
        // 恢复上次设置的时间
        binding.sbMinutes.setProgress(CaiciSettings.getTime() / 60 - 1);
        // 记录上次设置的人数，seekbar，最小进度为0，对应2人
        binding.sbPlayers.setProgress(CaiciSettings.getPlayerCount() - 2);
        binding.tvSolo.setOnClickListener(v -> {
            onSoloClick(v);
        });
        binding.tvGroup.setOnClickListener(v -> {
            onMultiClick(v);
        });
        binding.tvQuickStart.setOnClickListener(v -> {
            onQuickStartClick(v);
        });
        binding.llUnlock.setOnClickListener(v -> {
            onUnlockClick(v);
        });
        binding.tvSignIn.setOnClickListener(v -> {
            onLoginClick(v);
        });
        binding.tvStart.setOnClickListener(v -> {
            onQuizButtonClick(v);
        });
        binding.tvTips.setOnClickListener(v -> {
            onTipsClick(v);
        });
        binding.tvVipOnly.setOnClickListener(v -> {
            onVipOnlyClick(v);
        });
        // Only the mode's views are set here. The action panel is chosen in onResume, which runs
        // after onCreate.
        soloMode = CaiciSettings.isSolo();
        if (soloMode) {
            showSoloMode();
        } else {
            showGroupMode();
        }
        // 加载广告
        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner delivered by loadBannerAd, if one arrived, before the activity is
        // torn down.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Recomputed on every resume, so signing in, unlocking or becoming VIP on another screen
        // changes the panel on return.
        super.onResume();
        // 根据用户的登录状态，修改布局
        updateLayout();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the item so that recreation can restore it even without the original intent.
        outState.putSerializable("data", ciData);
    }
}
