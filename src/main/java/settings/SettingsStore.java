/*
 * Persists the game's tilt switches, screen orientation and the two tilt angles in the
 * SharedPreferences given to init. Both switches default to off, portrait defaults to on, and both
 * angles default to 30. init must run before any accessor.
 */
package settings;

import android.content.SharedPreferences;

// 游戏设置：倾斜答对（第一项）、倾斜跳过（第二项）、屏幕方向和两项的角度
public class SettingsStore {
    private static SharedPreferences sp;

    public static void init(SharedPreferences prefs) {
        sp = prefs;
    }

    public static boolean isFirstSwitchOn() {
        return sp.getBoolean("first_switch", false);
    }

    public static void setFirstSwitchOn(boolean on) {
        sp.edit().putBoolean("first_switch", on).apply();
    }

    public static boolean isSecondSwitchOn() {
        return sp.getBoolean("second_switch", false);
    }

    public static void setSecondSwitchOn(boolean on) {
        sp.edit().putBoolean("second_switch", on).apply();
    }

    public static boolean isPortrait() {
        return sp.getBoolean("portrait", true);
    }

    public static void setPortrait(boolean portrait) {
        sp.edit().putBoolean("portrait", portrait).apply();
    }

    // 第一项的角度，5到80度
    public static int getFirstInterval() {
        // The default of 30 lies inside the stated range, but the setter below stores any value
        // without clamping, so callers must keep to 5–80.
        return sp.getInt("first_interval", 30);
    }

    public static void setFirstInterval(int degrees) {
        sp.edit().putInt("first_interval", degrees).apply();
    }

    // 第二项的角度，5到70度
    public static int getSecondInterval() {
        // The setter below stores any value unchanged, so callers must keep to 5–70.
        return sp.getInt("second_interval", 30);
    }

    public static void setSecondInterval(int degrees) {
        sp.edit().putInt("second_interval", degrees).apply();
    }

    // 记录应用已启动过
    public static void markLaunched() {
        // Only writes the flag; nothing in this class reads it.
        sp.edit().putBoolean("launched", true).apply();
    }
}
