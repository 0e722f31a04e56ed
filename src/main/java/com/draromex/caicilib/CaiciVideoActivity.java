/*
 * Lists the regular files in the app's external Movies folder and opens a tapped one in another
 * app through a content URI. Files are collected once in onCreate, and a placeholder image shows
 * when the list is empty. The same list backs both the adapter and the click handler.
 */
package com.draromex.caicilib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.draromex.caicilib.databinding.CaiciVideoActivityBinding;
import com.draromex.utillib.activity.BaseActivity;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.ScreenUtils;

// 视频列表：应用 Movies 文件夹里的视频，点击用系统播放器打开
public class CaiciVideoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaiciVideoActivityBinding binding = CaiciVideoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        List<File> files = new ArrayList<>();
        File[] children = getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
        // listFiles returns null when the path is not a readable folder, and that case is treated
        // as an empty list.
        if (children != null) {
            for (File file : children) {
                // Subfolders are left out.
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        binding.ivNoData.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);

        BaseQuickAdapter<File, BaseViewHolder> adapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.caici_video_item, files) {
            @Override
            protected void convert(@NotNull BaseViewHolder holder, File item) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_size, ScreenUtils.getFolderSize(item));
            }
        };
        // position indexes the same list that the adapter shows, so the two stay in step.
        adapter.setOnItemClickListener((adapter1, view, position) -> play(files.get(position)));
        binding.rvFile.setLayoutManager(new LinearLayoutManager(this));
        binding.rvFile.setAdapter(adapter);
    }

    // 通过 FileProvider 交给系统播放器
    private void play(File file) {
        // The authority must match a FileProvider declared for this package, with the file under
        // one of its configured paths; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        // Grants the receiving app read access to this one URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CaiciVideoActivity.class));
    }
}
