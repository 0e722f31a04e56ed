/*
 * Checks sign-in, sign-out, the user page and VIP purchase through Robolectric, with the app
 * talking to the local backend. LoginGate holds an action started while signed out and runs it
 * after sign-in. next() follows the intent an activity recorded and builds its target. restart()
 * re-reads LoginState from shared preferences, as a new process would.
 */
package com.draromex.userlib.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.draromex.education.activity.SettingActivity;
import com.draromex.education.activity.main.MainActivity;
import com.zcwl.nicai.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import app.selnerio.LoginGate;
import backend.Backend;
import billing.Billing;
import support.Env;
import user.LoginState;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() {
        Env.reset();
        LoginGate.pendingAction = null;
        // Env.reset does not clear these static fields, so a pending action or a paid flag would
        // otherwise carry into the next test.
        Billing.paid = false;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        var intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void submit(Activity a, String account, String password, boolean agree) {
        ((EditText) a.findViewById(R.id.et_account)).setText(account);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(agree);
        a.findViewById(R.id.btn_sign_in).performClick();
    }

    private static void restart() {
        LoginState.init(RuntimeEnvironment.getApplication().getSharedPreferences("nicai", 0));
    }

    @Test
    public void vipButtonSignedOutOpensVipAfterSignIn() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.vip_button).performClick();
        // Signed out, the VIP button goes to sign-in first and keeps the VIP step pending.
        SignInActivity signIn = next(setting, SignInActivity.class);
        submit(signIn, "amy", "secret", true);
        assertTrue(signIn.isFinishing());
        // After sign-in, the pending action starts VipActivity from the settings screen and is
        // then cleared.
        next(setting, VipActivity.class);
        assertNull(LoginGate.pendingAction);
    }

    @Test
    public void qqShareSignedOutRunsAfterSignIn() {
        ZuanActivity zuan = Robolectric.buildActivity(ZuanActivity.class).setup().get();
        ((RecyclerView) zuan.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(2).itemView.performClick();
        submit(next(zuan, SignInActivity.class), "eve", "secret", true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share waits for sign-in. eve starts with the 50 sign-up diamonds, and the confirmed
        // share adds 20.
        assertEquals(50 + 20, Backend.diamonds("eve"));
    }

    @Test
    public void signInRules() {
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        submit(a, "bob", "", true);
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        submit(a, "bob", "pw", false);
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        // -1 means Backend holds no account for bob yet.
        assertEquals(-1, Backend.diamonds("bob"));
        submit(a, "bob", "pw", true);
        assertEquals(50, LoginState.diamondCount);
        // Restarting shows that the sign-in was saved to preferences.
        restart();
        assertTrue(LoginState.isLoggedIn());
        LoginState.signOut();
        submit(Robolectric.buildActivity(SignInActivity.class).setup().get(), "bob", "bad", true);
        // bob now exists with password pw, so Backend answers 422 with this message and the app
        // shows it as a toast.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginState.isLoggedIn());
    }

    @Test
    public void userPageShowsUserAndSignsOut() {
        Env.signIn("cat");
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals("cat", ((TextView) user.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("钻石：50", ((TextView) user.findViewById(R.id.tv_diamond)).getText().toString());
        user.findViewById(R.id.btn_sign_out).performClick();
        assertTrue(user.isFinishing());
        restart();
        assertFalse(LoginState.isLoggedIn());
    }

    @Test
    public void vipPurchaseUnpaidThenPaid() {
        Env.signIn("dan");
        // The controller is kept so the main screen can later be paused and resumed to refresh its
        // VIP icon.
        var main = Robolectric.buildActivity(MainActivity.class).setup();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        LinearLayout plans = vip.findViewById(R.id.ll_plans);
        plans.getChildAt(0).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // With Billing.paid false, the purchase stops at a payment-not-finished dialog and the
        // user stays non-VIP.
        assertEquals("支付未完成", message.getText().toString());
        assertFalse(LoginState.isVip());
        Billing.paid = true;
        plans.getChildAt(0).performClick();
        main.pause().resume();
        ImageView icon = main.get().findViewById(R.id.iv_vip);
        assertEquals(R.mipmap.main_vip_checked, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
