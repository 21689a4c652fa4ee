package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.homenetwork.message.MessageTypeActivity;
import com.huawei.netopen.module.setting.entry.MessageTypeItem;
import com.huawei.netopen.module.setting.entry.MsgTypeEntity;

import java.util.List;

/**
 * One row of the message centre: the kind of message, the latest one's text and time, and how many
 * are unread. A click opens the list of that kind.
 */
public class MessageTypeViewHolder extends ViewHolder<MessageTypeItem> {
    private final MessageTypeActivity activity;

    private final TextView titleView;

    private final TextView timeView;

    private final TextView descriptionView;

    private final TextView unreadView;

    public MessageTypeViewHolder(View itemView, MessageTypeActivity activity) {
        super(itemView);
        this.activity = activity;
        titleView = itemView.findViewById(R.id.tv_title);
        timeView = itemView.findViewById(R.id.tv_time);
        descriptionView = itemView.findViewById(R.id.tv_description);
        unreadView = itemView.findViewById(R.id.tv_count);
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);
        MsgTypeEntity entity = mItem.getMsgTypeEntity();
        titleView.setText(titleOf(entity.getType()));
        // The version-update bulletin carries a key, shown in words as the bulletin list does.
        String description = entity.getDescription();
        descriptionView.setText(TextUtils.equals(description, MessageAdapter.VERSION_UPDATE_KEY)
                ? itemView.getContext().getString(R.string.detect_new_version_app) : description);
        String time = entity.getTime();
        timeView.setText(TextUtils.isEmpty(time) ? "" : MessageCategoryDao.formatMessageTime(time));
        int unread = entity.getUnreadCount();
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(String.valueOf(unread));
    }

    @Override
    protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
        if (mItem != null) {
            activity.openMessageDetail(mItem.getMsgTypeEntity().getType());
        }
    }

    private static int titleOf(MsgTypeEntity.Type type) {
        switch (type) {
            case DEVICE_INSTALL:
                return R.string.menu_install_device;
            case SYSTEM_BULLETIN:
                return R.string.system_bulletin;
            default:
                return R.string.system_notification;
        }
    }
}
