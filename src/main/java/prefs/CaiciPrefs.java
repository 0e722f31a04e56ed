/*
 * Keeps the agreement flag in SharedPreferences under "agreed", false until set; init must run
 * first, or the accessors hit a null field.
 */
package prefs;

import android.content.SharedPreferences;

// 是否已同意用户协议和隐私政策
public class CaiciPrefs {
    private static SharedPreferences sp;

    public static void init(SharedPreferences prefs) {
        sp = prefs;
    }

    public static boolean isAgreed() {
        return sp.getBoolean("agreed", false);
    }

    public static void setAgreed(boolean agreed) {
        sp.edit().putBoolean("agreed", agreed).apply();
    }
}
