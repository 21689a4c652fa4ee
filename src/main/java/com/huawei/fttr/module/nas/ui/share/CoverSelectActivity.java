/*
 * Shows the photos of one album in a four-column grid so the user can pick the album cover. start
 * passes the album as a parcelable extra, and onCreate reads it back and builds the view model
 * before initView, since initView uses both the album id and the view model. Tapping a photo asks
 * the view model to make that file the album's cover and closes the screen at once; the back
 * button only closes it.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import unnamed.ActivityCoverSelectBinding;
import unnamed.CoverSetViewModel;
import unnamed.PhotoGridAdapter;
import androidx.annotation.Nullable;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

public class CoverSelectActivity extends BaseActivity {
    public static final String TAG = "CoverSelectActivity";

    public ActivityCoverSelectBinding binding;

    public PhotoGridAdapter adapter;
    public AlbumEntity album;
    public CoverSetViewModel viewModel;

    public static void start(Context context, AlbumEntity albumEntity) {
        Intent intent = new Intent(context, CoverSelectActivity.class);
        // The key "albumEntity" must match the one onCreate reads with getParcelableExtra.
        intent.putExtra("albumEntity", albumEntity);
        context.startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initView() {
        binding.btnBack.setOnClickListener(this::onBackClick);

        adapter = new PhotoGridAdapter(this, binding.rvPhotos, true, false);
        adapter.setClickListener((fileItem, position) -> {
            // The request is sent and the screen finishes in the same tap, without waiting for a
            // result, so the choice cannot be changed here.
            viewModel.setAlbumCover(fileItem.getFid(), album.getAlbumId());
            finish();
        });
        binding.rvPhotos.setAdapter(adapter);
        setupGridLayout(binding.rvPhotos);

        // 观察数据
        viewModel.getAlbumFiles(album.getAlbumId())
                .observe(this, files -> {
                    // Each emitted value goes to the adapter together with the activity lifecycle,
                    // and the observation itself ends when the activity is destroyed.
                    adapter.submitData(getLifecycle(), files);
                });

        TabLayoutHelper.setup(binding.titleBar);
    }

    public final void setupGridLayout(RecyclerView recyclerView) {
        GridLayoutManager layoutManager = new GridLayoutManager(
                this,
                4 // 列数
        );
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = ActivityCoverSelectBinding.inflate(LayoutInflater.from(this), null, false);
        // Read before initView, which needs its album id for the click handler and the query.
        album = getIntent().getParcelableExtra("albumEntity");
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(CoverSetViewModel.class);
        initView();
    }
}
