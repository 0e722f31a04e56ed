/*
 * Robolectric tests of the splash flow. On first start the agreement dialog appears; agreeing runs
 * init and the config fetch and then opens MainActivity. Declining asks once more, and a second
 * decline exits. Without a network the splash waits for a connectivity broadcast. config_mode 1
 * shows a splash ad unless the site config fails. Each test starts from Env.reset.
 */
package com.draromex.education.activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draromex.education.activity.main.MainActivity;
import com.draromex.education.entity.CiData;
import com.zcwl.nicai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import config.AppSettings;
import prefs.CaiciPrefs;
import config.ServerConfig;
import support.Env;
import user.LoginState;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        Env.reset();
    }

    private static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Idling after the click delivers the backend replies and any posted work before the
     * assertions run.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks both that MainActivity was started next and that the splash is finishing.
     */
    private static void assertOpensMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartAgreesThenInitsAndListsTheCategories() {
        Env.signIn("u1");
        // Zeroing these after sign-in means the 50 and 10 asserted later can only have come from
        // the backend during startup.
        LoginState.diamondCount = 0;
        AppSettings.adReward = 0;
        Backend.config().addProperty("review_mode", 1);
        SplashActivity splash = start();
        click(BUTTON_POSITIVE);
        // The app key is filled in once the user has agreed.
        assertTrue(ServerConfig.appKey.length() > 0);
        assertTrue(ServerConfig.isReviewMode());
        assertEquals(10, AppSettings.adReward);
        assertEquals(50, LoginState.diamondCount);
        assertOpensMain(splash);

        // MainActivity is built separately because Robolectric only records the start; the title
        // "动物" and the count of 4 come from the backend's data.
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_ci);
        assertEquals("动物", ((CiData) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).title);
        assertEquals(4, list.getAdapter().getItemCount());
        // Waits until the first row's image is no longer the R.mipmap.all_ka drawable.
        Env.waitFor(() -> list.getChildCount() > 0 && shadowOf(((ImageView) list.getChildAt(0)
                .findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId() != R.mipmap.all_ka);

        // On a second start the agreement is already saved, so no new dialog appears (the latest
        // dialog is the same object) and the splash goes straight to main.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertOpensMain(start());
        assertSame(agreement, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeAsksAgainThenExitsOrGoesOn() {
        SplashActivity splash = start();
        // The first decline asks again; the second finishes the splash without starting anything.
        click(BUTTON_NEGATIVE);
        click(BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash = start();
        // Declining once and then agreeing proceeds normally.
        click(BUTTON_NEGATIVE);
        click(BUTTON_POSITIVE);
        assertOpensMain(splash);
    }

    @Test
    public void withoutNetworkWaitsForConnectivity() {
        // The agreement is preset, so no dialog blocks the flow.
        CaiciPrefs.setAgreed(true);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // Removing the active network makes the connectivity check fail, so a toast is shown and
        // init never sets the app key.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = start();
        assertEquals("网络不可用，请先连接网络！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ServerConfig.appKey);

        // Restoring the network and sending the connectivity broadcast lets the splash retry init
        // once the looper idles.
        shadowOf(cm).setActiveNetworkInfo(connected);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ServerConfig.appKey.length() > 0);
        assertOpensMain(splash);
    }

    @Test
    public void configModeOneShowsTheSplashAdUnlessTheSiteConfigFails() {
        CaiciPrefs.setAgreed(true);
        // In config_mode 1 a single ad view fills ad_container, and the splash stays put until
        // that ad is clicked.
        Backend.config().addProperty("config_mode", 1);
        SplashActivity splash = start();
        ViewGroup ad = splash.findViewById(R.id.ad_container);
        assertEquals(1, ad.getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());
        ad.getChildAt(0).performClick();
        assertOpensMain(splash);

        // When the site config request fails, the splash skips the ad and opens main directly.
        Backend.siteConfigOn = false;
        assertOpensMain(start());
    }
}
