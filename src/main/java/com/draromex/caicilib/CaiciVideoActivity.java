package com.draromex.caicilib;

import android.content.Context;
import android.content.Intent;

import com.draromex.utillib.activity.BaseActivity;

public class CaiciVideoActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CaiciVideoActivity.class));
    }
}
