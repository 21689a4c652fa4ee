package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.ExceptionWarringUtil;
import com.huawei.fttr.module.nas.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the storage exceptions: name, time, advice and the suggested solutions of each.
 */
public class ExceptionDetailsAdapter extends RecyclerView.Adapter<ExceptionDetailsAdapter.ExceptionHolder> {
    public final Context context;

    public final List<ExceptionWarringUtil.ExceptionWarning> exceptions;

    public ExceptionDetailsAdapter(Context context, List<ExceptionWarringUtil.ExceptionWarning> exceptions) {
        this.context = context;
        this.exceptions = exceptions == null ? new ArrayList<>() : new ArrayList<>(exceptions);
    }

    /**
     * Reloads the list from the current exceptions.
     */
    public void refresh() {
        exceptions.clear();
        List<ExceptionWarringUtil.ExceptionWarning> current = ExceptionWarringUtil.getInstance().getAllExceptions();
        if (current != null) {
            exceptions.addAll(current);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ExceptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                parent.getResources().getDisplayMetrics());
        item.setPadding(padding, padding / 2, padding, padding / 2);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ExceptionHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ExceptionHolder holder, int position) {
        ExceptionWarringUtil.ExceptionWarning warning = exceptions.get(position);
        holder.nameView.setText(warning.name);
        holder.timeView.setText(warning.occurTime > 0 ? LocalizedDateUtil.formatDateMinute(warning.occurTime) : "");
        bindOptional(holder.adviceView, warning.advice);
        bindOptional(holder.solution1View, warning.solution1);
        bindOptional(holder.solution2View, warning.solution2);
    }

    public final void bindOptional(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return exceptions.size();
    }

    /**
     * One exception: its name in bold, then time, advice and solutions.
     */
    public static class ExceptionHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public final TextView timeView;

        public final TextView adviceView;

        public final TextView solution1View;

        public final TextView solution2View;

        public ExceptionHolder(@NonNull LinearLayout itemView) {
            super(itemView);
            Context context = itemView.getContext();
            nameView = addText(itemView, context, 16);
            nameView.setTypeface(nameView.getTypeface(), android.graphics.Typeface.BOLD);
            nameView.setTextColor(context.getColor(R.color.nas_black));
            timeView = addText(itemView, context, 12);
            timeView.setTextColor(context.getColor(R.color.nas_gray));
            adviceView = addText(itemView, context, 14);
            solution1View = addText(itemView, context, 14);
            solution2View = addText(itemView, context, 14);
        }

        public static TextView addText(LinearLayout parent, Context context, int sizeSp) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            parent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return textView;
        }
    }
}
