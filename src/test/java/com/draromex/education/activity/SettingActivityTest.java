/*
 * Robolectric tests for the settings screen and the pages it leads to. They cover where each row
 * navigates depending on review mode and login, cache clearing with the size toast, visibility of
 * the user section, sending and listing feedback, listing saved videos, and the About version.
 * Each test starts from Env.reset, and backend replies come from Backend, whose config the review
 * helper edits before refetching.
 */
package com.draromex.education.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draromex.caicilib.CaiciVideoActivity;
import com.draromex.utillib.activity.AboutActivity;
import com.draromex.utillib.activity.FeedbackListActivity;
import com.zcwl.nicai.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import backend.Backend;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import support.Env;
import user.LoginState;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Before
    public void setUp() {
        Env.reset();
    }

    private static <T extends Activity> T open(Class<T> page) {
        return Robolectric.buildActivity(page).setup().get();
    }

    /**
     * Changes review_mode in the backend's config and refetches, so activities opened afterwards
     * see the new ServerConfig.isReviewMode.
     */
    private static void review(int on) {
        Backend.config().addProperty("review_mode", on);
        Env.fetchConfig();
    }

    /**
     * Compares only the simple class name: the regex strips everything up to the last dot, so
     * ".activity.AboutActivity" becomes "AboutActivity". Each call consumes one recorded intent,
     * so the checks follow the click order.
     */
    private static void click(Activity a, int id, String page) {
        a.findViewById(id).performClick();
        assertEquals(page, shadowOf(a).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void eachRowOpensItsPage() {
        // Review mode is on, because reviewModeShowsUserSection shows the user section is gone
        // otherwise.
        review(1);
        SettingActivity s = open(SettingActivity.class);
        click(s, R.id.caici_setting, "CaiciSettingActivity");
        click(s, R.id.feedback, "FeedbackListActivity");
        click(s, R.id.about, "AboutActivity");
        click(s, R.id.contract, "ContractActivity");
        click(s, R.id.video_list, "CaiciVideoActivity");
        click(s, R.id.zuan, "ZuanActivity");
        // While signed out, both user rows lead to sign-in.
        click(s, R.id.user_info, "SignInActivity");
        click(s, R.id.vip_button, "SignInActivity");
        // Signs in on the same open instance, so these rows must check login state at click time
        // rather than when the page is created.
        Env.signIn("amy");
        click(s, R.id.login, "UserActivity");
        click(s, R.id.vip_button, "VipActivity");
    }

    @Test
    public void clearCacheDeletesFilesAndToastsSize() throws Exception {
        SettingActivity s = open(SettingActivity.class);
        // 100 + 200 = 300 bytes, under 1024, so the size formats as "300B". Since the toast shows
        // 300B rather than 0B, the size must be measured before the files are deleted.
        Files.write(new File(s.getCacheDir(), "a").toPath(), new byte[100]);
        Files.write(new File(s.getCacheDir(), "b").toPath(), new byte[200]);
        s.findViewById(R.id.clear_cache).performClick();
        assertEquals(0, s.getCacheDir().list().length);
        assertEquals("300B", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewModeShowsUserSection() {
        Env.signIn("amy");
        review(1);
        SettingActivity s = open(SettingActivity.class);
        assertEquals(View.VISIBLE, s.findViewById(R.id.user_section).getVisibility());
        // Expects whatever nickname Env.signIn stored; the VIP line shows the not-a-member text.
        assertEquals(LoginState.nickname, text(s, R.id.tv_nickname));
        assertEquals("您当前未开通会员哦", text(s, R.id.tv_vip_desc));
        // Only a newly opened instance is checked after review mode is turned off.
        review(0);
        assertEquals(View.GONE, open(SettingActivity.class).findViewById(R.id.user_section).getVisibility());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackIsSentListedNewestFirstAndKept() {
        FeedbackListActivity f = open(FeedbackListActivity.class);
        // The third entry is a single space, which is rejected with the empty-content toast, so
        // blank text counts as empty and only two items reach the backend.
        for (String content : new String[]{"one", "two", " "}) {
            ((TextView) f.findViewById(R.id.et_content)).setText(content);
            f.findViewById(R.id.btn_send).performClick();
        }
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("two", "one"), Backend.feedback());
        RecyclerView list = f.findViewById(R.id.rv_feedback);
        // Idling lets the list reply be delivered before the adapter is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // findViewById returns the first tv_content, which is the top row, so the newest entry is
        // shown first.
        assertEquals("two", text(f, R.id.tv_content));
    }

    @Test
    public void videosAreListedAndOpen() throws Exception {
        Activity e = open(CaiciVideoActivity.class);
        // With an empty movies folder, the no-data image is visible.
        assertEquals(View.VISIBLE, e.findViewById(R.id.iv_no_data).getVisibility());
        File movies = e.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        Files.write(new File(movies, "a.mp4").toPath(), new byte[10]);
        Files.write(new File(movies, "b.mp4").toPath(), new byte[20]);
        // A new instance is opened because the files are listed when the page opens.
        CaiciVideoActivity v = open(CaiciVideoActivity.class);
        RecyclerView list = v.findViewById(R.id.rv_file);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, v.findViewById(R.id.iv_no_data).getVisibility());
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Videos are opened through a content URI from the app's FileProvider, not a file path.
        assertEquals("com.zcwl.nicai.fileprovider", intent.getData().getAuthority());
    }

    @Test
    public void aboutShowsVersion() {
        // The text is the app's versionName with a fixed prefix.
        assertEquals("版本号：1.71", text(open(AboutActivity.class), R.id.tv_version));
    }
}
