/*
 * Runs a timed word-guessing turn for each player in sequence. start passes the word-list id, the
 * seconds per turn and the player count; onCreate reads them, loads the words, and the first turn
 * begins once they arrive. The tick runnable counts left down once a second and, at zero, moves to
 * the next player or shows the results. Buttons and phone tilts both go through mark, which scores
 * the current word and shows the next. index keeps running across players.
 */
package com.draromex.caicilib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.draromex.utillib.activity.BaseActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zcwl.nicai.R;

import java.util.ArrayList;
import java.util.List;

import catalog.CiListApi;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.HttpClient;
import settings.SettingsStore;

// 猜词游戏：每人一轮，每轮限时，答对或跳过换下一个词
public class CaiciActivity extends BaseActivity implements SensorEventListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> words = new ArrayList<>();
    /**
     * turn is the 0-based current player, left is the seconds remaining in this turn, and index is
     * a word counter that is never reset between turns.
     */
    private int seconds, players, turn, left, index;
    private int[] scores;
    private StringBuilder[] results;
    // 手机回到接近竖直后，才计下一次倾斜
    private boolean armed = true;
    private TextView tvWord;
    private ProgressBar pbTime;
    private SensorManager sensorManager;

    /**
     * Counts down one second per run. With seconds 60 and players 2, turn becomes 1 after 60 runs
     * and startTurn resets left to 60. After 60 more runs ++turn gives 2, which is not below 2, so
     * the results show.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            pbTime.setProgress(--left);
            if (left > 0) {
                handler.postDelayed(this, 1000);
            } else if (++turn < players) {
                startTurn();
            } else {
                showResult();
            }
        }
    };

    public static void start(Context context, String ciId, int seconds, int players) {
        context.startActivity(new Intent(context, CaiciActivity.class)
                .putExtra("id", ciId).putExtra("seconds", seconds).putExtra("players", players));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(SettingsStore.isPortrait()
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.caici_activity);
        tvWord = findViewById(R.id.tv_word);
        pbTime = findViewById(R.id.pb_time);
        findViewById(R.id.btn_right).setOnClickListener(v -> mark(true));
        findViewById(R.id.btn_skip).setOnClickListener(v -> mark(false));
        // Defaults of 60 seconds and one player apply when the extras are absent.
        seconds = getIntent().getIntExtra("seconds", 60);
        players = getIntent().getIntExtra("players", 1);
        scores = new int[players];
        results = new StringBuilder[players];
        // Progress runs from seconds down to zero, so the bar starts full.
        pbTime.setMax(seconds);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        loadWords(getIntent().getStringExtra("id"));
    }

    private void loadWords(String id) {
        HttpClient.getInstance().getRetrofit().create(CiListApi.class).getWords(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // A non-200 code takes the same path as a network error: a toast appears and the
                // screen closes.
                if (jsonObject.get("code").getAsInt() != 200) {
                    onError(null);
                    return;
                }
                for (JsonElement word : jsonObject.getAsJsonArray("data")) {
                    words.add(word.getAsString());
                }
                startTurn();
            }

            @Override
            public void onError(Throwable e) {
                showToast("词库加载失败");
                finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void startTurn() {
        // Each player gets a fresh log. left is reset before the first tick, which arrives one
        // second later.
        results[turn] = new StringBuilder();
        left = seconds;
        pbTime.setProgress(left);
        nextWord();
        handler.postDelayed(tick, 1000);
    }

    private void nextWord() {
        // Wraps with modulo. With 3 words, counter values 0, 1, 2, 3 show words 0, 1, 2, 0, and
        // the next player continues from where the last one stopped.
        tvWord.setText(words.get(index++ % words.size()));
    }

    private void mark(boolean right) {
        // 未开始或已结束
        if (left <= 0) {
            return;
        }
        if (right) {
            scores[turn]++;
        }
        // Logs the word as it is shown, before nextWord replaces it.
        results[turn].append(tvWord.getText()).append(right ? "  答对\n" : "  跳过\n");
        nextWord();
    }

    private void showResult() {
        StringBuilder text = new StringBuilder();
        // Each player's score line, numbered from 1, is followed by that player's word log.
        for (int i = 0; i < players; i++) {
            text.append("第").append(i + 1).append("位：").append(scores[i]).append("分\n").append(results[i]);
        }
        // The dialog cannot be cancelled, so only the OK button closes it and the screen.
        new AlertDialog.Builder(this)
                .setTitle("结果")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> finish())
                .show();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        // 屏幕朝下为负，朝上为正（度）
        double pitch = Math.toDegrees(Math.atan2(v[2], Math.hypot(v[0], v[1])));
        // Pitch is the angle between gravity and the screen plane. Held upright, gravity lies
        // along x or y, so z is near 0 and pitch near 0, which re-arms the tilt. Lying flat face
        // up gives atan2(9.8, 0) = 90 degrees.
        if (Math.abs(pitch) < 5) {
            armed = true;
        } else if (armed && SettingsStore.isFirstSwitchOn() && -pitch > SettingsStore.getFirstInterval()) {
            // A face-down tilt beyond the first interval counts as right: with an interval of 30,
            // a pitch of -40 gives 40 > 30. armed stays false until the phone returns within 5
            // degrees, so one tilt scores once.
            armed = false;
            mark(true);
        } else if (armed && SettingsStore.isSecondSwitchOn() && pitch > SettingsStore.getSecondInterval()) {
            // A face-up tilt beyond the second interval counts as a skip. The branches are checked
            // in order, so the face-down one wins when both apply.
            armed = false;
            mark(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Readings arrive only between onResume and onPause, so tilts are ignored while this
        // screen is not in the foreground.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending tick so that it cannot run startTurn or showResult after the screen is
        // gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
