package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.homenetwork.login.entry.LoginTypeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of other sign-in and registration ways under the form: one tappable name per way.
 */
public class LoginTypeAdapter extends RecyclerView.Adapter<LoginTypeAdapter.ItemHolder> {
    private static final int LIGHT_TEXT = 0x99FFFFFF;

    private final Context context;

    private final List<LoginTypeItem> items = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    private boolean darkTheme;

    public LoginTypeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LoginTypeItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * On a dark page the names are drawn in full white.
     */
    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
            context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        LoginTypeItem item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.nameView.setTextColor(darkTheme ? Color.WHITE : LIGHT_TEXT);
        holder.nameView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(LoginTypeItem item);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        ItemHolder(TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }
}
