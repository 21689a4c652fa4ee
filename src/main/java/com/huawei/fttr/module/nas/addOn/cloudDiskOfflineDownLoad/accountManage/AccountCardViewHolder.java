/*
 * Binds one cloud-disk account to a card showing an avatar, a user name and a disk name. bind()
 * looks up the account's numeric cloud type in cloudTypeNames to find the disk-name string and
 * fills the views from the account. getCloudDiskName and getUserName read back whatever text
 * bind() last put on the views. The nested AccountInfo carries the type code, user name and icon
 * URI string that the adapter hands to bind().
 */
package com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.accountManage;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.LogUtils;
import androidx.annotation.NonNull;
import unnamed.ExtendedStringUtils;

/**
 * AccountCardViewHolder
 *
 */
public class AccountCardViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = AccountCardViewHolder.class.getSimpleName();

    /**
     * Maps a raw cloud type code to the string resource id of its disk name. Code 6 is the only
     * entry, so any other code takes the clearing branch in bind().
     */
    public final Map<Integer, Integer> cloudTypeNames = new HashMap<Integer, Integer>() {
        {
            put(6, R.string.nas_manage_offline_download_baidu_cloud_disk);
        }
    };

    /**
     * All four views come from findViewById in the constructor, so the item layout must contain
     * these ids.
     */
    public final CircleImageView userHeadIcon;

    public final TextView cloudDiskNameView;

    public final TextView userNameView;

    public final Button logoutButton;

    /**
     * Holds the raw cloud type code of the bound account, not a resource id. It stays 0 until the
     * first bind().
     */
    public int cloudType;

    public AccountCardViewHolder(@NonNull View itemView) {
        super(itemView);

        userHeadIcon = itemView.findViewById(R.id.user_head_ic);
        cloudDiskNameView = itemView.findViewById(R.id.cloud_disk_name);
        userNameView = itemView.findViewById(R.id.user_name);
        logoutButton = itemView.findViewById(R.id.cloud_disk_logout);
        cloudType = 0;
    }

    /**
     * Returns the text on the view rather than stored data, so after an unmapped bind it is the
     * empty string.
     */
    public String getCloudDiskName() {
        return cloudDiskNameView.getText().toString();
    }

    /**
     * 设置退出监听
     *
     * @param listener listener
     */
    public void setLogoutListener(View.OnClickListener listener) {
        logoutButton.setOnClickListener(listener);
    }

    /**
     * bind
     *
     * @param info info
     */
    public void bind(AccountInfo info) {
        // This local shadows the cloudType field and holds the name string resource id, or null
        // when the code has no entry; the field is written explicitly through this.
        Integer cloudType = cloudTypeNames.get(AccountInfo.getCloudType(info));
        // For an unmapped code the views are cleared, the cloudType field takes the raw code,
        // and a log line is written.
        if (cloudType == null) {
            LogUtils.logInfo(TAG,  "cloudType is null " + AccountInfo.getCloudType(info));
            // Clearing the Glide request first stops a load started for an account previously
            // bound to this holder from later replacing the default icon.
            Glide.with(userHeadIcon).clear(userHeadIcon);
            userHeadIcon.setImageResource(R.drawable.default_user_icon);
            userNameView.setText("");
            cloudDiskNameView.setText("");
            this.cloudType = AccountInfo.getCloudType(info);
            return;
        }
        // The user icon string is parsed as a URI, and the default icon shows as a placeholder
        // until the image arrives.
        Glide.with(userHeadIcon)
            .load(Uri.parse(AccountInfo.getUserIcon(info)))
            .placeholder(R.drawable.default_user_icon)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(userHeadIcon);
        userNameView.setText(AccountInfo.getUserName(info));
        // The code is stored here after the name lookup succeeded. For an unmapped account it is
        // stored in the branch above.
        this.cloudType = AccountInfo.getCloudType(info);
        // Uses the local resource id, not the field; for example, code 6 resolves to its mapped
        // disk-name string.
        cloudDiskNameView.setText(ExtendedStringUtils.getStringResource(cloudType));
    }

    public int getCloudType() {
        return cloudType;
    }

    /**
     * Like getCloudDiskName, this returns the bound text, which is empty for an unmapped account.
     */
    public String getUserName() {
        return userNameView.getText().toString();
    }

    /**
     * AccountListListener
     *
     */
    public interface AccountListListener {
        /**
         * loaded
         *
         * @param infoList infoList
         */
        void onLoaded(List<AccountInfo> infoList);
    }

    /**
     * 账号信息
     *
     */
    public static class AccountInfo {
        public final int cloudType;

        public final String userName;

        public final String userIcon;

        public AccountInfo(int cloudType, String userName, String userIcon) {
            this.cloudType = cloudType;
            this.userName = userName;
            this.userIcon = userIcon;
        }

        /**
         * These static accessors dereference info directly, so a null account throws
         * NullPointerException.
         */
        public static int getCloudType(AccountInfo info) {
            return info.cloudType;
        }

        public static String getUserIcon(AccountInfo info) {
            return info.userIcon;
        }

        public static String getUserName(AccountInfo info) {
            return info.userName;
        }

        public int getCloudType() {
            return cloudType;
        }
    }
}
