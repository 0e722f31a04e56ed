/*
 * Lists membership plans fetched from the server and handles buying one. Each server call goes
 * through request, which subscribes on an IO thread, shows the shared loading dialog and forwards
 * the reply's data only on code 200. buy chains three steps: create an order, hand its id to
 * Billing.pay, and after a paid result confirm the order and store the returned user in
 * LoginState.
 */
package com.draromex.userlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.draromex.userlib.R;
import com.draromex.userlib.dialog.PayResultDialog;
import com.draromex.utillib.activity.BaseActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import billing.Billing;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.HttpClient;
import network.PayApi;
import user.LoginState;

// 会员页：后台的会员套餐，购买走支付
public class VipActivity extends BaseActivity {
    private PayApi payApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_activity);
        // Created before any request, since both the plan load and every buy use this one
        // instance.
        payApi = HttpClient.getInstance().getRetrofit().create(PayApi.class);
        LinearLayout plans = findViewById(R.id.ll_plans);
        request(payApi.vipPlans(), data -> {
            JsonArray array = data.getAsJsonArray();
            // Adds one button per plan in the server's order; a plan
            // {"name":"Month","price":18,"days":30} shows as "Month ￥18 30天".
            for (int i = 0; i < array.size(); i++) {
                JsonObject plan = array.get(i).getAsJsonObject();
                Button button = new Button(this);
                button.setText(plan.get("name").getAsString() + " ￥" + plan.get("price").getAsInt()
                        + " " + plan.get("days").getAsInt() + "天");
                // Each lambda captures its own plan object, so every button orders the plan it was
                // built for.
                button.setOnClickListener(v -> buy(plan.get("id").getAsString()));
                plans.addView(button);
            }
        });
    }

    // 下单，支付后由后台开通会员
    private void buy(String planId) {
        request(payApi.createOrder(planId), data -> {
            String orderId = data.getAsJsonObject().get("order_id").getAsString();
            Billing.pay(this, orderId, paid -> {
                // An unpaid result only shows a notice: the empty callback leaves the page open,
                // and the order is not confirmed.
                if (!paid) {
                    new PayResultDialog(this, () -> {
                    }).show("支付未完成");
                    return;
                }
                request(payApi.confirmOrder(orderId), user -> {
                    LoginState.update(user.getAsJsonObject());
                    // Confirming the dialog closes the page.
                    new PayResultDialog(this, this::finish).show("开通会员成功");
                });
            });
        });
    }

    /**
     * The loading dialog is shown on subscribe and hidden on a reply or an error, so each nested
     * call in buy shows it in turn. A reply that is not 200 shows its message as a toast and skips
     * onData.
     */
    private void request(Observable<JsonObject> observable, OnData onData) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        hideLoading();
                        if (jsonObject.get("code").getAsInt() == 200) {
                            onData.run(jsonObject.get("data"));
                        } else {
                            showToast(jsonObject.get("message").getAsString());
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

    /**
     * Receives the data element of a 200 reply. Its shape depends on the call: an array for plans,
     * an object for orders and users.
     */
    interface OnData {
        void run(JsonElement data);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, VipActivity.class));
    }
}
