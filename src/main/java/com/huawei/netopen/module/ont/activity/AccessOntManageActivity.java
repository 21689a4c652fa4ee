/*
 * Shows the details of the access gateway. The screen wires up the back button, title, labels and
 * a replace-SN button, then queries a week of user labels from the maintenance SDK service and
 * fills the model, SN and vendor fields from the label names that come back. init runs initViews
 * before queryAccessOntLabel because the asynchronous callback writes into the view fields that
 * initViews assigns. On failure, every field falls back to the unknown string.
 */
package com.huawei.netopen.module.ont.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.maintenance.GatewayLabelInfo;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.Period;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam;
import com.huawei.netopen.module.ont.control.ReplaceSnService;

import java.util.Calendar;
import java.util.List;

/**
 * 接入设备界面
 *
 */
public class AccessOntManageActivity extends UIActivity {
    /**
     * These three values are the label names matched in the callback's switch, and any other label
     * name returned by the service is ignored.
     */
    public static final String ACCESS_ONT_TYPE = "ont_type";
    public static final String ACCESS_ONT_SN = "ont_sn";
    public static final String ACCESS_ONT_VENDOR = "ont_vendor";
    /**
     * Days subtracted from today to get the first day of the query window; with the 23:59:59 end
     * constants, the window covers the seven full days before today.
     */
    private static final int DAYS_BEFORE_CURRENT = 7;
    private static final int END_HOUR_OF_DAY = 23;
    private static final int END_MINUTE_OF_DAY = 59;
    private static final int END_SECOND_OF_DAY = 59;
    private TextView mTvAccessOntName;

    private TextView mTvAccessOntModel;

    private TextView mTvAccessOntSn;

    private TextView mTvAccessOntVendor;

    private ImageView mGrateWayImg;

    private Button mBtnReplaceSn;

    private void initViews() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> AccessOntManageActivity.this.finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(getString(com.huawei.netopen.common.R.string.ap_gateway));

        mGrateWayImg = findViewById(com.huawei.netopen.module.ont.R.id.iv_access_ont_icon);

        mTvAccessOntName = findViewById(com.huawei.netopen.module.ont.R.id.tv_access_ont_name);
        mTvAccessOntModel = findViewById(com.huawei.netopen.module.ont.R.id.tv_access_ont_model);
        mTvAccessOntSn = findViewById(com.huawei.netopen.module.ont.R.id.tv_access_ont_sn);
        mTvAccessOntVendor = findViewById(com.huawei.netopen.module.ont.R.id.tv_access_ont_vendor);

        mBtnReplaceSn = findViewById(com.huawei.netopen.module.ont.R.id.tv_replace);
        // The button is made visible only when a gateway SN is cached and isNceNewVersion is true;
        // otherwise it keeps the visibility set in the layout, and its click listener is attached
        // either way.
        if (BaseApplication.getInstance().getGatewayLabelInfo() != null && !TextUtils.isEmpty(BaseApplication.getInstance().getGatewayLabelInfo().getSn()) && BaseApplication.getInstance().isNceNewVersion()) {
            mBtnReplaceSn.setVisibility(View.VISIBLE);
        }
        mBtnReplaceSn.setOnClickListener(view -> new ReplaceSnService().showReplaceGatewaySnDialog(AccessOntManageActivity.this));
    }

    private void queryAccessOntLabel() {
        // The stored SourceObjects value is used as the label object id; without it no query is
        // sent, no waiting screen appears and the fields keep their layout text.
        String userId = AppSharedPreferences.getString("SourceObjects");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        UserLabelFilter filter = new UserLabelFilter();
        // 标签对象id
        filter.setSourceObjects(userId);
        // 两个日期组成查询一周的记录
        Calendar calendar = Calendar.getInstance();
        // The numeric fields are Calendar.YEAR, Calendar.MONTH and Calendar.DAY_OF_MONTH.
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        // This can be zero or negative early in a month, and the default lenient Calendar rolls it
        // back into the previous month. Example: the 10th gives a start of the 3rd at 00:00:00 and
        // an end of the 9th at 23:59:59.
        int startDateOfWeek = day - DAYS_BEFORE_CURRENT;
        // 将日期精确到天
        calendar.set(year, month, startDateOfWeek, 0, 0, 0);
        filter.setStartTime(calendar.getTimeInMillis());
        calendar.set(year, month, day - 1, END_HOUR_OF_DAY, END_MINUTE_OF_DAY, END_SECOND_OF_DAY);
        // The window ends at the last second of yesterday.
        filter.setEndTime(calendar.getTimeInMillis());
        // 频率， 周
        filter.setPeriod(Period.WEEK);

        GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabelInfo();
        // The serial number filter is added only when a non-empty gateway SN is cached; otherwise
        // the query runs with the user id and time window alone.
        if (gatewayLabelInfo != null && !TextUtils.isEmpty(gatewayLabelInfo.getSn())) {
            filter.setSerialNumber(gatewayLabelInfo.getSn());
        }

        // 查用户标签列表
        queryUserLabelList(filter);
        showWaitingScreen();
    }

    private void queryUserLabelList(UserLabelFilter filter) {
        ModuleFactory.getMaintenanceSDKService().queryUserLabelList(new UserLabelQueryParam(filter), new Callback<List<UserLabel>>() {
            @Override
            public void handle(List<UserLabel> labels) {
                // An empty list leaves every field unchanged and only hides the waiting screen.
                // For each label, an empty value is shown as unknown, and if a name repeats, the
                // last label wins.
                if (labels.size() > 0) {
                    for (UserLabel label : labels) {
                        String msg;
                        if (TextUtils.isEmpty(label.getLabelValue())) {
                            msg = getResources().getString(com.huawei.netopen.common.R.string.str_unknown);
                        } else {
                            msg = label.getLabelValue();
                        }
                        switch (label.getLabelName()) {
                            case ACCESS_ONT_TYPE:
                                mTvAccessOntModel.setText(msg);
                                // The type label also picks the gateway icon, looked up from the
                                // displayed text, so an empty type yields the icon for the unknown
                                // string.
                                mGrateWayImg.setImageResource(DeviceUtil.getOntImageByType(AccessOntManageActivity.this, msg));
                                break;
                            case ACCESS_ONT_SN:
                                mTvAccessOntSn.setText(msg);
                                break;
                            case ACCESS_ONT_VENDOR:
                                mTvAccessOntVendor.setText(msg);
                                break;
                            default:
                                break;
                        }
                    }
                    // No label supplies the name, so it is set to unknown whenever at least one
                    // label comes back.
                    mTvAccessOntName.setText(com.huawei.netopen.common.R.string.str_unknown);
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                mTvAccessOntName.setText(com.huawei.netopen.common.R.string.str_unknown);
                mTvAccessOntModel.setText(com.huawei.netopen.common.R.string.str_unknown);
                mTvAccessOntSn.setText(com.huawei.netopen.common.R.string.str_unknown);
                mTvAccessOntVendor.setText(com.huawei.netopen.common.R.string.str_unknown);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.ont.R.layout.activity_access_ont_manage;
    }

    @Override
    protected void init(Bundle savedInstance) {
        initViews();
        queryAccessOntLabel();
    }

    @Override
    protected void setStatusBar(int colorId, boolean needChangeColor, boolean isLightIcon) {
        // The colorId passed in is ignored, and the status bar always uses the gray background
        // colour.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, needChangeColor, isLightIcon);
    }
}
