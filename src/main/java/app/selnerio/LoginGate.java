/*
 * Gates actions behind sign-in. When the user is already signed in, the action runs at once.
 * Otherwise the sign-in screen opens and the action is stored in the shared static pendingAction
 * for later. Only one pending action is held, so a newer request replaces an older one that has
 * not run.
 */
package app.selnerio;

import android.content.Context;

import com.draromex.userlib.activity.SignInActivity;
import com.draromex.userlib.activity.VipActivity;
import com.tencent.tauth.Tencent;

import user.LoginState;

// 登录门槛：未登录时跳转登录页，并记录“登录后要做什么”
public class LoginGate {
    public static Tencent tencentAuth=null;
    // 待执行的“登录成功后动作”
    public static ResumeAction pendingAction = null;

    // 已登录则执行动作，否则跳转登录页
    public static void runWhenSignedIn(Context ctx, SignedInAction action) {
        if (LoginState.isLoggedIn()) {
            action.run();
        } else {
            // The method reference adapts SignedInAction to the separate ResumeAction type that
            // pendingAction holds.
            LoginGate.pendingAction = action::run;
            SignInActivity.start(ctx);
        }
    }

    // 打开会员页面
    private static void openVipPage(Context ctx) {
        VipActivity.start(ctx);
    }

    // 已登录则直接打开会员页面；否则跳登录页，并登记登录后打开会员页面的动作
    public static void openVipWhenSignedIn(Context ctx) {
        if (!LoginState.isLoggedIn()) {
            SignInActivity.start(ctx);
            // The lambda captures ctx, so the VIP page later opens from the same Context that
            // started sign-in.
            LoginGate.pendingAction = () -> {
                // 登录成功后打开会员页面
                openVipPage(ctx);
            };
        } else {
            // 已登录直接执行
            VipActivity.start(ctx);
        }
    }

    @FunctionalInterface
    public interface ResumeAction { void run(); }

    @FunctionalInterface
    public interface SignedInAction { void run(); }
}
