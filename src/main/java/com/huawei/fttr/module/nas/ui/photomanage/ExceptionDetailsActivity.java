/*
 * Lists every exception held by the ExceptionWarringUtil singleton in a RecyclerView inside a
 * pull-to-refresh layout, with a back button that finishes the screen. showContent creates the
 * adapter, which the refresh listener later calls.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fttr.module.nas.NasUtil.ExceptionWarringUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;

import java.util.ArrayList;

import unnamed.ExceptionDetailsAdapter;
import unnamed.ExceptionDetailsBinding;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

/**
 * 异常详情
 */
public class ExceptionDetailsActivity extends BaseActivity {
    public static final String TAG = "ExceptionDetailsActivity";

    /**
     * Created in loadExceptionList; the refresh listener depends on it being non-null.
     */
    public ExceptionDetailsAdapter exceptionDetailsadapter;
    public ExceptionDetailsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = ExceptionDetailsBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        TabLayoutHelper.applyTitleStyle(binding.titleBar);

        showContent();

        setupBackButton();
        // 初始化下拉刷新组件
        binding.refreshLayout.setHeaderView(new NasHeaderView(this));
        // A pull calls the adapter's own refresh and stops the spinner right away; the exception
        // list is not fetched again here.
        binding.refreshLayout.setOnRefreshListener(TAG, () -> {
            exceptionDetailsadapter.refresh();
            binding.refreshLayout.finishRefresh();
        });
    }

    public final void setupBackButton() {
        binding.backButton.setOnClickListener(v -> finish());
    }

    public final void showContent() {
        binding.refreshLayout.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        loadExceptionList();
    }

    public final void loadExceptionList() {
        // The list is taken once, when the adapter is created.
        ArrayList<ExceptionWarringUtil.ExceptionWarning> exceptionList =
                ExceptionWarringUtil.getInstance().getAllExceptions();

        exceptionDetailsadapter = new ExceptionDetailsAdapter(this, exceptionList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(exceptionDetailsadapter);
    }
}
