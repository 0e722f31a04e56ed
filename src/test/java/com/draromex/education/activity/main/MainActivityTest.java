/*
 * Drives the main screen under Robolectric against the local backend that Env.reset starts,
 * checking its header, its update dialog and its timed device reports. Each test first changes
 * backend data or login state and then builds a fresh activity with open(), because the screen
 * reads that state at setup. Config edits reach the app only after Env.fetchConfig, since
 * Backend.config() returns the same object the app/config request serializes.
 */
package com.draromex.education.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.draromex.userlib.activity.SignInActivity;
import com.draromex.userlib.activity.UserActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zcwl.nicai.R;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import support.Env;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        Env.reset();
    }

    @After
    public void tearDown() {
        // Env.reset replaces only the io and main-thread schedulers, so without this the virtual
        // clock from the report test would stay the computation scheduler for later tests.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String tapAvatar(MainActivity a) {
        a.findViewById(R.id.iv_avatar).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerFollowsSignInAndConfig() {
        MainActivity a = open();
        assertEquals("请登录", text(a, R.id.tv_nickname));
        assertEquals(SignInActivity.class.getName(), tapAvatar(a));
        Env.signIn("x");
        Env.makeVip();
        // A new instance is needed because the header is filled at setup. 50 is the fresh-account
        // balance that Backend takes from sign_up_reward.
        a = open();
        assertEquals("x", text(a, R.id.tv_nickname));
        assertTrue(a.findViewById(R.id.iv_vip_badge).isShown());
        assertEquals("50", text(a, R.id.tv_diamond));
        assertEquals(UserActivity.class.getName(), tapAvatar(a));
        Backend.config().addProperty("user_enabled", 0);
        Env.fetchConfig();
        assertEquals("派对猜词", text(open(), R.id.tv_nickname));
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsAndInstalls() {
        open();
        // There is no update dialog while Backend.compare finds the app's X-Version no older than
        // the server version, because version/check then answers with null data.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Backend.version().addProperty("version", "9.0");
        Backend.version().addProperty("is_enforce", 1);
        MainActivity a = open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        MainActivity b = open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 由测试代替系统启动下载服务
        Env.waitFor(() -> shadowOf(b.getApplication()).peekNextStartedService() != null);
        // Reusing the recorded intent gives the service the request the app queued.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                shadowOf(b.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // The download answers on other threads, so each poll advances the main looper 50 ms until
        // the activity finishes.
        Env.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return b.isFinishing();
        });
        assertEquals("application/vnd.android.package-archive", shadowOf(b).getNextStartedActivity().getType());
        // 8192 is the length of the random body Backend serves for download/app.apk.
        assertEquals(8192, new File(b.getCacheDir(), "app.apk").length());
    }

    @Test
    public void reportsDeviceEveryMinuteInReportMode0() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        open();
        clock.advanceTimeBy(2, TimeUnit.MINUTES);
        assertEquals(0, Backend.reportCount());
        Backend.config().addProperty("report_mode", 0);
        Env.fetchConfig();
        // The activity is reopened so the report timer is set from the fetched config. Two virtual
        // minutes then give two device/report calls, one per minute.
        open();
        clock.advanceTimeBy(2, TimeUnit.MINUTES);
        assertEquals(2, Backend.reportCount());
    }
}
