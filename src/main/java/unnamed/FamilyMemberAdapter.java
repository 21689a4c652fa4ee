/*
 * Feeds a list of family members to an Android list view, optionally followed by one extra tile
 * for adding a member. getCount decides whether that tile exists. getView draws the tile when the
 * position equals the member count; for any other position it resets the reused row and passes it
 * to bindMember. Rows are recycled through a ViewHolder stored in each view's tag, and both the
 * current-user check and the name fallback read login data from AppSharedPreferences.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.ImageLoader;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import java.util.List;

/**
 * 家庭列表数据源
 */
public class FamilyMemberAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    private final List<MemberInfo> members;

    /**
     * Taken from the constructor's isAdmin flag; it gates the extra tile in getCount and decides
     * whether that tile's icon and label are shown.
     */
    private final boolean canAddMember;

    public FamilyMemberAdapter(Context context, List<MemberInfo> data, boolean isAdmin) {
        this.members = data;
        inflater = LayoutInflater.from(context);
        canAddMember = isAdmin;
    }

    /**
     * Picks a label in priority order: a non-empty comment, then the nickname, then the phone if
     * the nickname is blank. The account name is used only when the label is still blank and the
     * member matches neither the stored account nor its email. For example, no comment, a nickname
     * of " ", an empty phone and a different account return the account name.
     */
    private String getDisplayName(MemberInfo memberInfo) {
        if (!TextUtils.isEmpty(memberInfo.getComment())) {
            return memberInfo.getComment();
        }

        String displayIdentity;
        if (StringUtils.isBlank(memberInfo.getNickname())) {
            displayIdentity = memberInfo.getPhone();
        } else {
            displayIdentity = memberInfo.getNickname();
        }

        String currentUser = AppSharedPreferences.getString("userAccount");

        String accountName = memberInfo.getUserAccount();

        if (!StringUtils.equals(accountName, currentUser) && !StringUtils.equals(memberInfo.getEmail(), currentUser)
                && StringUtils.isBlank(displayIdentity)) {
            displayIdentity = accountName;
        }
        return displayIdentity;
    }

    private void bindMember(int position, ViewHolder viewHolder) {
        MemberInfo info = members.get(position);
        // The signed-in member gets the shared "me" label instead of a masked name. A remote
        // avatar is loaded only for a third-party login with a non-empty decrypted URL; otherwise
        // the default avatar set in getView stays.
        if (AppSharedPreferences.getString("accountID").equals(info.getAccountId())) {
            viewHolder.nameView.setText(R.string.me);
            boolean is3rdLogin = AppSharedPreferences.isBoolean("isThirdPartyLogin");
            String imgUrl = AppSharedPreferences.getDecryptString("headImageUrl");
            if (is3rdLogin && !TextUtils.isEmpty(imgUrl)) {
                ImageLoader.getInstance().display(viewHolder.avatarView, imgUrl);
            }
        } else {
            String nickname = getDisplayName(info);
            viewHolder.nameView.setText(HomeCardManager.getInstance().maskAccount(nickname));
        }

        // Runs after the name branch, so an admin gets the admin avatar and a visible badge even
        // when the admin is the current user.
        if (info.isAdminAccount()) {
            viewHolder.avatarView.setImageResource(com.huawei.netopen.module.setting.R.drawable.admin_avatar);
            viewHolder.adminView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        if (null == members) {
            return 0;
        }

        // 支持手机登录为false时，不展示加成员
        if ((AppIdUtil.isMozambiqueKayaNet() && !AppSharedPreferences.getBoolean("isSupportSmsLogin", false))
                || !BuildConfigHelper.isSupportPhone()) {
            return members.size();
        }

        // The extra tile is counted only when no check above returned early and adding members is
        // both allowed and supported by the build; with 3 members that gives 4 rows.
        if (canAddMember && BuildConfigHelper.isSupportAddMember()) {
            return members.size() + 1;
        }

        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (null == view) {
            view = inflater.inflate(R.layout.item_family_member_v2, null);
            viewHolder = new ViewHolder();
            viewHolder.avatarView = view.findViewById(R.id.img_member_avatar_v2);
            viewHolder.nameView = view.findViewById(R.id.tv_member_id_v2);
            viewHolder.adminView = view.findViewById(R.id.tv_admin_v2);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (position == members.size()) {
            viewHolder.avatarView.setImageResource(R.drawable.ic_add_pic_v2);
            viewHolder.nameView.setText(com.huawei.netopen.module.home.R.string.home_add_member);
            viewHolder.adminView.setVisibility(View.GONE);
            if (canAddMember) {
                viewHolder.avatarView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.avatarView.setVisibility(View.GONE);
                viewHolder.nameView.setVisibility(View.GONE);
            }
        } else {
            // Reset before binding because a recycled row may come from an admin member, whose
            // avatar and badge would otherwise remain.
            viewHolder.avatarView.setImageResource(com.huawei.netopen.common.R.drawable.default_avatar);
            viewHolder.adminView.setVisibility(View.GONE);
            bindMember(position, viewHolder);
        }

        return view;
    }

    private static final class ViewHolder {
        CircleImageView avatarView;

        TextView adminView;

        TextView nameView;
    }
}
