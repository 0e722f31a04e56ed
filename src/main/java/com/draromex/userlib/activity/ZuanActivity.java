/*
 * Shows a grid of ways to earn diamonds and pays out each one through a single server call.
 * onResume rebuilds the item list from AppSettings and login state. A click routes by item type to
 * a reward video, the daily claim, sign-up, or a QQ or WeChat share, and most of these are wrapped
 * in LoginGate.runWhenSignedIn. Every payout path ends in grantReward, which posts the amount on
 * an io thread. Back on the main thread it adds the returned value to LoginState.diamondCount and
 * the balance label. QQ share results return through onActivityResult to uiListener, and rewardAd
 * is shared with RewardAdListener, which fills it.
 */
package com.draromex.userlib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.draromex.userlib.R;
import com.draromex.userlib.databinding.ZuanActivityBinding;
import com.draromex.userlib.dialog.PayResultDialog;
import com.draromex.utillib.activity.BaseActivity;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import ads.AdManager;
import config.AppSettings;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import app.selnerio.LoginGate;
import network.HttpClient;
import network.PayApi;
import user.AppConfig;
import user.LoginState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ZuanActivity extends BaseActivity {

    private static final String TAG = ZuanActivity.class.getSimpleName();
    private ZuanActivityBinding binding;
    private BaseQuickAdapter<RewardItem, BaseViewHolder> adapter;
    private IWXAPI wxApi;
    /**
     * Package-private so RewardAdListener can assign the loaded ad. releaseRewardAd destroys and
     * clears it before each reload and on destroy.
     */
    TTRewardVideoAd rewardAd;
    /**
     * Receives QQ share results, both directly from shareToQQ and as forwarded by
     * onActivityResult. Completion opens a PayResultDialog whose action grants the QQ share
     * amount, scaled for VIP.
     */
    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            new PayResultDialog(ZuanActivity.this, () -> {
                int count = AppSettings.qqShareReward;//qq分享奖励
                if (LoginState.isVip()) {
                    count *= AppSettings.vipMultiple;
                }
                grantReward(count, null);
            }).show("");
        }

        @Override
        public void onError(UiError uiError) {
            // A failed share grants nothing and shows the SDK's own error text.
            showToast(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            // Cancel runs the same dialog-and-grant path as onComplete.
            new PayResultDialog(ZuanActivity.this, () -> {
                int count = AppSettings.qqShareReward;//qq分享奖励
                if (LoginState.isVip()) {
                    count *= AppSettings.vipMultiple;
                }
                grantReward(count, null);
            }).show("");
        }

        @Override
        public void onWarning(int i) {
        }
    };
    private Tencent tencent;

    /**
     * 发放奖励，成功后回调 onSuccess
     */
    final void grantReward(int count, Callback onSuccess) {
        // Calls addReward(1, count, "", "Int") on an io thread and handles the reply on the main
        // thread. onSuccess may be null and runs only on a code 200 reply, before the balance is
        // updated.
        HttpClient.getInstance()
            .getRetrofit()
            .create(PayApi.class)
            .addReward(1, count, "", "Int")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<JsonObject>() {
                @Override
                public void onNext(JsonObject jsonObject) {
                    hideLoading();
                    // On success, "data" is the amount the server added. It is added to the cached
                    // count instead of replacing it, so 50 cached plus data 20 shows 70.
                    int code = jsonObject.get("code").getAsInt();
                    if (code == 200) {//添加钻石成功
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                        int data = jsonObject.get("data").getAsInt();
                        LoginState.diamondCount += data;
                        showToast("");
                        binding.tvBalance.setText(LoginState.diamondCount + "");
                    } else {
                        // On any other code the server's message is shown and onSuccess is
                        // skipped. A rejected daily claim therefore leaves the stored claim time
                        // unchanged.
                        String message = jsonObject.get("message").getAsString();
                        showToast(message);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A network or parse failure only clears the loading state, and onSuccess does
                    // not run.
                    hideLoading();
                    showToast("");
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable d) {
                    // Registers the subscription with the inherited disposables collection.
                    // Loading stays visible until onNext or onError hides it.
                    disposables.add(d);
                    showLoading();
                }
            });
    }

    /**
     * Returns true for logged-out users, so the daily item looks active and its click goes through
     * LoginGate. Otherwise it compares the calendar dates of LoginState.currentTime and the stored
     * claim time in the default time zone. A claim at 23:50 followed by a check at 00:10 the next
     * day gives different days, so the reward is claimable again.
     */
    private boolean canClaimToday() {
        if (!LoginState.isLoggedIn()) {
            return true;
        }
        long claimTime = AppConfig.getDailyRewardTime();
        Calendar calendar = Calendar.getInstance();

        // The day is taken from LoginState.currentTime, while markClaimedToday stores the device
        // clock.
        calendar.setTimeInMillis(LoginState.currentTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(claimTime);
        return year != calendar.get(Calendar.YEAR)
            || month != calendar.get(Calendar.MONTH)
            || day != calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void loadRewardAdWhenSignedIn() {
        LoginGate.runWhenSignedIn(this, this::loadRewardAd);
    }

    private void loadRewardAd() {
        // The previous ad is released first so that only one ad is held at a time. The new
        // listener stores the next loaded ad in rewardAd.
        releaseRewardAd();
        AdManager.getInstance().loadRewardVideo(this, 1, new RewardAdListener(this));
    }

    private void markClaimedToday() {
        // Stores the device time as the claim time, then rebuilds the list so the daily item turns
        // inactive.
        AppConfig.setDailyRewardTime(Calendar.getInstance().getTimeInMillis());
        refreshRewardItems();
    }

    private void claimTimedReward() {
        int count = AppSettings.dailyReward;
        if (LoginState.isVip()) {
            count *= AppSettings.vipMultiple;
        }
        // markClaimedToday is passed as onSuccess, so the claim time is written only after the
        // server returns code 200.
        grantReward(count, this::markClaimedToday);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void shareToQqWithLogin() {
        shareToQq();
    }

    private void shareToWxWithLogin() {
        shareToWeChat(false);
    }

    private void shareToMomentsWithLogin() {
        shareToWeChat(true);
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Unselected items, such as an already-claimed daily reward, ignore clicks. A type that
        // matches no case does nothing.
        RewardItem item = this.adapter.getItem(position);
        if (!item.selected) {
            return;
        }
        switch (item.type) {
            case "激励"://激励视频
                loadRewardAdWhenSignedIn();
                break;
            case "每日":
                claimDailyReward();
                break;
            case "注册":
                SignInActivity.start(this);
                break;
            case "qq"://分享
                // Each share starts only after LoginGate has the user signed in.
                LoginGate.runWhenSignedIn(this, this::shareToQqWithLogin);
                break;
            case "微信"://分享
                LoginGate.runWhenSignedIn(this, this::shareToWxWithLogin);
                break;
            case "朋友圈"://分享
                LoginGate.runWhenSignedIn(this, this::shareToMomentsWithLogin);
                break;
        }
    }

    private void claimDailyReward() {
        LoginGate.runWhenSignedIn(this, this::claimTimedReward);
    }

    private void refreshRewardItems() {
        // Rebuilds the list in a fixed order, adding an item only when its configured reward is
        // nonzero. The sign-up item also requires a logged-out user. Because onResume calls this,
        // returning from sign-in or a share refreshes both the items and the balance.
        binding.tvBalance.setText(LoginState.diamondCount + "");
        List<RewardItem> data = new ArrayList<>();
        if (AppSettings.adReward != 0) {
            RewardItem item = new RewardItem();
            item.type = "";
            item.buttonText = "";
            item.selected = true;
            item.count = AppSettings.adReward;
            data.add(item);
        }
        if (AppSettings.dailyReward != 0) {
            RewardItem item = new RewardItem();
            item.type = "";
            // The daily item's selected flag comes from canClaimToday. That flag drives both its
            // background and whether clicks act.
            if (canClaimToday()) {
                item.buttonText = "";
                item.selected = true;
            } else {
                item.buttonText = "";
                item.selected = false;
            }
            item.count = AppSettings.dailyReward;
            data.add(item);
        }
        if (AppSettings.qqShareReward != 0) {
            RewardItem item = new RewardItem();
            item.type = "qq";
            item.buttonText = "";
            item.selected = true;
            item.count = AppSettings.qqShareReward;
            // Only the share items set iconRes. The others keep 0, which hides the icon in
            // convert.
            item.iconRes = R.mipmap.zuan_item_qq;
            data.add(item);
        }
        if (AppSettings.wxShareReward != 0) {
            RewardItem item = new RewardItem();
            item.type = "";
            item.buttonText = "";
            item.selected = true;
            item.count = AppSettings.wxShareReward;
            item.iconRes = R.mipmap.zuan_item_wx;
            data.add(item);
        }
        if (AppSettings.momentsShareReward != 0) {
            RewardItem item = new RewardItem();
            item.type = "";
            item.buttonText = "";
            item.selected = true;
            item.count = AppSettings.momentsShareReward;
            item.iconRes = R.mipmap.zuan_item_peng;
            data.add(item);
        }
        if (AppSettings.signUpReward != 0) {
            if (!LoginState.isLoggedIn()) {
                RewardItem item = new RewardItem();
                item.type = "";
                item.buttonText = "";
                item.selected = true;
                item.count = AppSettings.signUpReward;
                data.add(item);
            }
        }
        adapter.setList(data);
    }

    private void releaseRewardAd() {
        // Also works when no ad is held. The mediation manager is destroyed only if present, and
        // the reference is always cleared.
        if (rewardAd != null && rewardAd.getMediationManager() != null) {
            rewardAd.getMediationManager().destroy();
        }
        rewardAd = null;
    }

    private void shareToQq() {
        Bundle bundle = new Bundle();
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        /* 分享的内容的跳转URL */
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, AppSettings.shareUrl);
        /* 分享的标题 */
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, getString(R.string.app_name));
        /* 分享的消息摘要 */
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, "派对聚会玩猜词游戏");
        // The share image is decoded from resources and written once to share.png in the cache
        // dir, and an existing file is reused. If the write fails the file is deleted.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);
        File file = new File(getCacheDir(), "share.png");
        if (!file.exists() || !file.isFile()) {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            }
        }
        // The image path is passed only when the file actually exists.
        if (file.isFile()) {
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, file.getAbsolutePath());
        }
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
        // Asks the QQ share screen to hide the QZone entry.
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        tencent.shareToQQ(this, bundle, uiListener);
    }


    /**
     * Shares the web page to a WeChat chat or, when moments is true, to the timeline. The
     * transaction tag records which of the two it was.
     */
    private void shareToWeChat(boolean moments) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = AppSettings.shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getString(R.string.app_name);
        msg.description = "派对聚会玩猜词游戏";
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.mipmap.share_icon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(thumb.getByteCount());
        // The thumbnail is the share icon encoded as PNG bytes. The bitmap is recycled only after
        // those bytes are copied into thumbData.
        thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
        msg.thumbData = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        thumb.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        if (moments) {
            req.transaction = "transaction_share_peng";
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.transaction = "transaction_share_wx";
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, ZuanActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ share result arrives here and is forwarded to Tencent so that uiListener fires.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ZuanActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbar(binding.toolbar);

        // The WeChat app id and the Tencent instance are set up here so both are ready before any
        // share click.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppSettings.wxAppId);
        Tencent.setIsPermissionGranted(true, Build.MODEL);
        tencent = Tencent.createInstance(AppSettings.qqAppId, getApplicationContext());

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        (adapter = new BaseQuickAdapter<RewardItem, BaseViewHolder>(R.layout.zuan_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, RewardItem item) {
                // The VIP multiple badge shows only when the type is non-empty and vipMultiple is
                // above 1. A multiple of 2 shows "2", and a multiple of 1 hides the badge.
                if (item.type.equals("")) {
                    holder.setGone(R.id.tv_vip_multiple, true);
                } else if (AppSettings.vipMultiple > 1) {
                    holder.setText(R.id.tv_vip_multiple, AppSettings.vipMultiple + "");
                    holder.setVisible(R.id.tv_vip_multiple, true);
                } else {
                    holder.setGone(R.id.tv_vip_multiple, true);
                }
                holder.setText(R.id.tv_count, item.count + "");
                holder.setText(R.id.tv_btn, item.buttonText);
                if (item.iconRes == 0) {
                    holder.setGone(R.id.iv_icon, true);
                } else {
                    holder.setImageResource(R.id.iv_icon, item.iconRes);
                    holder.setVisible(R.id.iv_icon, true);
                }
                if (item.selected) {
                    holder.setImageResource(R.id.iv_bg, R.mipmap.zuan_item_bg_checked);
                } else {
                    holder.setImageResource(R.id.iv_bg, R.mipmap.zuan_item_bg_normal);
                }
            }
        }).setOnItemClickListener(this::onItemClicked);
        binding.recyclerView.setAdapter(adapter);
        // Three items per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // onLoginFinished only hides loading. The list itself comes from onResume.
        LoginState.refreshUserInfo(this, "", new LoginState.LoginListener() {
            @Override
            public void onLoginFinished() {
                hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                showLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the base class tears down.
        releaseRewardAd();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so the daily state, sign-up item and balance reflect any changes
        // made while away.
        refreshRewardItems();
    }

    @FunctionalInterface
    interface Callback {
        void run();
    }

    /**
     * type routes clicks, count is the base amount shown, and iconRes 0 means no icon. selected
     * gives the checked background and lets clicks act.
     */
    private static class RewardItem {
        public String type;
        public int count;
        public String buttonText;
        public int iconRes;
        public boolean selected;
    }
}
