/*
 * Checks the earn-diamonds page: its list of ways to earn, the QQ share reward, the reward video
 * and the daily reward, each against balances held by the local backend. list() runs queued
 * main-looper work first, so the RecyclerView has bound its rows before a test reads them by
 * position.
 */
package com.draromex.userlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.draromex.userlib.R;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;
import java.lang.reflect.Method;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ads.AdManager;
import backend.Backend;
import support.Env;
import user.AppConfig;
import user.LoginState;

@RunWith(RobolectricTestRunner.class)
public class ZuanActivityTest {
    @Before
    public void setUp() {
        Env.reset();
    }

    private static ZuanActivity open() {
        return Robolectric.buildActivity(ZuanActivity.class).setup().get();
    }

    private static RecyclerView list(ZuanActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.findViewById(R.id.recycler_view);
    }

    @Test
    public void qqShareGrantsRewardTimesVipMultiple() {
        Env.signIn("x");
        // There are two rounds. As a non-VIP, the share adds 20 to the 50 sign-up diamonds (70);
        // after makeVip it adds 40, twice as much (110).
        for (int expected = 70; expected <= 110; expected += 40) {
            ZuanActivity a = open();
            list(a).findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals(Backend.config().get("share_url").getAsString(), Tencent.lastShare.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
            assertEquals("派对猜词", Tencent.lastShare.getString(QQShare.SHARE_TO_QQ_TITLE));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected, Backend.diamonds("x"));
            assertEquals(expected + "", ((TextView) a.findViewById(R.id.tv_balance)).getText().toString());
            Env.makeVip();
        }
    }

    @Test
    public void rewardVideoGrantsAdRewardAndAdErrorOnlyToasts() {
        Env.signIn("x");
        ZuanActivity a = open();
        for (boolean on : new boolean[]{false, true}) {
            // When off, ad/site_config answers 404 so the ad load fails; when on, it returns the
            // site config.
            Backend.siteConfigOn = on;
            AdManager.getInstance().loadSiteConfig(a, null, new AdManager.ConfigListener() {
                // Both callbacks run refreshConfig, so the outcome does not depend on which one
                // fires.
                public void onFail() { AdManager.getInstance().refreshConfig(); }
                public void onSuccess() { onFail(); }
            });
            AdManager.getInstance().loadRewardVideo(a, 1, new RewardAdListener(a));
            // The counts add up across rounds. The failed round shows one toast and leaves 50; the
            // working round adds a second toast and a 10-diamond reward.
            assertEquals(on ? 2 : 1, ShadowToast.shownToastCount());
            assertEquals(on ? 60 : 50, Backend.diamonds("x"));
        }
    }

    @Test
    public void dailyRewardOncePerServerDay() throws Exception {
        Env.signIn("x");
        ZuanActivity a = open();
        assertEquals(true, selected(a));
        // 该项的类型是隐藏字符串，点不到
        Method claim = ZuanActivity.class.getDeclaredMethod("claimTimedReward");
        claim.setAccessible(true);
        claim.invoke(a);
        // The claim adds 5 diamonds (50 to 55) and clears the row's highlighted background.
        assertEquals(55, Backend.diamonds("x"));
        assertEquals(false, selected(a));
        // Moving the last claim one day (86,400,000 ms) before the server time held in LoginState
        // makes a new page offer the reward again.
        AppConfig.setDailyRewardTime(LoginState.currentTime - 86400000L);
        assertEquals(true, selected(open()));
    }

    private static boolean selected(ZuanActivity a) {
        ImageView bg = list(a).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_bg);
        return shadowOf(bg.getDrawable()).getCreatedFromResId() == R.mipmap.zuan_item_bg_checked;
    }

    @Test
    public void listFollowsConfig() {
        Backend.config().addProperty("ad_reward", 0);
        Env.fetchConfig();
        // With ad_reward set to 0, the list has five rows signed out and four signed in.
        assertEquals(5, list(open()).getAdapter().getItemCount());
        Env.signIn("x");
        assertEquals(4, list(open()).getAdapter().getItemCount());
    }
}
