/*
 * Lists the user's earlier feedback and sends new feedback. onCreate builds a BaseQuickAdapter
 * over raw JSON objects and loads the list. send posts the trimmed text and, on a 200 reply,
 * clears the box and calls loadList again so the new entry appears. Neither request shows the
 * loading dialog, but both add their subscription to disposables so they end with the page.
 */
package com.draromex.utillib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zcwl.nicai.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.ApiService;
import network.HttpClient;
import util.ScreenUtils;

// 意见反馈：本机或本账号提交过的反馈（新的在前），底部输入框提交新的
public class FeedbackListActivity extends BaseActivity {
    /**
     * Holds rows as JsonObjects taken straight from the reply; convert reads "content" and "time"
     * from each, so every row needs both keys.
     */
    private BaseQuickAdapter<JsonObject, BaseViewHolder> adapter;
    private EditText etContent;
    private ApiService api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_list_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // One service instance serves both loadList and send.
        api = HttpClient.getInstance().getRetrofit().create(ApiService.class);
        etContent = findViewById(R.id.et_content);
        adapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.feedback_item) {
            @Override
            protected void convert(@NotNull BaseViewHolder holder, JsonObject item) {
                holder.setText(R.id.tv_content, item.get("content").getAsString());
                // The time value goes to formatTime unscaled, with a pattern precise to the
                // minute: year-month-day, then hour:minute.
                holder.setText(R.id.tv_time, ScreenUtils.formatTime(item.get("time").getAsLong(), "yyyy-MM-dd HH:mm"));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.rv_feedback);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
        // Loading starts after the adapter exists, because onNext calls adapter.setList.
        loadList();
    }

    private void loadList() {
        api.feedbackList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // A fresh list replaces the adapter's whole data set; a code other than 200 yields
                // an empty list, so the screen shows no entries rather than the old ones.
                List<JsonObject> list = new ArrayList<>();
                if (jsonObject.get("code").getAsInt() == 200) {
                    // Entries keep the server's order.
                    for (JsonElement item : jsonObject.getAsJsonArray("data")) {
                        list.add(item.getAsJsonObject());
                    }
                }
                adapter.setList(list);
            }

            @Override
            public void onError(Throwable e) {
                showToast("网络连接错误，请重试！");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void send() {
        String content = etContent.getText().toString().trim();
        // Trimming first makes input of only spaces count as empty, so it is not sent.
        if (content.isEmpty()) {
            showToast("请输入反馈内容");
            return;
        }
        api.sendFeedback(content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if (jsonObject.get("code").getAsInt() != 200) {
                    showToast(jsonObject.get("message").getAsString());
                    return;
                }
                // After a successful send the box is cleared and the list is fetched again rather
                // than the entry being added locally, so the order shown stays the server's.
                etContent.setText("");
                showToast("感谢您的反馈");
                loadList();
            }

            @Override
            public void onError(Throwable e) {
                showToast("网络连接错误，请重试！");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackListActivity.class));
    }
}
