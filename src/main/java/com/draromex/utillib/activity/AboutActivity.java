/*
 * Shows the app's icon, label and version name, read from the installed package through
 * PackageManager, under a toolbar whose back arrow acts like the back key.
 */
package com.draromex.utillib.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zcwl.nicai.R;

// 关于我们：应用图标、名称和版本号（取自安装包）
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);
        // initToolbar only sets the icon, so the click handler has to be set here.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        PackageManager pm = getPackageManager();
        ApplicationInfo info = getApplicationInfo();
        ((ImageView) findViewById(R.id.iv_icon)).setImageDrawable(info.loadIcon(pm));
        ((TextView) findViewById(R.id.tv_name)).setText(info.loadLabel(pm));
        // If the lookup threw, the version line would keep whatever text the layout gives it.
        try {
            String version = pm.getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本号：" + version);
        } catch (PackageManager.NameNotFoundException e) {
            // 自身的包总能找到
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }
}
