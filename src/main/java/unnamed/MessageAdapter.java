package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.entity.UpgradeMessage;

import java.util.Date;
import java.util.List;

/**
 * Rows of the system bulletin and message lists: the text of each bulletin and when it came. The
 * version-update bulletin carries a key instead of a text and is shown as the new-version notice.
 */
public class MessageAdapter extends BaseAdapter {
    public static final String VERSION_UPDATE_KEY = "version_update_msg_key";

    private final Context context;

    private final List<UpgradeMessage> messages;

    public MessageAdapter(Context context, List<UpgradeMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public UpgradeMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The key of a bulletin: its content, which for the version-update bulletin is
     * VERSION_UPDATE_KEY.
     */
    public String getItemKey(int position) {
        if (position < 0 || position >= getCount()) {
            return "";
        }
        UpgradeMessage message = getItem(position);
        return message == null || message.getContent() == null ? "" : message.getContent();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UpgradeMessage message = getItem(position);
        String content = message.getContent();
        if (TextUtils.equals(content, VERSION_UPDATE_KEY)) {
            holder.content.setText(R.string.detect_new_version_app);
        } else {
            holder.content.setText(content);
        }
        holder.time.setText(formatTime(message.getReceiveTime()));
        holder.source.setText(message.getName());
        return convertView;
    }

    private String formatTime(String millis) {
        if (TextUtils.isEmpty(millis) || !TextUtils.isDigitsOnly(millis)) {
            return millis == null ? "" : millis;
        }
        return DateFormat.format("yyyy-MM-dd HH:mm", new Date(Long.parseLong(millis))).toString();
    }

    private static final class ViewHolder {
        final TextView content;

        final TextView time;

        final TextView source;

        ViewHolder(View view) {
            content = view.findViewById(R.id.only_read_cont);
            time = view.findViewById(R.id.only_read_time);
            source = view.findViewById(R.id.tv_src);
        }
    }
}
