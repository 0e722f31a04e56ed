/*
 * Runs the app's home screen, which shows a list of items fetched from the server, a user header,
 * and buttons to open settings and the diamond store. onCreate wires the views, the list adapter
 * and its spacing. Each onResume requests one interstitial ad and refreshes the header. The first
 * onResume also loads the list, preloads ads, starts per-minute device reporting when enabled, and
 * checks for an update. An update opens a dialog that either sends the user to the device's app
 * store or downloads the APK into the cache directory and launches the installer.
 */
package com.draromex.education.activity.main;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draromex.education.activity.SettingActivity;
import com.draromex.education.activity.other.CaiciTimeActivity;
import com.draromex.education.databinding.MainActivityBinding;
import com.draromex.education.entity.CiData;
import com.draromex.userlib.activity.SignInActivity;
import com.draromex.userlib.activity.UserActivity;
import com.draromex.userlib.activity.ZuanActivity;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.dialog.VersionDialog;
import com.zcwl.nicai.R;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import ads.AdManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import catalog.CiListApi;
import config.ServerConfig;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.ApiService;
import network.HttpClient;
import user.AppConfig;
import user.LoginState;
import util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class MainActivity extends BaseActivity {
    private MainActivityBinding binding;
    private BaseQuickAdapter<CiData, BaseViewHolder> adapter;
    /**
     * Set by the first refreshUserInfo call, so the list load, ad preload, reporting and update
     * check run once per activity instance rather than on every return to this screen.
     */
    private boolean dataLoaded;
    /**
     * Lets showInterstitialAd show at most one interstitial per instance, even though onResume
     * requests a load each time.
     */
    private boolean adShown;

    /**
     * Fetches version info off the main thread and handles the result on it. The subscription goes
     * into the inherited disposables collection, and network errors are ignored without a message.
     */
    private void checkUpdate() {
        HttpClient.getInstance().getRetrofit().create(ApiService.class).checkVersion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull JsonObject jsonObject) {
                // An update dialog appears only for code 200 with non-null data. The data object
                // must then carry is_enforce, version, content and download_url, because each is
                // read directly.
                if (jsonObject.get("code").getAsInt() == 200 && !jsonObject.get("data").isJsonNull()) {
                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                    // A value of 1 marks a forced update. It is captured as final so the dialog
                    // callbacks and downloadApk can decide whether to close the app.
                    final int enforce = data.get("is_enforce").getAsInt();
                    final String version = data.get("version").getAsString();
                    String content = data.get("content").getAsString();
                    final String downloadUrl = data.get("download_url").getAsString();
                    String msg = "新版本：" + version;
                    msg += "\n类型：" + (enforce == 1 ? "强制" : "非强制");
                    msg += "\n更新内容：" + content;
                    new VersionDialog(MainActivity.this, new VersionDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            String brand = Build.BRAND.toLowerCase();
                            String marketName = getString(R.string.market_name);
                            // The store route is used only when the lower-cased device brand
                            // equals the market_name string resource, or for one fixed brand alias
                            // when that resource has one particular value. Every other device
                            // falls through to the direct APK download.
                            if (brand.equals(marketName) || (brand.equals("honor") && marketName.equals("huawei"))) {
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Finishing right after opening the store listing leaves the user
                                // in the store, and the return skips the direct download.
                                startActivity(intent);
                                // 结束当前应用
                                MainActivity.this.finish();
                                return;
                            }
                            // 没有相应的应用商店，直接下载安装
                            downloadApk(downloadUrl, enforce);
                        }

                        @Override
                        public void onCancel() {
                            // 取消，如果是强制更新，则结束
                            if (enforce == 1) {
                                MainActivity.this.finish();
                            }
                        }
                    }).show(msg);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends a device report to the reporting server once a minute. The subscription is kept with
     * the other disposables.
     */
    private void startPolling() {
        final ApiService api = HttpClient.getInstance().getReportRetrofit().create(ApiService.class);
        // interval emits its first tick after one minute, not immediately. flatMap turns each tick
        // into a report request. reportDevice swallows failures, so one failed report does not end
        // the timer.
        Observable.interval(1, TimeUnit.MINUTES).flatMap(l -> reportDevice(api, l))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Downloads the update into the app's cache directory with a loading overlay whose text shows
     * the percentage, then hands the file to the package installer.
     */
    private void downloadApk(String downloadUrl, final int enforce) {
        showLoading();
        // The file name is the text after the last slash. For a URL ending in "/dl/app.apk" it is
        // "app.apk". With no slash, lastIndexOf returns -1 and the whole string is kept.
        String name = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        final String filePath = new File(getCacheDir(), name).getAbsolutePath();
        // 进行下载
        FileDownloader.getImpl()
                .create(downloadUrl)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        hideLoading();
                        File file = new File(filePath);
                        Intent updateIntent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK lets the installer start as its own task. The read grant lets
                        // it open the content URI, whose authority must match a FileProvider
                        // declared as package name plus ".fileprovider".
                        updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        updateIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        updateIntent.setDataAndType(FileProvider.getUriForFile(MainActivity.this,
                                getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
                        startActivity(updateIntent);
                        // 结束当前应用
                        finish();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                        if (enforce == 1) {
                            finish();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int downloadSize, int totalSize) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int downloadSize, int totalSize) {
                        // Progress is a whole-number percentage. For 512 of 2048 bytes, rate is
                        // 25.0, and the text ends with "25%".
                        float rate = downloadSize * 100f / totalSize;
                        int r = (int) rate;
                        setLoadingText("下载新版本：" + r + "%");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int downloadSize, int totalSize) {

                    }
                }).start();
    }

    /**
     * Requests the item list and maps each entry's id, title, cover, price and position into
     * CiData. A network error only shows a toast and leaves the list unchanged.
     */
    private void loadCiList() {
        HttpClient.getInstance().getRetrofit().create(CiListApi.class).getCiList("556")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                List<CiData> data = new ArrayList<>();
                // For any code other than 200 the list stays empty, and setList then clears
                // whatever the adapter showed before.
                if (jsonObject.get("code").getAsInt() == 200) {
                    JsonArray array = jsonObject.get("data").getAsJsonArray();
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject o = array.get(i).getAsJsonObject();
                        CiData item = new CiData();
                        item.id = o.get("id").getAsString();
                        item.title = o.get("title").getAsString();
                        item.cover = o.get("cover").getAsString();
                        item.price = o.get("price").getAsInt();
                        item.position = o.get("position").getAsInt();
                        data.add(item);
                    }
                }
                adapter.setList(data);
            }

            @Override
            public void onError(Throwable e) {
                showToast("网络连接错误，请重试！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The tick counter l is not used. The device id, brand, model, SDK level and a fixed string
     * are sent. onErrorResumeNext turns a failed request into an empty stream, so the interval in
     * startPolling keeps running.
     */
    private static ObservableSource<JsonObject> reportDevice(ApiService api, Long l) throws Exception {
        return api.report(AppConfig.getDeviceId(),
                Build.BRAND, Build.MODEL, Build.VERSION.SDK_INT, "1.71").onErrorResumeNext(Observable.empty());
    }

    private void openSettings(View view) {
        AdManager.getInstance().beforeNavigate();
        SettingActivity.start(MainActivity.this);
    }

    private void openDiamond(View view) {
        AdManager.getInstance().beforeNavigate();
        ZuanActivity.start(MainActivity.this);
    }

    /**
     * Does nothing when user features are off. Otherwise it opens sign-in for a guest or the user
     * page for a signed-in user. onNameClick does the same for the nickname.
     */
    private void onHeaderClick(View view) {
        if (ServerConfig.isUserEnabled()) {
            AdManager.getInstance().beforeNavigate();
            if (!LoginState.isLoggedIn()) {
                SignInActivity.start(MainActivity.this);
            } else {
                UserActivity.start(this);
            }
        }
    }

    private void onNameClick(View view) {
        if (ServerConfig.isUserEnabled()) {
            AdManager.getInstance().beforeNavigate();
            if (!LoginState.isLoggedIn()) {
                SignInActivity.start(MainActivity.this);
            } else {
                UserActivity.start(this);
            }
        }
    }

    private void onCiItemClick(BaseQuickAdapter adapter, View view, int position) {
        AdManager.getInstance().beforeNavigate();
        // The item comes from the field adapter, not the parameter. It is passed to the next
        // screen as a Serializable extra.
        CaiciTimeActivity.start(MainActivity.this, this.adapter.getItem(position));
    }

    /**
     * Requests interstitial slot 1 on every resume, but the adShown flag lets only the first
     * successful load be shown.
     */
    private void showInterstitialAd() {
        AdManager.getInstance().loadInterstitial(this, 1, new AdManager.AdCallback() {
            @Override
            public void onAdLoaded() {
                if (!adShown) {
                    // 只展示一次广告
                    adShown = true;
                    AdManager.getInstance().showInterstitial(MainActivity.this, 1);
                }
            }

            @Override
            public void onAdClose() {

            }
        });
    }

    /**
     * Rebuilds the header from LoginState. The diamond count appears only when payments are
     * enabled. VIP badge, icon and nickname depend on login and VIP status, and the avatar is
     * loaded as a circle.
     */
    private void refreshUserInfo() {
        if (ServerConfig.isUserEnabled()) {
            if (ServerConfig.isPayEnabled()) {
                binding.tvDiamond.setText("" + LoginState.diamondCount);
            }
            if (LoginState.isLoggedIn()) {
                if (LoginState.isVip()) {
                    // 会员
                    binding.ivVipBadge.setVisibility(View.VISIBLE);
                    binding.ivVip.setImageResource(R.mipmap.main_vip_checked);
                } else {
                    // 非会员
                    binding.ivVipBadge.setVisibility(View.GONE);
                    binding.ivVip.setImageResource(R.mipmap.main_vip_normal);
                }
                // A signed-in user with no nickname gets a fixed placeholder label instead of an
                // empty text view.
                if (TextUtils.isEmpty(LoginState.nickname)) {
                    binding.tvNickname.setText("昵称");
                } else {
                    binding.tvNickname.setText(LoginState.nickname);
                }
                binding.ivVip.setVisibility(View.VISIBLE);
            } else {
                binding.ivVipBadge.setVisibility(View.GONE);
                binding.ivVip.setImageResource(R.mipmap.main_vip_normal);
                binding.tvNickname.setText("请登录");
                binding.ivVip.setVisibility(View.GONE);
            }
            // A null or failed avatar URL falls back to the default header image, so guests see
            // the placeholder.
            Glide.with(this).load(LoginState.avatarUrl)
                    .transform(new CircleCrop())
                    .placeholder(R.mipmap.all_header_default)
                    .error(R.mipmap.all_header_default)
                    .into(binding.ivAvatar);
        }
        if (!dataLoaded) {
            dataLoaded = true;
            loadCiList();
            // 预加载广告
            AdManager.getInstance().preload();
            // Device reporting starts only when reportMode is 0. Because of dataLoaded, it starts
            // at most once per instance.
            if (ServerConfig.reportMode == 0) {
                // 每分钟上报一次设备信息
                startPolling();
            }
            // 检查更新
            checkUpdate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Initialises the downloader before downloadApk can call getImpl. onDestroy unbinds its
        // service.
        FileDownloader.setup(this);
        // 设置按钮，打开设置界面
        binding.tvSetting.setOnClickListener(v -> {
            openSettings(v);
        });
        binding.tvZuan.setOnClickListener(v -> {
            openDiamond(v);
        });
        binding.ivAvatar.setOnClickListener(v -> {
            onHeaderClick(v);
        });
        binding.tvNickname.setOnClickListener(v -> {
            onNameClick(v);
        });
        // The diamond views and button start hidden in the layout and are shown only when both
        // user and pay features are enabled. With user features off, the nickname slot shows the
        // app name instead.
        if (ServerConfig.isUserEnabled()) {
            if (ServerConfig.isPayEnabled()) {
                binding.tvDiamond.setVisibility(View.VISIBLE);
                binding.ivDiamond.setVisibility(View.VISIBLE);
                binding.tvZuan.setVisibility(View.VISIBLE);
            }
        } else {
            binding.tvNickname.setText(R.string.app_name);
        }
        // 词列表
        adapter = new BaseQuickAdapter<CiData, BaseViewHolder>(R.layout.main_item) {
            @Override
            protected void convert(@NotNull BaseViewHolder holder, CiData item) {
                ImageView image = holder.getView(R.id.iv_image);
                // SIZE_ORIGINAL loads each cover at its source size rather than scaling to the
                // view. A missing or failed cover shows the default card image.
                Glide.with(getContext())
                        .load(item.cover)
                        .override(Target.SIZE_ORIGINAL)
                        .placeholder(R.mipmap.all_ka)
                        .error(R.mipmap.all_ka)
                        .into(image);
            }
        };
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onCiItemClick(adapter1, view, position);
        });
        binding.rvCi.setAdapter(adapter);
        binding.rvCi.setLayoutManager(new LinearLayoutManager(this));
        // 14 dp is converted to pixels once and reused by the decoration below.
        int spacing = ScreenUtils.dp2px(this, 14);
        binding.rvCi.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first item gets top spacing, and every item gets bottom spacing, so the
                // gaps above, between and below items are all equal.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, spacing, 0, spacing);
                } else {
                    outRect.set(0, 0, 0, spacing);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        FileDownloader.getImpl().unBindService();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The ad request comes before refreshUserInfo, so on the first resume the ad is requested
        // before the preload and the data loads start.
        super.onResume();
        // 显示插屏广告
        showInterstitialAd();
        // 刷新用户信息
        refreshUserInfo();
    }
}
