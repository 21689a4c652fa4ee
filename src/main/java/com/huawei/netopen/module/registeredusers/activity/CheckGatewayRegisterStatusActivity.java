/*
 * Checks whether the local gateway has finished its initial setup and is connected to the cloud
 * platform. It then either moves on to phone registration or shows a failure message with a button
 * that goes to local login. init picks the entry path: with no "failed" extra, it first asks the
 * SDK to mark the cached gateway's config status DONE and then searches; otherwise it searches
 * straight away. The search callback takes the first result that has a non-blank MAC, caches that
 * MAC, and keeps its two status strings in fields. The search runs whether or not the DONE request
 * succeeds.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.registeredusers.R;

import java.util.List;

public class CheckGatewayRegisterStatusActivity extends UIActivity
{

    /**
     * Intent extra key; any non-empty value skips the DONE-marking step and goes straight to the
     * search.
     */
    public static final String EXTRA_FAILED = "failed";

    private static final String TAG = CheckGatewayRegisterStatusActivity.class.getSimpleName();

    private TextView descriptionText;

    private TextView nextButton;

    /**
     * Initial-config status from the last search result; the gateway counts as registered only
     * when this is "Done".
     */
    private String initConfigStatus;

    /**
     * Platform connection status from the last search result; it must be "Connected" as well as
     * the config status being "Done".
     */
    private String platConnStatus;

    private void initViews()
    {
        final ImageView backButton = findViewById(R.id.iv_top_leftbutton);
        descriptionText = findViewById(R.id.tv_description);
        final TextView preButton = findViewById(R.id.tv_pre);
        nextButton = findViewById(R.id.tv_next);
        backButton.setOnClickListener(v -> finish());
        preButton.setOnClickListener(v -> finish());
        // This button is made visible only by showRegisterFailed, so in this code it offers local
        // login only after a failure.
        nextButton.setOnClickListener(v -> {
            ActivityUtil.localLogin(CheckGatewayRegisterStatusActivity.this);
            finish();
        });
    }

    private void searchLocalGateway()
    {
        showWaitingScreen();
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>()
            {
                @Override
                public void handle(List<SearchedUserGateway> results)
                {
                    dismissWaitingScreen();
                    // An empty list only logs: the waiting screen is already gone and the
                    // description text is left as it was.
                    if (results.isEmpty())
                    {
                        Logger.error(TAG, "searchGateway isEmpty");
                        return;
                    }
                    // Only the first entry with a non-blank MAC decides the outcome, because the
                    // loop breaks after it; if every MAC is blank, nothing is shown.
                    for (SearchedUserGateway result : results)
                    {
                        if (StringUtils.isBlank(result.getDeviceMac()))
                        {
                            continue;
                        }
                        // Cached under "LOCAL_ONT_MAC", the key markConfigStatusDone reads when it
                        // sets the status.
                        AppSharedPreferences.setString("LOCAL_ONT_MAC", result.getDeviceMac());
                        initConfigStatus = result.getInitConfigStatus();
                        platConnStatus = result.getPlatConnStatus();
                        // if InitGatewayStatus is not DONE or platConnStatus is not Connected, it means register cloud fail
                        if ("Done".equals(initConfigStatus) && "Connected".equals(platConnStatus))
                        {
                            gotoRegisterByPhone();
                        }
                        else
                        {
                            showRegisterFailed();
                        }
                        // cache last cloud mac
                        AppSharedPreferences.setString("last_cloud_mac", result.getDeviceMac());
                        break;
                    }
                }

                @Override
                public void exception(ActionException exception)
                {
                    dismissWaitingScreen();
                    // A search failure is shown the same way as a gateway that is not registered.
                    showRegisterFailed();
                    Logger.error(TAG, "searchGateway, %s", exception.toString());
                }
            });
    }

    private void showRegisterFailed()
    {
        nextButton.setVisibility(View.VISIBLE);
        descriptionText.setText(getString(R.string.register_gateway_failed_tips));
    }

    private void gotoRegisterByPhone()
    {
        // Records DONE in the application-wide state before leaving.
        BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
        startActivity(new Intent(this, RegisterByPhoneActivity.class));
        // Finishing removes this screen, so going back from phone registration does not return
        // here.
        finish();
    }

    private void markConfigStatusDone()
    {
        final String localONTDeviceMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        final SetGatewayConfigStatusParam param = new SetGatewayConfigStatusParam();
        param.setConfigStatus(GatewayConfigStatus.DONE);
        ModuleFactory.getSDKService().setGatewayConfigStatus(localONTDeviceMac, false, param, new Callback<SetGatewayConfigStatusResult>()
        {
            @Override
            public void handle(SetGatewayConfigStatusResult result)
            {
                // The search runs on success and on failure alike, so a failed DONE request only
                // adds a log line.
                searchLocalGateway();
            }

            @Override
            public void exception(ActionException exception)
            {
                Logger.error(TAG, exception.toString());
                searchLocalGateway();
            }
        });
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_check_gateway_register_status;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // Swipe-back is disabled, so the screen can only be left through its buttons or the back
        // key.
        setSwipeBackEnable(false);
        String failed = getIntent().getStringExtra(EXTRA_FAILED);
        initViews();
        // TextUtils.isEmpty is true for both a missing extra (null) and an empty string; either
        // one leads to marking DONE first.
        if (TextUtils.isEmpty(failed))
        {
            markConfigStatusDone();
        }
        else
        {
            searchLocalGateway();
        }
    }

    @Override
    protected void setStatusBar(int colorRes, boolean darkTheme, boolean translucent)
    {
        // The caller's color and dark-theme arguments are ignored; the theme color and a non-dark
        // bar are always used, and only the translucent flag is passed through.
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, translucent);
    }

}
