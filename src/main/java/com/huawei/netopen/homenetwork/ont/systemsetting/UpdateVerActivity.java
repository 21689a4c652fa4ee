/*
 * Shows whether a newer app version exists, using the flag, name, description and download URL
 * passed in by SystemSettingActivity, and lets the user start the download. initView reads the
 * extras, binds views and sets up either the enabled update state or the disabled latest-version
 * state. Tapping update starts UpdateService right away. On a mobile network without a saved
 * permission, it first asks through a dialog that can also store that permission. When a newer
 * version exists, a one-row list links to VersionDetailActivity with the name and description.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.homenetwork.common.view.dialog.ItemClickCallback;
import com.huawei.netopen.homenetwork.setting.UpdateService;

import java.util.List;

public class UpdateVerActivity extends UIActivity {

    private boolean haveNewVersion = false;

    private String newVersionName, newVersionDes, newVersionUrl;

    private TextView versionNameText, findNewVersionTip, updatingTip, versionInfoLog;

    private View redCircleView;

    private Button updateButton;

    private ListView logListView;

    private UpdateLogAdapter logAdapter;

    /**
     * 是否升级
     */
    private void onUpdateClick(View view) {
        // The dialog appears only on a mobile network while ALLOW_MOBILE_NETWORK_DOWNLOAD is not
        // stored as true; otherwise the download starts straight away.
        if (NetworkUtils.isMobileNetwork(this) && !PreferenceStore.getBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
            playEnterAnimation();
        } else {
            playExitAnimation();
        }
    }

    /**
     * 跳转至版本详情页
     */
    private void onLogItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Passes the same name and description whichever row is tapped, since the list has a
        // single row.
        Intent iVerDetail = new Intent(UpdateVerActivity.this, VersionDetailActivity.class);
        iVerDetail.putExtra("VersionName", newVersionName);
        iVerDetail.putExtra("VersionDesc", newVersionDes);
        startActivity(iVerDetail);
    }

    /**
     * 返回的点击事件
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 初始化控件
     */
    private void fixScreenOrientation() {

        // Must run after haveNewVersion is read from the intent, because the log list is set up
        // only when it is true.
        versionNameText = findViewById(R.id.tv_update_ver_name);
        redCircleView = findViewById(R.id.view_update_ver_red_circle);
        findNewVersionTip = findViewById(R.id.tv_update_ver_find_new_version_tip);
        updatingTip = findViewById(R.id.tv_update_ver_is_updating_tip);
        updateButton = findViewById(R.id.btn_update_ver_to_update);
        logListView = findViewById(R.id.lv_update_ver_main);
        versionInfoLog = findViewById(R.id.tv_version_info_log);
        // The listener is set in both states, but in the no-update state the button is disabled.
        updateButton.setOnClickListener(v -> onUpdateClick(v));

        if (!haveNewVersion) {
            // With no newer version, the log heading is hidden and the list gets no adapter.
            versionInfoLog.setVisibility(View.INVISIBLE);
        } else {
            versionInfoLog.setVisibility(View.VISIBLE);
            // Its single row is built from newVersionName at display time.
            logAdapter = new UpdateLogAdapter(UpdateVerActivity.this, null);
            logListView.setAdapter(logAdapter);
            logListView.setOnItemClickListener((adapterView, view, position, id) -> onLogItemClick(adapterView, view, position, id));
        }
    }

    /**
     * 移动网络下载新版本提示
     */
    private void playEnterAnimation() {
        DialogUtils.showItemDialog(UpdateVerActivity.this, getString(R.string.upgrade_tip),
                getString(R.string.moble_net_update_app), new ItemClickCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onItemClick(int position) {
                        // Both choices start the download. Position 1 also stores the permission,
                        // so later taps on a mobile network skip this dialog. Cancel does nothing.
                        if (position == 0) {
                            playExitAnimation();
                        } else if (position == 1) {
                            playExitAnimation();
                            PreferenceStore.putBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                        }
                    }
                });
    }

    /**
     * 点击下载确认下载
     */
    private void playExitAnimation() {
        // Starts UpdateService with the download URL under the "url" key, which is null if the
        // caller sent none. It then swaps the button for the in-progress tip, so it cannot be
        // tapped again on this screen.
        Intent updateService = new Intent(UpdateVerActivity.this, UpdateService.class);
        updateService.putExtra("url", newVersionUrl);
        startService(updateService);
        updatingTip.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.GONE);
    }

    @Override
    protected void applyStatusBar(int color, boolean navigationBarEnabled, boolean enabled) {
        // Ignores the passed color and navigation flag and always uses the theme color and false;
        // only enabled is passed through.
        super.applyStatusBar(R.color.theme_color, false, enabled);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // A missing flag defaults to false, which gives the no-update state.
        haveNewVersion = getIntent().getBooleanExtra(SystemSettingActivity.EXTRA_HAVE_NEW_VERSION_APP, false);
        String newVersionName = getIntent().getStringExtra(SystemSettingActivity.EXTRA_NEW_VERSION_NAME);
        newVersionDes = getIntent().getStringExtra(SystemSettingActivity.EXTRA_NEW_VERSION_DES);
        newVersionUrl = getIntent().getStringExtra(SystemSettingActivity.EXTRA_NEW_VERSION_URL);

        fixScreenOrientation();

        ImageView leftbutton = findViewById(R.id.iv_top_white_leftbutton);
        leftbutton.setOnClickListener(v -> onBackClick(v));
        leftbutton.setImageResource(R.drawable.top_back_big);
        findViewById(R.id.iv_top_white_rightfirstbutton).setVisibility(View.GONE);
        TextView title = findViewById(R.id.tv_topwhite_centertitle);
        title.setText(getString(R.string.title_update));

        // The field is set from the local copy; the adapter's row and the item click read the
        // field when they run.
        this.newVersionName = newVersionName;

        if (haveNewVersion) {
            // An empty name leaves the layout's own text in place.
            if (!TextUtils.isEmpty(newVersionName)) {
                versionNameText.setText(newVersionName);
            }
            redCircleView.setVisibility(View.VISIBLE);

            findNewVersionTip.setText(getResources().getString(R.string.detect_new_version_app));
            updateButton.setEnabled(true);
            // API 21 and later use the getDrawable overload that takes a theme; older versions use
            // the one without it.
            updateButton.setBackground(Build.VERSION.SDK_INT >= 21
                    ? getResources().getDrawable(R.drawable.bg_blue_solid_round_corner, null)
                    : getResources().getDrawable(R.drawable.bg_blue_solid_round_corner));
        } else {
            // Without a newer version, the installed version name is shown and the button is
            // disabled on a gray background.
            String curretnVersion = SystemUtils.getVersionName();
            versionNameText.setText(curretnVersion);

            redCircleView.setVisibility(View.GONE);

            findNewVersionTip.setText(getResources().getString(R.string.app_latest_version_tip));
            updateButton.setEnabled(false);
            // Same version split for getColor, with the theme overload from API 23.
            updateButton.setBackgroundColor(Build.VERSION.SDK_INT >= 23
                    ? getResources().getColor(R.color.gray_color, null) : getResources().getColor(R.color.gray_color));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_ver;
    }

    /**
     * app升级说明
     */
    class UpdateLogAdapter extends BaseAdapter {
        Context context;

        public UpdateLogAdapter(Context context, List<Object> logList) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Always exactly one row, whatever list was passed to the constructor.
            return 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Reuses the recycled row view when there is one and inflates a new one only
            // otherwise.
            if (view == null) {
                view = View.inflate(context, R.layout.item_update_ver_loglist, null);
            }
            TextView log_title = view.findViewById(R.id.tv_update_ver_loglist_title);
            // The title is the major_updates format with newVersionName filled in, and the date
            // view is hidden.
            String log_text = String.format(getString(R.string.major_updates), newVersionName);
            log_title.setText(log_text);

            TextView date_time = view.findViewById(R.id.iv_update_ver_date);
            date_time.setVisibility(View.GONE);
            return view;
        }

    }
}
