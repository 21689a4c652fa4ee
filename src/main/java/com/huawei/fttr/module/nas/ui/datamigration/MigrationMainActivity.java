/*
 * Entry screen for data migration: the start button deletes every stored migration transfer record
 * on a background thread and opens the data-selection screen, while the top-left image closes this
 * screen.
 */
package com.huawei.fttr.module.nas.ui.datamigration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;

public class MigrationMainActivity extends BaseActivity implements View.OnClickListener {
    public Button startMigrationButton;

    public ImageView topLeftImage;

    private void onTopLeftClick(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.start_migration) {
            // 清除数据库数据
            NasThreadUtil.runInBackground(() -> {
                NasModule.getInstance().getAppDatabase().getMigrationTransDao().clear();
            });
            this.startActivity(new Intent(this, ChooseMigrationDataActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migration_main);
        startMigrationButton = findViewById(R.id.start_migration);
        topLeftImage = findViewById(R.id.iv_top_left);
        startMigrationButton.setOnClickListener(this);
        // The top-left image has its own handler, so onClick only needs to check the start
        // button's id.
        topLeftImage.setOnClickListener(this::onTopLeftClick);
        TabLayoutHelper.applyTitleStyle((TextView) findViewById(R.id.iv_top_title));
        StatusBarUtil.setStatusBarLightMode(this, !StatusBarUtil.isDarkMode(this));
    }
}
