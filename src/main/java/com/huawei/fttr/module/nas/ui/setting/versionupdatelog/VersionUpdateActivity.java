/*
 * Shows the version update log as a list. onCreate colors the status bar, styles the title and
 * builds a one-entry list of update items. It hands that list to VersionUpdateAdapter on the list
 * view and then wires the back button to close the screen. start launches it with no extras.
 */
package com.huawei.fttr.module.nas.ui.setting.versionupdatelog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ProductVariant;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

public class VersionUpdateActivity extends BaseActivity {

    public ImageView backButton;

    private void onBackClick(View view) {
        finish();
    }

    private void bindClickListeners() {
        // This must run after onCreate has assigned backButton from the layout, or the listener
        // would be set on a null field.
        backButton.setOnClickListener(this::onBackClick);
    }

    public static void start(Context context) {
        Intent versionIntent = new Intent(context, VersionUpdateActivity.class);
        context.startActivity(versionIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        setContentView(R.layout.activity_version_update);
        backButton = findViewById(R.id.iv_top_left);
        TabLayoutHelper.applyTitleStyle(findViewById(R.id.iv_top_title));
        ListView versionUpdateList = findViewById(R.id.version_update_list);
        // The storage-type resource is a format string filled with the resolved product variant;
        // Locale.ENGLISH fixes the formatting locale instead of using the device default.
        String familyStorageType = String.format(Locale.ENGLISH, getString(R.string.nas_family_storage_type), ProductVariant.resolveVariant());
        List<VersionUpdateAdapter.UpdateItem> dataList = new ArrayList<>();
        // There is only one entry. The formatted storage type becomes the item's title, and the
        // version title and description strings become its subtitle and content.
        dataList.add(new VersionUpdateAdapter.UpdateItem(R.drawable.version_update_test, familyStorageType,
                getString(R.string.version_1_0_1_title), getString(R.string.version_1_0_1_desc)));
        versionUpdateList.setAdapter(new VersionUpdateAdapter(this, R.layout.version_update_list_item, dataList));
        bindClickListeners();
    }
}
