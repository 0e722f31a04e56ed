/*
 * Persists the last chosen round settings in the SharedPreferences given to init. Defaults are 120
 * seconds, 2 players and solo mode on. Setters use apply, so a written value can be read back at
 * once while the disk write finishes in the background.
 */
package prefs;

import android.content.SharedPreferences;

// 上次选择的答题时间（秒）、人数和模式
public class CaiciSettings {
    private static SharedPreferences sp;

    public static void init(SharedPreferences prefs) {
        sp = prefs;
    }

    public static int getTime() {
        return sp.getInt("time", 120);
    }

    public static void setTime(int seconds) {
        sp.edit().putInt("time", seconds).apply();
    }

    public static int getPlayerCount() {
        return sp.getInt("player_count", 2);
    }

    public static void setPlayerCount(int count) {
        sp.edit().putInt("player_count", count).apply();
    }

    public static boolean isSolo() {
        return sp.getBoolean("solo", true);
    }

    public static void setSolo(boolean solo) {
        sp.edit().putBoolean("solo", solo).apply();
    }
}
