package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;

import java.util.List;
import java.util.Locale;

/**
 * Rows of the gateway search: the gateway's memo name (or name, or PPPoE account) over its MAC,
 * with the searched text set in bold where it occurs. A tap on a row hands the gateway to the
 * click listener.
 */
public class SearchResultAdapter extends BaseAdapter {
    private final Context context;

    private final List<GatewayDevice> devices;

    private final int itemLayout;

    private String highlightKeyword = "";

    private OnDeviceClickListener clickListener;

    public SearchResultAdapter(Context context, List<GatewayDevice> devices, int itemLayout) {
        this.context = context;
        this.devices = devices;
        this.itemLayout = itemLayout;
    }

    public void setHighlightKeyword(String keyword) {
        highlightKeyword = keyword == null ? "" : keyword;
        notifyDataSetChanged();
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemLayout, parent, false);
        GatewayDevice device = devices.get(position);
        TextView nameView = view.findViewById(R.id.tv_device_name);
        TextView macView = view.findViewById(R.id.tv_device_mac);
        nameView.setText(highlight(displayName(device)));
        macView.setText(highlight(device.getMac() == null ? "" : device.getMac()));
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onDeviceClick(device);
            }
        });
        return view;
    }

    private static String displayName(GatewayDevice device) {
        if (!TextUtils.isEmpty(device.getMemoName())) {
            return device.getMemoName();
        }
        if (!TextUtils.isEmpty(device.getName())) {
            return device.getName();
        }
        return device.getPppoeAccount() == null ? "" : device.getPppoeAccount();
    }

    /**
     * Case and the colons of a MAC are ignored when the keyword is looked for; the first match is
     * set in bold.
     */
    private CharSequence highlight(String text) {
        String keyword = highlightKeyword.replace(":", "").toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return text;
        }
        String plain = text.toLowerCase(Locale.ROOT);
        int start = plain.indexOf(keyword);
        int end = start + keyword.length();
        if (start < 0) {
            // A MAC shown with colons: map the positions of the plain hex digits back.
            StringBuilder digits = new StringBuilder();
            StringBuilder index = new StringBuilder();
            for (int i = 0; i < plain.length(); i++) {
                if (plain.charAt(i) != ':') {
                    digits.append(plain.charAt(i));
                    index.append((char) i);
                }
            }
            int found = digits.indexOf(keyword);
            if (found < 0) {
                return text;
            }
            start = index.charAt(found);
            end = index.charAt(found + keyword.length() - 1) + 1;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Told which gateway row was tapped.
     */
    public interface OnDeviceClickListener {
        void onDeviceClick(GatewayDevice device);
    }
}
