/*
 * Checks whether the phone is on Wi-Fi and whether a gateway can be found, then shows one of three
 * result screens. Each onResume shows the detecting screen and calls searchGateway, which sets the
 * shared state field and draws it through updateState. A found gateway's MAC is saved in
 * PreferenceStore and read back by showConnectedState. The Next button reads state: a found
 * gateway leads to RegisterByPhoneActivity, and anything else opens the system Wi-Fi settings.
 * When location is off on API 28 and above, initView also offers a location dialog whose result is
 * handled in onActivityResult.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import unnamed.CallbackLogger;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import unnamed.StringUtils2;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.homenetwork.common.view.dialog.ConfirmCallback;
import com.huawei.netopen.module.registeredusers.activity.RegisterByPhoneActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;

public class CheckNetworkActivity extends UIActivity {

    /**
     * Drawn for STATE_NO_GATEWAY: Wi-Fi is connected, but the search failed or found no usable
     * MAC; Next then opens Wi-Fi settings, because state is not STATE_GATEWAY_FOUND.
     */
    private void showWifiConnectFailed() {
        titleText.setText(getString(R.string.error_connect_fifi));
        descriptionText.setText(R.string.register_second_gateway_content);
        wifiNameText.setVisibility(View.GONE);
        nextText.setText(getString(R.string.register_second_connected_wireless_network));
        statusImage.setImageResource(R.drawable.wifi_connect_error);
        wifiNameText.setVisibility(View.GONE);
        helpImage.setVisibility(View.GONE);
    }

    /**
     * Drawn for STATE_GATEWAY_FOUND; the MAC is read from the preference that onSearched writes
     * just before it calls updateState, so that write must stay first.
     */
    private void showConnectedState() {
        titleText.setText(getString(R.string.connect_hw_wifi_tip));
        descriptionText.setVisibility(View.GONE);
        nextText.setText(getString(R.string.next));
        statusImage.setImageResource(R.drawable.wifi_normal_connect);
        wifiNameText.setVisibility(View.VISIBLE);
        wifiNameText.setText(NetworkUtils.getWifiName(this));
        helpImage.setVisibility(View.GONE);
        ontTypeText.setText(ontType);
        ontMacText.setText(PreferenceStore.getString("LOCAL_ONT_MAC"));
        // The Wi-Fi name row is shown only while location services are on, the same rule
        // onActivityResult applies.
        if (NetworkUtils.isLocationEnabled(this)) {
            wifiNameLayout.setVisibility(View.VISIBLE);
        } else {
            wifiNameLayout.setVisibility(View.GONE);
        }
        ontMacLayout.setVisibility(View.VISIBLE);
        ontTypeLayout.setVisibility(View.VISIBLE);
        preText.setVisibility(View.GONE);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private static void onHelpClicked(View view) {
        
    }

    /**
     * state starts at 0, so any value other than STATE_GATEWAY_FOUND, including no finished
     * search, sends the user to the system Wi-Fi settings through restartApp.
     */
    private void onNextClicked(View view) {
        if (state != STATE_GATEWAY_FOUND) {
            restartApp();
        } else {
            Intent intent = new Intent(this, RegisterByPhoneActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Holds the result of the latest searchGateway run; onNextClicked reads it to choose where
     * Next leads.
     */
    private int state;
    /**
     * updateState draws only these three values; any other value, such as the initial 0, falls to
     * its default branch and draws nothing.
     */
    private final int STATE_NO_CONNECTION = 1;
    private final int STATE_NO_GATEWAY = 2;
    private final int STATE_GATEWAY_FOUND = 3;
    private ImageView statusImage;
    private LinearLayout bottomLayout;
    private TextView nextText;
    private LinearLayout wifiNameLayout;
    private LinearLayout ontTypeLayout;
    private LinearLayout ontMacLayout;
    private TextView wifiNameText;
    private TextView ontTypeText;
    private TextView ontMacText;
    private TextView descriptionText;
    private TextView preText;
    private TextView titleText;
    private ImageView helpImage;
    private ImageView leftButton;
    private String ontType;

    /**
     * Makes the bottom bar visible again after showDetecting hid it, then draws the chosen state;
     * the parameter shadows the field, so callers set both.
     */
    private void updateState(int state) {
        bottomLayout.setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_NO_CONNECTION:
                showNoWifi();
                break;
            case STATE_GATEWAY_FOUND:
                showConnectedState();
                break;
            case STATE_NO_GATEWAY:
                showWifiConnectFailed();
                break;
            default:
                break;
        }
    }

    /**
     * Ignores the color and font flag it is given and always passes theme_color with lightFont
     * false, keeping only the caller's isSetBackground.
     */
    @Override
    protected void applyStatusBar(int statusBarColor, boolean lightFont, boolean isSetBackground) {
        super.applyStatusBar(R.color.theme_color, false, isSetBackground);
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_check_network;
    }

    /**
     * playExitAnimation binds every view field; the show methods and onActivityResult dereference
     * those fields, so they must be bound before any of them runs.
     */
    @Override
    protected void initView(Bundle bundle) {
        onConfClick(false);
        playExitAnimation();
        // Confirm in the dialog only hides the Wi-Fi name row, while cancel opens the location
        // settings with REQUEST_LOCATION so that onActivityResult can refresh the row.
        if (Build.VERSION.SDK_INT >= 28 && !NetworkUtils.isLocationEnabled(this)) {
            DialogUtils.showLocationDialog(this, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    wifiNameLayout.setVisibility(View.GONE);
                }

                @Override
                public void onCancel() {
                    NetworkUtils.openLocationSettings(CheckNetworkActivity.this, REQUEST_LOCATION);
                }
            });
        }
    }

    private static final int REQUEST_LOCATION = 49;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_LOCATION == requestCode) {
            // Strips double quotes, so a name returned wrapped in quotes is shown without them.
            wifiNameText.setText(NetworkUtils.getWifiName(this).replace("\"", ""));
            if (NetworkUtils.isLocationEnabled(this)) {
                wifiNameLayout.setVisibility(View.VISIBLE);
            } else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds all view fields and the three click listeners.
     */
    private void playExitAnimation() {
        leftButton = (ImageView) findViewById(R.id.iv_top_leftbutton);
        titleText = (TextView) findViewById(R.id.tv_title);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        helpImage = (ImageView) findViewById(R.id.iv_help);
        statusImage = (ImageView) findViewById(R.id.iv_status);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        nextText = (TextView) findViewById(R.id.tv_next);
        wifiNameLayout = (LinearLayout) findViewById(R.id.ll_wifi_name);
        ontTypeLayout = (LinearLayout) findViewById(R.id.ll_ont_type);
        ontMacLayout = (LinearLayout) findViewById(R.id.ll_ont_mac);
        wifiNameText = (TextView) findViewById(R.id.tv_wifi_name);
        ontTypeText = (TextView) findViewById(R.id.tv_ont_type);
        ontMacText = (TextView) findViewById(R.id.tv_ont_mac);
        preText = (TextView) findViewById(R.id.tv_pre);

        nextText.setOnClickListener(v -> onNextClicked(v));
        helpImage.setOnClickListener(v -> onHelpClicked(v));
        leftButton.setOnClickListener(v -> onBackClicked(v));

    }

    /**
     * Opens the system Wi-Fi settings with request code 1; when the user comes back, onResume
     * shows the detecting screen and searches again.
     */
    private void restartApp() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivityForResult(intent, 1);
    }

    private void searchGateway() {
        // Without Wi-Fi the SDK is not called at all, and the no-connection screen is drawn at
        // once.
        if (!NetworkUtils.isWifiConnected(this)) {
            state = STATE_NO_CONNECTION;
            updateState(state);
            return;
        }
        ModuleFactory.getUserSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> userGatewayList) {
                onSearched(userGatewayList);
            }

            public void onSearched(List<SearchedUserGateway> userGatewayList) {
                // An empty list gives STATE_NO_GATEWAY; otherwise the first entry with a non-empty
                // MAC wins, so for entries with MACs "" and "X" the second is chosen. If every MAC
                // is empty, the result is STATE_NO_GATEWAY.
                if (userGatewayList.isEmpty()) {
                    state = STATE_NO_GATEWAY;
                    updateState(state);
                    CallbackLogger.error(TAG, "searchGateway isEmpty");
                } else {
                    Log.i("jdoe","userGatewayList = " + userGatewayList.size());
                    for (SearchedUserGateway item : userGatewayList) {
                        if (!StringUtils2.isEmpty(item.getDeviceMac())) {
                            Log.i("jdoe","searchGateway mac = " + item.getDeviceMac());
                            // The same MAC is stored under two keys; showConnectedState reads
                            // LOCAL_ONT_MAC.
                            PreferenceStore.putString("LOCAL_ONT_MAC", item.getDeviceMac());
                            PreferenceStore.putString("last_cloud_mac", item.getDeviceMac());
                            state = STATE_GATEWAY_FOUND;
                            updateState(state);
                            return;
                        }
                    }
                    state = STATE_NO_GATEWAY;
                    updateState(state);
                }
            }

            @Override
            public void exception(ActionException e) {
                state = STATE_NO_GATEWAY;
                updateState(state);
                CallbackLogger.error(TAG, "searchGateway," + e.getErrorCode() + "----" + e.getErrorMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDetecting();
        searchGateway();
    }

    /**
     * Hides the bottom bar and every detail row until a result arrives; updateState shows the
     * bottom bar again.
     */
    private void showDetecting() {
        titleText.setText(getResources().getString(R.string.register_network_detection));
        descriptionText.setText(getString(R.string.regist_app_must_conncet_hwwifi));
        statusImage.setImageResource(R.drawable.checking_network);
        descriptionText.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        helpImage.setVisibility(View.GONE);
        wifiNameLayout.setVisibility(View.GONE);
        ontMacLayout.setVisibility(View.GONE);
        ontTypeLayout.setVisibility(View.GONE);
        preText.setVisibility(View.GONE);
    }

    /**
     * Drawn for STATE_NO_CONNECTION; the description stays visible with the Wi-Fi content text,
     * and the Wi-Fi name is hidden.
     */
    private void showNoWifi() {
        titleText.setText(getString(R.string.no_connect_wifi));
        descriptionText.setText(R.string.register_second_gateway_content);
        wifiNameText.setVisibility(View.GONE);
        nextText.setText(getString(R.string.register_second_connected_wireless_network));
        statusImage.setImageResource(R.drawable.wifi_connect_error);
        helpImage.setVisibility(View.GONE);
    }
}
