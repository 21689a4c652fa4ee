/*
 * Feeds a list of family members to a list view. Each row shows the member's avatar, a masked
 * display name, an admin mark and a masked phone number. When the current user is the admin and
 * the mode is not transferPermission, getCount adds one row past the end of the list. getView
 * hides that row's member info, and isEnabled makes it unclickable. In transferPermission mode,
 * admin rows are hidden instead. The current account and id are read from AppSharedPreferences on
 * every bind, so rows reflect the stored values at draw time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.ImageLoader;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import java.util.List;

public class HorizontalFamilyMemberAdapter extends BaseAdapter {
    /**
     * In this mode, admin rows are hidden and no extra row is added.
     */
    public static final String TRANSFER_PERMISSION = "transferPermission";

    private final Context context;

    private final List<MemberInfo> members;

    private final LayoutInflater inflater;

    private final String mode;

    public HorizontalFamilyMemberAdapter(Context context, List<MemberInfo> members, String mode) {
        this.context = context;
        this.members = members;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    private String getDisplayName(MemberInfo memberInfo) {
        // A blank nickname falls back to the user account.
        String nickName = StringUtils.isBlank(memberInfo.getNickname()) ? memberInfo.getUserAccount() : memberInfo.getNickname();
        String currentAccount = AppSharedPreferences.getString("userAccount");
        // The member counts as the current user when either the account or the email equals the
        // stored userAccount.
        boolean isCurrentAccount = StringUtils.equals(memberInfo.getUserAccount(), currentAccount) || StringUtils.equals(memberInfo.getEmail(), currentAccount);
        // For other members, a non-empty comment takes precedence over the nickname. The current
        // user's own row never shows a comment.
        if (!isCurrentAccount && !TextUtils.isEmpty(memberInfo.getComment())) {
            return memberInfo.getComment();
        }
        return nickName;
    }

    private boolean isCurrentUserAdmin() {
        // Only the first admin in the list is checked. The result is whether that admin's account
        // id equals the stored accountID. An empty list, or one with no admin, gives false.
        for (MemberInfo memberInfo : members) {
            if (memberInfo.isAdminAccount()) {
                return AppSharedPreferences.getString("accountID").equals(memberInfo.getAccountId());
            }
        }
        return false;
    }

    private void bindMember(int position, ListViewHolder holder) {
        // Gravity is reset on each bind because views are recycled. Arabic layouts then switch it
        // to END.
        holder.nameView.setGravity(Gravity.START);
        if (LanguageUtils.isArabic()) {
            holder.nameView.setGravity(Gravity.END);
        }
        final MemberInfo member = members.get(position);
        // The current user's row appends the "me" string to the masked name.
        if (AppSharedPreferences.getString("accountID").equals(member.getAccountId())) {
            String name = HomeCardManager.getInstance().maskAccount(getDisplayName(member)) + "(" + context.getString(R.string.me) + ")";
            holder.nameView.setText(name);

            boolean isThirdPartyLogin = AppSharedPreferences.isBoolean("isThirdPartyLogin");
            String url = AppSharedPreferences.getDecryptString("headImageUrl");
            // The head image is loaded only for third-party logins that have a stored URL.
            // Otherwise the default avatar set in getView stays.
            if (isThirdPartyLogin && !TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().display(holder.avatarView, url);
            }
        } else {
            holder.nameView.setText(HomeCardManager.getInstance().maskAccount(getDisplayName(member)));
        }
        if (member.isAdminAccount()) {
            // In transfer mode, the admin row is collapsed and the method returns before the admin
            // avatar and badge are set. getView makes wholeView visible again on the next bind.
            if (mode.equals("transferPermission")) {
                holder.wholeView.setVisibility(View.GONE);
                return;
            }
            holder.avatarView.setImageResource(com.huawei.netopen.module.setting.R.drawable.admin_avatar);
            holder.adminSignView.setVisibility(View.VISIBLE);
        }
    }

    private void bindPhone(int position, ListViewHolder holder) {
        final MemberInfo member = members.get(position);
        // When phone display does not apply, the method returns without touching phoneView.
        if ((AppIdUtil.isMozambiqueKayaNet() && !AppSharedPreferences.getBoolean("isSupportSmsLogin", false))
                || !BuildConfigHelper.isSupportPhone()) {
            return;
        }
        // An empty combined number shows the phone-unbound text.
        if (AreaUtil.combineArea(member.getPhone()).isEmpty()) {
            holder.phoneView.setText(R.string.phone_unbind);
        } else {
            // Builds the phone label, a full-width colon and the area id joined to the masked
            // phone number.
            holder.phoneView.setText(String.format("%s%s%s",
                    context.getString(R.string.phone),
                    "\uff1a",
                    AreaUtil.combineArea(AreaUtil.getAreaId(member.getPhone()),
                            SecurityUtils.safePhone(AreaUtil.getPhone(member.getPhone())))));
        }
    }

    @Override
    public int getCount() {
        if (members == null) {
            return 0;
        }

        // The extra row past the member list appears only for an admin viewer outside transfer
        // mode.
        if (isCurrentUserAdmin() && !mode.equals(TRANSFER_PERMISSION)) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListViewHolder holder;
        if (view == null) {
            // Standard holder pattern: child views are found once per inflated row and reused
            // through the tag.
            view = inflater.inflate(R.layout.item_family_member_horizontal_v2, null);
            holder = new ListViewHolder();
            holder.avatarView = view.findViewById(R.id.img_avatar_v2);
            holder.nameView = view.findViewById(R.id.tv_name_v2);
            holder.adminSignView = view.findViewById(R.id.tv_admin_sign_v2);
            holder.phoneView = view.findViewById(R.id.tv_cellphone_number_v2);
            holder.memberInfoLayout = view.findViewById(R.id.ll_member_info_v2);
            holder.wholeView = view.findViewById(R.id.ll_whole_view);
            view.setTag(holder);
        } else {
            holder = (ListViewHolder) view.getTag();
        }

        // Positions at or beyond members.size() are the extra row. Only its member info is hidden.
        if (i < members.size()) {
            // These resets are needed because a recycled view may still show the admin avatar, the
            // badge or a collapsed row from its last use.
            holder.avatarView.setImageResource(com.huawei.netopen.common.R.drawable.default_avatar);
            holder.adminSignView.setVisibility(View.GONE);
            holder.wholeView.setVisibility(View.VISIBLE);
            holder.memberInfoLayout.setVisibility(View.VISIBLE);
            bindMember(i, holder);
            bindPhone(i, holder);
        } else {
            holder.memberInfoLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the position just past the member list is disabled.
        if (position == members.size()) {
            return false;
        }

        return true;
    }

    private static final class ListViewHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView adminSignView;
        TextView phoneView;
        LinearLayout memberInfoLayout;

        LinearLayout wholeView;
    }
}
