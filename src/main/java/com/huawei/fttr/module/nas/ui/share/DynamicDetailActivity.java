/*
 * Shows the media of one upload event in a shared album by hosting an ImgManageFragment. The event
 * arrives as a JSON string extra and is parsed. Its operation id, media count, description, masked
 * user name and upload-count text are then packed with the album id extra into the fragment's
 * arguments, and the fragment is added to the layout. Back presses go to the fragment first, and
 * the activity finishes only when the fragment does not take them.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.DynamicsInfoEntity;
import com.huawei.fttr.module.nas.model.entity.OpInfo;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.photomanage.ImgManageFragment;

import unnamed.LogUtils;
import unnamed.ExtendedStringUtils;
import unnamed.ActivityDynamicDetailBinding;
import unnamed.ShareDynamicsAdapter;
import androidx.annotation.Nullable;
import unnamed.TabLayoutHelper;
import unnamed.FastJsonUtils;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends BaseActivity {
    public static final String TAG = "DynamicDetailActivity";
    public ImgManageFragment imgFragment;
    public ActivityDynamicDetailBinding binding;
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDynamicDetailBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        // initView must run first, because showUploadHistory sets arguments on the fragment that
        // initView creates.
        initView();
        showUploadHistory();
    }

    private void showUploadHistory() {
        String stringExtra = getIntent().getStringExtra(
                "dynamicsInfoEntity");
        DynamicsInfoEntity dynamicsInfoEntity =
                FastJsonUtils.parseObject(stringExtra, DynamicsInfoEntity.class);
        if (dynamicsInfoEntity == null) {
            LogUtils.logInfo(TAG, "dynamicsInfoEntity is null");
            // A blank entity lets the code go on when the extra is missing or cannot be parsed;
            // the values below then come from its defaults.
            dynamicsInfoEntity = new DynamicsInfoEntity();
        }
        OpInfo opInfo = dynamicsInfoEntity.getOpInfo();
        long opId = opInfo.getOpId();
        // The count passed on is pictures plus videos, e.g. 3 pictures and 2 videos give 5.
        int count = opInfo.getPicCount() + opInfo.getVideoCount();
        // The album id defaults to -1 when the caller did not supply one.
        long albumId = getIntent().getLongExtra("albumId", -1L);
        LogUtils.logVerbose(TAG,
                "opId=" + opId + ",count=" + count + ",albumId=" + albumId);
        String opDescription = opInfo.getOpDescription();
        // The user name is passed through maskPhoneNumber before it reaches the fragment.
        String userName = ExtendedStringUtils.maskPhoneNumber(
                opInfo.getUserName());
        String uploadCount =
                ShareDynamicsAdapter.buildUploadCountText(dynamicsInfoEntity);
        Bundle args = new Bundle();
        args.putInt("key_list_type", 5);
        args.putLong("key_op_id", opId);
        args.putLong("key_op_count", count);
        args.putString("key_op_opDescription", opDescription);
        args.putString("key_op_userName", userName);
        args.putString("key_op_uploadCount", uploadCount);
        args.putInt("gallery_type", 10);
        args.putLong("key_album_id", albumId);
        // Arguments are set before the fragment is added, so they are in place when it is created.
        imgFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.rv_upload_history,
                imgFragment).commit();
    }

    private void initView() {
        binding.btnBack.setOnClickListener(this::onBackClick);
        imgFragment = new ImgManageFragment();
        TabLayoutHelper.setup(binding.titleBar);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        imgFragment = null;
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // When handleBackPress returns true, the fragment has dealt with the press and the
        // activity stays open.
        boolean hideFragment = imgFragment.handleBackPress();
        if (!hideFragment) {
            imgFragment.hideSelectTopBar();
            finish();
        }
    }
}
