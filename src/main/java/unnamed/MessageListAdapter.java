/*
 * ListView adapter for message rows in two styles. In chat style, the user's own messages use a
 * right-side layout and others' messages a left-side one. When built with an item layout, every
 * row uses the right-side holder with that layout. getView picks the row type, reuses a recycled
 * view only when its holder has the same type, and bindMessage fills in the time, send-state
 * indicators, source, avatar and content.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.BitmapUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.setting.R;
import com.huawei.netopen.module.setting.entry.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * MessageListAdapter
 */
public class MessageListAdapter extends ListBaseAdapter<MessageModel> {
    private static final int TYPE_LEFT = 0;

    private static final int TYPE_RIGHT = 1;

    /**
     * Send-state codes checked against MessageModel.getSendState.
     */
    private static final int STATE_SENDING = 1;

    private static final int STATE_FAILED = 2;

    /**
     * Layout of every row when the list is a plain message list (all rows alike); 0 for the chat
     * layouts, which differ for own and others' messages.
     */
    private int itemLayout;

    /**
     * Starts with an empty list and itemLayout 0, which means chat style.
     */
    public MessageListAdapter() {
        super();
        super.items = new ArrayList<>();
    }

    /**
     * A plain message list over the given list (kept, not copied) with one row layout.
     */
    public MessageListAdapter(Context context, List<MessageModel> messages, int itemLayout) {
        super();
        super.items = messages;
        this.itemLayout = itemLayout;
    }

    /**
     * Reuses a view only if it exists and its tag holder was built for the same row type. This
     * expects every recycled view to carry the MessageViewHolder tag set in getView.
     */
    private static boolean shouldUseConverted(View convertView, int type) {
        if (convertView == null) {
            return false;
        }
        MessageViewHolder holder = (MessageViewHolder) convertView.getTag();
        return type == holder.type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageModel messageModel = items.get(position);
        String sendAccount = messageModel.getMsgSrc();
        String userAccount = AppSharedPreferences.getString("account");
        // With a custom layout every row is TYPE_RIGHT. Otherwise a row is TYPE_RIGHT only when
        // its source equals the account stored under "account".
        int type = itemLayout != 0 || userAccount.equals(sendAccount) ? TYPE_RIGHT : TYPE_LEFT;
        View view = convertView;
        MessageViewHolder holder;
        if (shouldUseConverted(convertView, type)) {
            holder = (MessageViewHolder) view.getTag();
        } else {
            holder = new MessageViewHolder();
            if (type == TYPE_RIGHT) {
                // Inflating with a null parent means the root's layout params from the XML are not
                // applied.
                view = LayoutInflater.from(BaseApplication.getInstance())
                        .inflate(itemLayout != 0 ? itemLayout : R.layout.list_item_right_text, null);
                holder.time = view.findViewById(R.id.only_read_time);
                holder.content = view.findViewById(R.id.only_read_cont);
                holder.source = view.findViewById(R.id.tv_src);
                holder.avatar = view.findViewById(R.id.iv_icon);
                // Only right-side holders look up the progress bar and fail icon. Left holders
                // keep them null, which bindMessage checks.
                holder.progress = view.findViewById(R.id.message_left_pro);
                holder.failIcon = view.findViewById(R.id.message_left_fail);
                holder.type = TYPE_RIGHT;
            } else {
                view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.list_item_left_text, null);
                holder.time = view.findViewById(R.id.only_read_time);
                holder.content = view.findViewById(R.id.only_read_cont);
                holder.source = view.findViewById(R.id.tv_src);
                holder.avatar = view.findViewById(R.id.iv_icon);
                holder.type = TYPE_LEFT;
            }

            // The tag keeps the holder with the view so later getView calls can reuse both.
            view.setTag(holder);
        }

        bindMessage(messageModel, holder);
        return view;
    }

    private static void bindMessage(MessageModel messageModel, MessageViewHolder holder) {
        holder.time.setText(MessageCategoryDao.formatMessageTime(messageModel.getMsgTime()));
        if (holder.progress != null) {
            // The progress bar shows for any state other than 1 and 2, and the fail icon only for
            // 2. State 0 shows progress and hides the fail icon.
            holder.progress.setVisibility(messageModel.getSendState() != STATE_SENDING
                    && messageModel.getSendState() != STATE_FAILED ? View.VISIBLE : View.GONE);
            holder.failIcon.setVisibility(
                    messageModel.getSendState() != STATE_FAILED ? View.GONE : View.VISIBLE);
        }
        // Falls back to the source type when the source account is empty.
        String source = StringUtils.isEmpty(messageModel.getMsgSrc()) ? messageModel.getMsgSrcType()
                : messageModel.getMsgSrc();
        // The bitmap set on the next line replaces this resource image.
        holder.avatar.setImageResource(R.drawable.user_photo);
        holder.avatar.setImageBitmap(BitmapUtil
                .readBitmap(BaseApplication.getInstance(), R.drawable.user_photo));
        holder.source.setText(source);
        holder.content.setText(messageModel.getContent());
    }

    private static class MessageViewHolder {
        TextView time;

        TextView content;

        TextView source;

        ImageView failIcon;

        ImageView avatar;

        ProgressBar progress;

        /**
         * Row type this holder was built for; shouldUseConverted compares it.
         */
        int type;
    }
}
