// Stand-in for the QQ SDK (not the real one): called members only. A share answers through the
// listener at once, as QQ does when the user comes back from a finished share.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class Tencent {
    private static boolean permissionGranted;
    public static Bundle lastShare;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static void setIsPermissionGranted(boolean granted, String model) {
        permissionGranted = granted;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!permissionGranted || appId == null || appId.isEmpty()) {
            listener.onError(new UiError(-1, "QQ分享未初始化"));
            return;
        }
        lastShare = params;
        listener.onComplete(new JSONObject());
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (data == null) {
            return false;
        }
        listener.onComplete(new JSONObject());
        return true;
    }
}
