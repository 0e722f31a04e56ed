/*
 * One CompositeDisposable collects every subscription a subclass registers, and one lazily built
 * ProgressDialog is shown and hidden around requests. onDestroy ends both.
 */
package com.draromex.utillib.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.disposables.CompositeDisposable;

// 页面基类：订阅随页面销毁而取消，提示、加载框和标题栏
public class BaseActivity extends AppCompatActivity {
    protected final CompositeDisposable disposables = new CompositeDisposable();
    private ProgressDialog loadingDialog;

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // The dialog is built on first use and then reused, so repeated calls never stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void setLoadingText(String text) {
        // Before the first showLoading there is no dialog, and the text is dropped.
        if (loadingDialog != null) {
            loadingDialog.setMessage(text);
        }
    }

    protected void initToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
    }

    @Override
    protected void onDestroy() {
        // Clearing first disposes every pending request so their callbacks stop reaching this
        // destroyed page; the dialog is then dismissed so its window is not left attached.
        disposables.clear();
        hideLoading();
        super.onDestroy();
    }
}
