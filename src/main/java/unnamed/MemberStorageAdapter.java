package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.FamilyMemberEntity;
import com.huawei.fttr.module.nas.ui.appservice.familymember.FamilyMemberDetailActivity;
import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The storage's family members: a header ring of the space each member uses out of the total, in
 * the member's colour, then one row per member with its name and used space. Tapping a member
 * opens its details.
 */
public class MemberStorageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;

    private static final int TYPE_MEMBER = 1;

    private static final int PERCENT = 100;

    public final Activity activity;

    public final List<FamilyMemberEntity> members = new ArrayList<>();

    public float totalSpace;

    public MemberStorageAdapter(Activity activity, float totalSpace) {
        this.activity = activity;
        this.totalSpace = totalSpace;
    }

    public void setTotalSpace(float totalSpace) {
        this.totalSpace = totalSpace;
        notifyDataSetChanged();
    }

    /**
     * Shows the members of every group, in order.
     */
    public void setData(List<List<FamilyMemberEntity>> groups) {
        members.clear();
        if (groups != null) {
            for (List<FamilyMemberEntity> group : groups) {
                members.addAll(group);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Space used by all members together.
     */
    public float getUsedSpace() {
        float used = 0;
        for (FamilyMemberEntity member : members) {
            used += member.getUsedSpace();
        }
        return used;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_MEMBER;
    }

    @Override
    public int getItemCount() {
        return members.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(FamilyMemberHeaderBinding.inflate(inflater, parent, false));
        }
        return new MemberHolder(FamilyMemberItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            bindHeader(((HeaderHolder) holder).binding);
        } else {
            bindMember(((MemberHolder) holder).binding, members.get(position - 1));
        }
    }

    private void bindHeader(FamilyMemberHeaderBinding binding) {
        List<ChartCircleItem> items = new ArrayList<>();
        for (FamilyMemberEntity member : members) {
            items.add(new ChartCircleItem(member.getUsedSpace(), member.getDotColor()));
        }
        float used = getUsedSpace();
        binding.storageUsedStatus.setItems(false, items, Math.max(totalSpace, used));
        int percent = totalSpace > 0 ? Math.round(used * PERCENT / totalSpace) : 0;
        binding.usedPercent.setText(String.format(Locale.ENGLISH, "%d%%", percent));
    }

    private void bindMember(FamilyMemberItemBinding binding, FamilyMemberEntity member) {
        binding.colorIcon.setColorFilter(activity.getColor(member.getDotColor()));
        binding.memberName.setText(TextUtils.isEmpty(member.getRealName()) ? member.getName() : member.getRealName());
        binding.usedSpace.setText(ConstUtil.formatSizeAuto(member.getUsedSpace()));
        Glide.with(binding.ivUserIcon)
            .load(member.getIconImage())
            .placeholder(R.drawable.default_user_icon)
            .into(binding.ivUserIcon);
        binding.getRoot().setOnClickListener(v -> FamilyMemberDetailActivity.start(activity, member));
    }

    /**
     * The space ring.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public final FamilyMemberHeaderBinding binding;

        public HeaderHolder(FamilyMemberHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * One member row.
     */
    public static class MemberHolder extends RecyclerView.ViewHolder {
        public final FamilyMemberItemBinding binding;

        public MemberHolder(FamilyMemberItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
