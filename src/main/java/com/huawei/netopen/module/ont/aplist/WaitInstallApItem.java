/*
 * Renders one AP device that is waiting for installation as a list row, and lets the user
 * whitelist it. The static factory inflates the row layout into an ItemViewHolder, and the adapter
 * binds that holder to a WaitInstallApItem whose OKCDevInfo supplies the icon, type and MAC.
 * Tapping the install button sends the device's details to the SDK's OKC whitelist call. On
 * success the device is handed to the device-install module if one is registered. The holder
 * requires its adapter to be a WaitInstallDataAdapter and the hosting activity to be a UIActivity.
 */
package com.huawei.netopen.module.ont.aplist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteListResult;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.WaitInstallDataAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import androidx.annotation.NonNull;

public class WaitInstallApItem extends ListItem {

    /**
     * Shared by every item so the recycler adapter can create holders for this row type;
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    protected static final RecyclerViewAdapter.ViewHolderFactory VIEW_HOLDER_FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {

        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_okc_list_new_layout, parent, false);
            return new ItemViewHolder(view);
        }
    };

    /**
     * Request code passed, with a successful whitelist result, to the device-install module.
     */
    private static final int INSTALL_AP_CODE = 101;

    static final String TAG = WaitInstallApItem.class.getSimpleName();

    /**
     * Device data for this row; it is read on every bind and again when the install button is
     * tapped.
     */
    final OKCDevInfo mDevInfo;

    public WaitInstallApItem(OKCDevInfo devInfo) {
        super(VIEW_HOLDER_FACTORY);
        mDevInfo = devInfo;
    }

    /**
     * Sorts rows by device type in descending string order because it compares the other item's
     * type with this one's: with this type "A" and the other "B", "B".compareTo("A") is positive,
     * so B sorts first. Passing in any other ListItem subtype throws ClassCastException.
     */
    @Override
    public int compareTo(ListItem another) {
        return ((WaitInstallApItem) another).mDevInfo.getType().compareTo(mDevInfo.getType());
    }

    static class ItemViewHolder extends ViewHolder<WaitInstallApItem> {

        private final ImageView mIvIcon;

        private final TextView mTvName;
        private final TextView mTvMac;

        private final TextView mTvStatus;
        private final Button mTvInstall;

        /**
         * Creates the holder for an item view.
         *
         * @param itemView item root view.
         */
        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.im_OkcIcon);

            mTvName = itemView.findViewById(R.id.tv_OkcName);
            mTvMac = itemView.findViewById(R.id.tv_OkcMac);

            mTvStatus = itemView.findViewById(R.id.tv_OkcStatus);
            mTvInstall = itemView.findViewById(R.id.btn_OkcInstall);
        }

        /**
         * The device type serves both as the displayed name and as the key for the icon, and the
         * MAC is normalised by MacFormatter before going into the mac_addr format string. The
         * click listener is set again on each bind, so a recycled holder always acts on its
         * current item.
         */
        @Override
        protected void bindViewHolder(RecyclerViewAdapter recyclerViewAdapter, int position, List<Object> payloads) {
            super.bindViewHolder(recyclerViewAdapter, position, payloads);
            Context context = itemView.getContext();
            String mType = mItem.mDevInfo.getType();
            mIvIcon.setImageResource(LanDeviceUtil.getApImageByType(context, mType));
            mTvName.setText(mType);
            mTvMac.setText(String.format(Locale.ENGLISH, context.getString(R.string.mac_addr),
                    MacFormatter.formatMacAddress(mItem.mDevInfo.getMacAddr())));

            mTvStatus.setText(context.getString(R.string.status_install));
            mTvInstall.setText(context.getString(com.huawei.netopen.common.R.string.install));

            // The cast requires the adapter to be a WaitInstallDataAdapter; its fragment supplies
            // the activity when the button is tapped.
            WaitInstallDataAdapter okcAdapter = (WaitInstallDataAdapter) recyclerViewAdapter;
            mTvInstall.setOnClickListener(v -> addToWhiteList(okcAdapter.getFragment().getActivity()));
        }

        /**
         * Copies MAC, bind, type and kind from OKCDevInfo into a single OKCWhiteInfo and sends it
         * along with the value stored under the "mac" preference key. The waiting screen shown
         * first is dismissed in both the result callback and the exception callback, so each path
         * must keep that call.
         */
        private void addToWhiteList(Activity activity) {
            ((UIActivity)activity).showWaitingScreen();
            OKCWhiteInfo okcWhiteInfo = new OKCWhiteInfo();
            okcWhiteInfo.setMacAddr(mItem.mDevInfo.getMacAddr());
            okcWhiteInfo.setBind(mItem.mDevInfo.getBind());
            okcWhiteInfo.setType(mItem.mDevInfo.getType());
            okcWhiteInfo.setKind(mItem.mDevInfo.getKind());

            String mac = AppSharedPreferences.getString("mac");
            ModuleFactory.getSDKService().addOKCWhiteList(mac,
                    Arrays.asList(new OKCWhiteInfo[]{okcWhiteInfo}),
                    new Callback<OKCWhiteListResult>() {
                        @Override
                        public void handle(OKCWhiteListResult result) {
                            ((UIActivity)activity).dismissWaitingScreen();
                            Logger.debug(TAG, "addOKCWhiteList:isSuccess=%s", result.isSuccess());

                            // Success forwards the device type, the whitelisted entry, the source
                            // value "3" and INSTALL_AP_CODE to the install module; if
                            // ModuleFactory returns no module, nothing more happens. A false
                            // result shows a generic failure toast.
                            if (result.isSuccess()) {
                                Optional.ofNullable(ModuleFactory.getDeviceInstallModule()).ifPresent(
                                        deviceInstall -> deviceInstall.onWhiteListAddedWithSource((UIActivity) activity,
                                                mItem.mDevInfo.getType(), okcWhiteInfo,
                                                "3", INSTALL_AP_CODE));
                            } else {
                                ToastUtil.show(activity, com.huawei.netopen.common.R.string.operate_failed);
                            }
                        }

                        @Override
                        public void exception(ActionException e) {
                            ((UIActivity)activity).dismissWaitingScreen();
                            // The toast shows the message that ErrorCode maps from the exception's
                            // code.
                            Logger.error(TAG, "addToWhiteList exception %s",e);
                            ToastUtil.show(activity, ErrorCode.getErrorMsg(e.getErrorCode()));
                        }
                    });
        }
    }
}
