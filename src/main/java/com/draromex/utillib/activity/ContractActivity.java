/*
 * Displays the agreement layout under a toolbar whose back arrow acts like the back key; it only
 * sets the layout and the navigation.
 */
package com.draromex.utillib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.zcwl.nicai.R;

// 用户协议和隐私政策（文字在资源里）
public class ContractActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);
        // initToolbar sets only the icon, so the back action is wired here.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ContractActivity.class));
    }
}
