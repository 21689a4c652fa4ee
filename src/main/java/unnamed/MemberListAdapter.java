package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import java.util.List;

/**
 * One row per family member: "me" for the signed-in account, otherwise the member's remark, else
 * nickname, else phone, else account; the administrator is marked.
 */
public class MemberListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    private final List<MemberInfo> members;

    public MemberListAdapter(Context context, List<MemberInfo> members) {
        this.inflater = LayoutInflater.from(context);
        this.members = members;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_family_member_v2, parent, false);
        }
        MemberInfo member = members.get(position);
        TextView name = view.findViewById(R.id.tv_member_id_v2);
        if (TextUtils.equals(AppSharedPreferences.getString("accountID"), member.getAccountId())) {
            name.setText(R.string.me);
        } else {
            name.setText(displayName(member));
        }
        view.findViewById(R.id.tv_admin_v2).setVisibility(member.isAdminAccount() ? View.VISIBLE : View.GONE);
        return view;
    }

    private static String displayName(MemberInfo member) {
        if (!TextUtils.isEmpty(member.getComment())) {
            return member.getComment();
        }
        if (!TextUtils.isEmpty(member.getNickname())) {
            return member.getNickname();
        }
        if (!TextUtils.isEmpty(member.getPhone())) {
            return member.getPhone();
        }
        return member.getUserAccount();
    }
}
