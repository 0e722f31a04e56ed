package com.draromex.caicilib;

import android.content.Context;
import android.content.Intent;

import com.draromex.utillib.activity.BaseActivity;

public class CaiciActivity extends BaseActivity {
    public static void start(Context context, String ciId, int seconds, int players) {
        context.startActivity(new Intent(context, CaiciActivity.class)
                .putExtra("id", ciId).putExtra("seconds", seconds).putExtra("players", players));
    }
}
