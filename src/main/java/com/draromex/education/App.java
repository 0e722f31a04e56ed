/*
 * Opens the private preferences file "nicai" once in onCreate, before any activity starts, and
 * hands the same instance to five static stores. Because they share one file, they must use
 * distinct keys.
 */
package com.draromex.education;

import android.app.Application;
import android.content.SharedPreferences;

import prefs.CaiciPrefs;
import prefs.CaiciSettings;
import settings.SettingsStore;
import user.AppConfig;
import user.LoginState;

// 应用入口：在第一个页面之前把存储交给各个静态仓库
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sp = getSharedPreferences("nicai", MODE_PRIVATE);
        CaiciPrefs.init(sp);
        SettingsStore.init(sp);
        CaiciSettings.init(sp);
        AppConfig.init(sp);
        LoginState.init(sp);
    }
}
