/*
 * Checks the word-guessing flow. The category page (CaiciTimeActivity) decides whether to start,
 * unlock, or ask for sign-in or VIP, and the game (CaiciActivity) counts answers and shows a
 * result dialog when time runs out. The helpers click a view and read the intent it started, build
 * the game from that intent, and advance the main looper's clock to end a round. Word lists and
 * diamond balances come from the local backend, which is reset before each test.
 */
package com.draromex.education.activity.other;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.*;
import android.os.Looper;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import backend.Backend;
import com.draromex.caicilib.CaiciActivity;
import com.draromex.education.entity.CiData;
import com.draromex.userlib.activity.*;
import com.zcwl.nicai.R;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import support.Env;
import user.LoginState;

@RunWith(RobolectricTestRunner.class)
public class CaiciGameTest {
    @Before
    public void setUp() {
        Env.reset();
    }

    static CaiciTimeActivity open(String id, int price, int position) {
        CiData ci = new CiData();
        ci.id = id;
        ci.price = price;
        ci.position = position;
        // The category goes in as the data extra; the tests vary id, price and position to reach
        // each panel.
        return Robolectric.buildActivity(CaiciTimeActivity.class, new Intent().putExtra("data", ci)).setup().get();
    }

    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    static String opens(Activity a, int id) {
        return click(a, id).getComponent().getClassName();
    }

    static CaiciActivity play(Intent start) {
        return Robolectric.buildActivity(CaiciActivity.class, start).setup().get();
    }

    static String result(long seconds) {
        // Idling the main looper for the round's length lets the game timer expire, after which
        // the result dialog is the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void soloFreeGameScoresRightWords() {
        Intent start = click(open("1", 0, 0), R.id.tv_quick_start);
        assertEquals("1", start.getStringExtra("id"));
        assertEquals(120, start.getIntExtra("seconds", 0));
        assertEquals(1, start.getIntExtra("players", 0));
        var game = play(start);
        for (int id : new int[]{R.id.btn_right, R.id.btn_skip, R.id.btn_right}) game.findViewById(id).performClick();
        // Only right answers score, so right, skip, right gives 2 points. The words appear in list
        // order with their outcome.
        assertEquals("第1位：2分\n熊猫  答对\n长颈鹿  跳过\n企鹅  答对\n", result(120));
    }

    @Test
    public void groupGameGivesEachOfThreePlayersATurn() {
        Env.signIn("x");
        Env.makeVip();
        var time = open("1", 0, 0);
        click(time, R.id.tv_group);
        ((SeekBar) time.findViewById(R.id.sb_players)).setProgress(1);
        var game = play(click(time, R.id.tv_start));
        // The first player's 120 s turn passes with no answer and scores 0. The second player's
        // right answer is on the category's second word, so the first turn's word is not listed.
        // The remaining 240 s finish turns two and three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        game.findViewById(R.id.btn_right).performClick();
        assertEquals("第1位：0分\n第2位：1分\n长颈鹿  答对\n第3位：0分\n", result(240));
    }

    @Test
    public void unlockPaysDiamondsOrAsksForThemOrForSignIn() {
        Env.signIn("x");
        var time = open("3", 30, 2);
        // Signed in with 50 diamonds, unlocking a category priced 30 succeeds: Backend's
        // pay/consume leaves 20, and LoginState mirrors that balance.
        assertEquals(CaiciActivity.class.getName(), opens(time, R.id.ll_unlock));
        assertEquals(20, Backend.diamonds("x"));
        assertEquals(20, LoginState.diamondCount);
        // The same page is clicked again, so the check uses the current balance. 20 is below the
        // price of 30, so the earn-diamonds page opens instead of the game.
        assertEquals(ZuanActivity.class.getName(), opens(time, R.id.ll_unlock));
        LoginState.signOut();
        assertEquals(SignInActivity.class.getName(), opens(time, R.id.ll_unlock));
    }

    @Test
    public void panelsFollowFlagsSignInVipAndConfig() {
        // Signed out, each open() shows a different panel: VIP-only for the fourth category,
        // VIP-only for group mode, and sign-in for the second category.
        assertTrue(open("4", 0, 4).findViewById(R.id.tv_vip_only).isShown());
        var group = open("1", 0, 0);
        click(group, R.id.tv_group);
        assertTrue(group.findViewById(R.id.tv_vip_only).isShown());
        assertTrue(open("2", 0, 1).findViewById(R.id.tv_sign_in).isShown());
        Backend.config().addProperty("pay_enabled", 0);
        Env.fetchConfig();
        // With pay_enabled set to 0, the priced category offers quick start directly.
        assertTrue(open("3", 30, 2).findViewById(R.id.tv_quick_start).isShown());
    }

    @Test
    public void settingsAreKeptAndTheGameHonoursThem() {
        var a = Robolectric.buildActivity(CaiciSettingActivity.class).setup().get();
        CompoundButton first = a.findViewById(R.id.sw_first), second = a.findViewById(R.id.sw_second);
        second.performClick();
        // The asserts show the two switches are linked. After clicking the second, the first is
        // on; after switching the first off, the second is off too. The last click sets the second
        // again.
        assertTrue(first.isChecked());
        first.performClick();
        assertFalse(second.isChecked());
        second.performClick();
        a.findViewById(R.id.ll_orientation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        for (int id : new int[]{R.id.sb_first_interval, R.id.sb_second_interval}) {
            SeekBar bar = a.findViewById(id);
            bar.setProgress(0);
            // Robolectric's setProgress does not fire onStopTrackingTouch, so the test calls it to
            // make the page keep the value.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        }
        a = Robolectric.buildActivity(CaiciSettingActivity.class).setup().get();
        assertEquals("横屏", ((TextView) a.findViewById(R.id.tv_orientation)).getText().toString());
        assertEquals(0, ((SeekBar) a.findViewById(R.id.sb_first_interval)).getProgress() + ((SeekBar) a.findViewById(R.id.sb_second_interval)).getProgress());

        // 答对角度 80，跳过角度 70
        var sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        var sm = shadowOf(a.getSystemService(SensorManager.class));
        sm.addSensor(sensor);
        CaiciActivity.start(a, "1", 60, 1);
        var game = play(shadowOf(a).getNextStartedActivity());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        // Each reading puts gravity 9.8 in the y-z plane at the given angle. -79 and 69 stay
        // inside the 80 and 70 thresholds and count for nothing, -81 scores the first word, and 71
        // skips the second. The level 0 readings separate the tilts.
        for (int up : new int[]{-79, 0, -81, 0, 69, 0, 71}) {
            double r = Math.toRadians(up);
            sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(new float[]{0, (float) (9.8 * Math.cos(r)), (float) (9.8 * Math.sin(r))}).build());
        }
        assertEquals("第1位：1分\n熊猫  答对\n长颈鹿  跳过\n", result(60));
    }
}
