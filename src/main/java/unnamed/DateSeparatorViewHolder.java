/*
 * Holds one date separator row and fills its label from a date value, hiding the label when there
 * is no date.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

public class DateSeparatorViewHolder extends RecyclerView.ViewHolder {
    public TextView dateLabel;

    public DateSeparatorViewHolder(@NonNull View itemView) {
        super(itemView);
        dateLabel = itemView.findViewById(R.id.date_label);
    }

    public void bind(DateHolder.DateValue separatorModel) {
        // A null model leaves the row as it was, so a recycled holder keeps its earlier text.
        if (null == separatorModel) {
            return;
        }
        if (separatorModel.getDate() != null) {
            dateLabel.setText(separatorModel.getDate());
            dateLabel.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text as well as hiding it keeps a recycled row from holding on to the
            // previous date.
            dateLabel.setText("");
            dateLabel.setVisibility(View.GONE);
        }
    }
}
