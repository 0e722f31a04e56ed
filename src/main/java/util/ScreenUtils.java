/*
 * Stateless helpers for converting dp to pixels, reading screen width and connectivity, measuring
 * and deleting files or folders recursively, and formatting a millisecond time with a pattern.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 屏幕、网络、文件和时间的小工具
public class ScreenUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network info when no default network exists, so this returns false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // 文件夹大小，如 "1.5KB"
    public static String getFolderSize(File file) {
        // Sizes under 1024 print as whole bytes, such as "300B". Otherwise the size is divided by
        // 1024 until it drops below 1024 or reaches GB. For example, 1536 becomes 1.5, giving
        // "1.5KB", while very large sizes stay in GB, such as "2048.0GB".
        long size = sizeOf(file);
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        // Starts at -1 because a size of at least 1024 guarantees at least one division, which
        // brings it to KB.
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a path that cannot be listed; the file's own
        // length is used then, which is 0 for a missing path.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Children are removed first because File.delete cannot remove a non-empty directory. Delete
     * results are ignored, so anything left behind is skipped silently.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static String formatTime(long ms, String pattern) {
        // A fresh formatter is made for each call, so no SimpleDateFormat instance is shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }
}
