/*
 * Signs a user in with an account and password. onCreate wires the contract link and the sign-in
 * button. signIn checks the input locally, calls the sign-in endpoint on an IO thread and handles
 * the reply on the main thread. A 200 reply passes the token and the data object to LoginState,
 * closes the page and runs any action waiting in LoginGate.pendingAction.
 */
package com.draromex.userlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.draromex.userlib.R;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.activity.ContractActivity;
import com.google.gson.JsonObject;

import app.selnerio.LoginGate;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.ApiService;
import network.HttpClient;
import user.LoginState;

// 登录页：账号密码登录，新账号由后台注册
public class SignInActivity extends BaseActivity {
    private EditText etAccount;
    private EditText etPassword;
    private CheckBox cbAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_activity);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        cbAgree = findViewById(R.id.cb_agree);
        // 用户协议
        findViewById(R.id.tv_contract).setOnClickListener(v -> ContractActivity.start(this));
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> signIn());
    }

    private void signIn() {
        // The account is trimmed but the password is not, so spaces typed into the password are
        // sent as part of it.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Empty fields are checked before the agreement box, so one tap shows at most one toast.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast("请输入账号和密码");
            return;
        }
        if (!cbAgree.isChecked()) {
            showToast("请先同意用户协议");
            return;
        }
        HttpClient.getInstance().getRetrofit().create(ApiService.class).signIn(account, password)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription lets BaseActivity.onDestroy dispose it, so a
                        // reply arriving after the page is destroyed is not delivered here.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        hideLoading();
                        // Any code other than 200 shows the reply's message and leaves the page
                        // open for another try.
                        if (jsonObject.get("code").getAsInt() != 200) {
                            showToast(jsonObject.get("message").getAsString());
                            return;
                        }
                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                        LoginState.signIn(data.get("token").getAsString(), data);
                        finish();
                        // 执行登录前登记的动作，只执行一次
                        LoginGate.ResumeAction action = LoginGate.pendingAction;
                        LoginGate.pendingAction = null;
                        if (action != null) {
                            action.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignInActivity.class));
    }
}
