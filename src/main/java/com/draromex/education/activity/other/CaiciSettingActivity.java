/*
 * Shows and saves the settings used by the guessing game: two linked switches, a screen
 * orientation choice and two interval sliders, all kept in SettingsStore. A banner ad is loaded at
 * the bottom and destroyed with the activity.
 */
package com.draromex.education.activity.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.draromex.education.databinding.CaiciSettingActivityBinding;
import com.draromex.utillib.activity.BaseActivity;

import settings.SettingsStore;
import ads.AdManager;
import util.ScreenUtils;

public class CaiciSettingActivity extends BaseActivity {
    private CaiciSettingActivityBinding binding;
    private TTNativeExpressAd bannerAd;

    /**
     * Turning the second switch on also checks the first. That setChecked fires
     * onPrimarySwitchChanged, which stores the first switch as on, so the second can never be on
     * while the first is off.
     */
    private void onSecondarySwitchChanged(CompoundButton switchButton, boolean isChecked) {
        // 开启第二项时，同时开启第一项
        if (isChecked) {
            binding.swFirst.setChecked(true);
        }
        SettingsStore.setSecondSwitchOn(isChecked);
    }

    /**
     * which is the index into the dialog's items: 0 is portrait and 1 is landscape. Any other
     * index changes nothing.
     */
    private void onOrientationChosen(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // 竖
                binding.tvOrientation.setText("竖屏");
                SettingsStore.setPortrait(true);
                break;
            case 1:
                // 横
                binding.tvOrientation.setText("横屏");
                SettingsStore.setPortrait(false);
                break;
        }
    }

    private void showOrientationDialog(View view) {
        String[] items = {"竖屏", "横屏"};
        // Preselects the current orientation. Tapping an item saves it at once, and the positive
        // button has no listener, so it only closes the dialog.
        int which = SettingsStore.isPortrait() ? 0 : 1;
        new AlertDialog.Builder(this)
                .setTitle("屏幕方向")
                .setSingleChoiceItems(items, which, (dialog, w) -> {
                    onOrientationChosen(dialog, w);
                })
                .setPositiveButton("确定", null)
                .create().show();
    }

    private void setBannerAd(TTNativeExpressAd ad) {
        this.bannerAd = ad;
    }

    private void loadBannerAd() {
        String adTag = CaiciSettingActivity.class.getSimpleName() + "-banner";
        int padding = ScreenUtils.dp2px(this, 17);
        // The banner fills the screen width minus 17 dp on each side. Its height keeps a 300:45
        // ratio, so a 900 px width gives a 135 px height.
        int width = ScreenUtils.getScreenWidth(this) - 2 * padding;
        AdManager.getInstance().loadBanner(this, binding.bannerContainer, width, (int) (width / 300F * 45), adTag, ad -> {
            setBannerAd(ad);
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CaiciSettingActivity.class);
        context.startActivity(intent);
    }

    private void onBackClick(View view) {
        // 返回
        onBackPressed();
    }

    /**
     * Turning the first switch off also unchecks the second. That fires onSecondarySwitchChanged,
     * which stores the second switch as off.
     */
    private void onPrimarySwitchChanged(CompoundButton switchButton, boolean isChecked) {
        if (!isChecked) {
            // 关闭第一项时，同时关闭第二项
            binding.swSecond.setChecked(false);
        }
        SettingsStore.setFirstSwitchOn(isChecked);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CaiciSettingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> {
            onBackClick(v);
        });
        // Each switch gets its stored state before its listener is attached, so restoring the
        // screen neither writes back to the store nor cascades between the two switches.
        binding.swFirst.setChecked(SettingsStore.isFirstSwitchOn());
        binding.swFirst.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onPrimarySwitchChanged(buttonView, isChecked);
        });
        binding.swSecond.setChecked(SettingsStore.isSecondSwitchOn());
        binding.swSecond.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onSecondarySwitchChanged(buttonView, isChecked);
        });
        if (SettingsStore.isPortrait()) {
            binding.tvOrientation.setText("竖屏");
        } else {
            binding.tvOrientation.setText("横屏");
        }
        binding.llOrientation.setOnClickListener(v -> {
            showOrientationDialog(v);
        });

        // Maps the stored interval (5 to 80) inversely onto progress 0 to 100. An interval of 5
        // gives 100, 80 gives 0, and 20 gives (1 - 15/75) * 100 = 80.
        int progress = (int) ((1F - (SettingsStore.getFirstInterval() - 5F) / (80F - 5F)) * 100);
        binding.sbFirstInterval.setProgress(progress);
        binding.sbFirstInterval.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The value is saved only when the user releases the thumb. Progress 80 gives (1 -
            // 0.8) * 75 + 5, about 20, truncated to an int.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 进度100对应5，进度0对应80
                SettingsStore.setFirstInterval((int) ((1F - seekBar.getProgress() / 100F) * 75F + 5F));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        // The second interval uses the same inverse mapping over 5 to 70. An interval of 18 gives
        // (1 - 13/65) * 100 = 80. On release, progress 80 maps back to about 18.
        progress = (int) ((1F - (SettingsStore.getSecondInterval() - 5F) / (70F - 5F)) * 100);
        binding.sbSecondInterval.setProgress(progress);
        binding.sbSecondInterval.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 进度100对应5，进度0对应70
                SettingsStore.setSecondInterval((int) ((1F - seekBar.getProgress() / 100F) * 65F + 5F));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        // 加载广告
        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner delivered by loadBannerAd, if one arrived, and drops the reference
        // before the activity is torn down.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;
        super.onDestroy();
    }
}
