/*
 * Settings screen. onCreate wires each row either to open another screen or to act in place: clear
 * the cache, choose sign-in or profile by login state, or open membership through LoginGate. It
 * also starts loading a banner ad. onResume refreshes the account area from LoginState every time
 * the screen returns, gated by a ServerConfig mode check. The banner returned by AdManager is kept
 * in bannerAd so onDestroy can release it.
 */
package com.draromex.education.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.draromex.caicilib.CaiciVideoActivity;
import com.draromex.education.activity.other.CaiciSettingActivity;
import com.draromex.education.databinding.SettingActivityBinding;
import com.draromex.userlib.activity.SignInActivity;
import com.draromex.userlib.activity.UserActivity;
import com.draromex.userlib.activity.ZuanActivity;
import com.draromex.utillib.activity.AboutActivity;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.activity.ContractActivity;
import com.draromex.utillib.activity.FeedbackListActivity;
import com.zcwl.nicai.R;

import java.io.File;

import app.selnerio.LoginGate;
import ads.AdManager;
import config.ServerConfig;
import user.LoginState;
import util.ScreenUtils;

public class SettingActivity extends BaseActivity {
    // ========== 字段 ==========
    private SettingActivityBinding binding;
    /**
     * Set from the AdManager callback. Stays null until an ad arrives and is cleared again in
     * onDestroy.
     */
    private TTNativeExpressAd bannerAd;

    // ========== 生命周期 ==========
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbar(binding.toolbar);
        setSupportActionBar(binding.toolbar);

        // 返回键
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // 系统设置
        binding.caiciSetting.setOnClickListener(v -> CaiciSettingActivity.start(this));

        // 反馈
        binding.feedback.setOnClickListener(v -> FeedbackListActivity.start(this));

        // 关于我们
        binding.about.setOnClickListener(v -> AboutActivity.start(this));

        // 用户协议和隐私政策
        binding.contract.setOnClickListener(v -> ContractActivity.start(this));

        // 清除缓存
        binding.clearCache.setOnClickListener(v -> {
            // The size is measured before anything is deleted, so the toast shows what the cache
            // held before clearing.
            File cacheDirectory = getCacheDir();
            String size = ScreenUtils.getFolderSize(cacheDirectory);
            File[] files = cacheDirectory.listFiles();
            // listFiles returns null if the directory can't be listed; deletion is then skipped
            // but the measured size is still shown.
            if (files != null) {
                for (File file : files) {
                    ScreenUtils.deleteFile(file);
                }
            }
            showToast(size);
        });

        // 视频列表
        binding.videoList.setOnClickListener(v -> CaiciVideoActivity.start(this));

        // 赚钱按钮
        binding.zuan.setOnClickListener(v -> {
            ZuanActivity.start(this);
        });

        // 个人资料
        binding.userInfo.setOnClickListener(v -> {
            // A logged-out user goes to sign-in and a logged-in user to the profile screen. The
            // login row below uses the same rule.
            if (!LoginState.isLoggedIn()) {
                SignInActivity.start(this);
            } else {
                UserActivity.start(this);
            }
        });

        // 登录
        binding.login.setOnClickListener(v -> {
            if (!LoginState.isLoggedIn()) {
                SignInActivity.start(this);
            } else {
                UserActivity.start(this);
            }
        });

        // 会员
        binding.vipButton.setOnClickListener(v -> LoginGate.openVipWhenSignedIn(this));

        // 加载BANNER广告
        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        // 销毁BANNER广告
        if (bannerAd != null) {
            // The null check covers an ad that never loaded; destroy releases the loaded ad's
            // resources before the activity goes.
            bannerAd.destroy();
        }
        bannerAd = null;

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so changes made on the sign-in, profile or membership screens
        // appear on return. When the check fails, the account views keep the visibility they
        // already had.
        if (ServerConfig.isReviewMode()) {
            binding.userInfo.setVisibility(View.VISIBLE);
            binding.login.setVisibility(View.VISIBLE);
            binding.userSection.setVisibility(View.VISIBLE);

            // 昵称
            if (LoginState.isLoggedIn()) {
                // The empty-nickname and logged-out paths both clear the label, so a name left
                // from an earlier resume is not shown.
                if (TextUtils.isEmpty(LoginState.nickname)) {
                    binding.tvNickname.setText("");
                } else {
                    binding.tvNickname.setText(LoginState.nickname);
                }
            } else {
                binding.tvNickname.setText("");
            }

            // 头像
            Glide.with(this)
                    .load(LoginState.avatarUrl)
                    .transform(new CircleCrop())
                    .placeholder(R.mipmap.all_header_default)
                    .error(R.mipmap.all_header_default)
                    .into(binding.ivAvatar);

            // VIP会员
            if (LoginState.isVip()) {
                binding.vipInfo.setVisibility(View.VISIBLE);
                binding.ivVip.setImageResource(R.mipmap.setting_vip_checked);
                binding.vipButton.setText("");
                // formatTime receives milliseconds, hence the 1000L factor. The long literal makes
                // the product a long, so for example 1,700,000,000 s becomes 1,700,000,000,000 ms
                // without int overflow.
                binding.tvVipTime.setText(ScreenUtils.formatTime(LoginState.vipExpireSeconds * 1000L, ""));
                binding.tvVipDesc.setText(ScreenUtils.formatTime(LoginState.vipExpireSeconds * 1000L, ""));
            } else {
                binding.vipInfo.setVisibility(View.GONE);
                binding.ivVip.setImageResource(R.mipmap.setting_vip_normal);
                binding.vipButton.setText("");
                binding.tvVipTime.setText("");
                binding.tvVipDesc.setText("您当前未开通会员哦");
            }

            // 赚钱权限
            if (ServerConfig.canEarn()) {
                // This branch only ever sets VISIBLE; when canEarn is false the button keeps its
                // current visibility.
                binding.zuan.setVisibility(View.VISIBLE);
            }
        }
    }

    // ========== 方法 / 点击事件 ==========

    private void loadBannerAd() {
        String sign = SettingActivity.class.getSimpleName() + "-banner";
        // The width is the screen minus 17dp on each side, and the height keeps a 300:45 ratio.
        // For example, 1080px at density 3 gives 1080 - 51*2 = 978px wide and (int)(978 / 300f *
        // 45) = 146px high. The float division avoids truncating before the multiply.
        int width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 17) * 2;
        AdManager.getInstance().loadBanner(this, binding.bannerContainer,
                width,
                (int) (width / 300f * 45), sign, ad -> {
                    // 设置广告
                    setBannerAd(ad);
                });
    }

    private void setBannerAd(TTNativeExpressAd ttNativeExpressAd) {
        bannerAd = ttNativeExpressAd;
    }

    // ========== 静态方法/入口 ==========

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
}
