/*
 * Reads and writes the device ID and the daily reward time in the SharedPreferences given to init,
 * which must run before either accessor.
 */
package user;

import android.content.SharedPreferences;

import java.util.UUID;

// 设备标识和每日奖励的领取时间
public class AppConfig {
    private static SharedPreferences sp;

    public static void init(SharedPreferences prefs) {
        sp = prefs;
    }

    public static String getDeviceId() {
        String id = sp.getString("device_id", null);
        // The first call generates a random UUID and saves it, so later calls and restarts return
        // the same ID; clearing the preferences yields a new one.
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static long getDailyRewardTime() {
        // A value of 0 means no time has been stored yet.
        return sp.getLong("daily_reward_time", 0);
    }

    public static void setDailyRewardTime(long time) {
        sp.edit().putLong("daily_reward_time", time).apply();
    }
}
