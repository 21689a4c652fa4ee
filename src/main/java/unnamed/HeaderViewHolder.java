/*
 * Binds one group-header row of a RecyclerView list. The row shows a label, a selection checkbox
 * in edit mode, a sort trigger on the first header outside edit mode, and a baby-age badge whose
 * icon, color and text depend on the age in years. bind sets the checkbox and sort trigger first
 * and then calls bindBabyAge. When the age is valid, bindBabyAge hides the sort trigger again, so
 * the badge takes precedence over the first-header trigger. bindHeader is a lighter variant that
 * only sets the label and hides both controls.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.paging.NasModule;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = "HeaderHolder";

    /**
     * Year thresholds for the badge: a year below 3 is the under-three range, below 6 is the
     * under-six range, and 6 or more is the over-six range.
     */
    public static final int THREE_YEARS = 3;

    public static final int SIX_YEARS = 6;


    /**
     * Looked up once from itemView in the constructor; the public setters below can replace them
     * after that.
     */
    public TextView ageLabel;
    public CheckBox selectCheckBox;
    public ImageView sortTrigger;
    public LinearLayout babyAgeLayout;
    public ImageView babyIcon;
    public TextView babyAgeText;

    public HeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        this.ageLabel = itemView.findViewById(R.id.tv_lable_group);
        this.selectCheckBox = itemView.findViewById(R.id.cb_select_group);
        this.sortTrigger = itemView.findViewById(R.id.iv_sort_trigger);
        this.babyAgeLayout = itemView.findViewById(R.id.ll_baby_age);
        this.babyIcon = itemView.findViewById(R.id.iv_baby_icon);
        this.babyAgeText = itemView.findViewById(R.id.tv_baby_age);
    }

    /**
     * Does not touch babyAgeLayout, so the badge keeps whatever visibility the holder's last bind
     * gave it.
     */
    public void bindHeader(NasListItem headerItem) {
        this.ageLabel.setText(headerItem.lable());
        this.sortTrigger.setVisibility(View.GONE);
        this.selectCheckBox.setVisibility(View.GONE);
    }

    public void bind(NasListItem headerItem, boolean editMode) {
        // Only HeaderItem is accepted; any other NasListItem throws ClassCastException.
        HeaderItem temp = (HeaderItem) headerItem;
        this.ageLabel.setText(temp.lable());
        // In edit mode the checkbox mirrors the item's selection and the sort trigger is hidden
        // whatever isFirst returns.
        if (editMode) {
            this.selectCheckBox.setVisibility(View.VISIBLE);
            this.selectCheckBox.setChecked(temp.isSelected());
            this.sortTrigger.setVisibility(View.GONE);
        } else {
            if (temp.isFirst()) {
                this.sortTrigger.setVisibility(View.VISIBLE);
            } else {
                this.sortTrigger.setVisibility(View.GONE);
            }
            this.selectCheckBox.setVisibility(View.GONE);
        }
        // Runs last, so its hiding of the sort trigger for a valid age overrides the isFirst
        // branch above.
        this.bindBabyAge(temp);
    }

    /**
     * Expects {years, months, days}. All zero gives the born text. Years and months appear only
     * when positive, and days only when years is 0. For example, {1, 2, 5} gives "1" + year unit +
     * "2" + months unit, and {0, 3, 10} gives "3" + months unit + "10" + days unit.
     */
    public final String formatAge(int[] age) {
        int years = age[0];
        int months = age[1];
        int days = age[2];
        if (years == 0 && months == 0 && days == 0) {
            return LocalizedDateUtil.getBornText();
        }
        StringBuilder sb = new StringBuilder();
        if (years > 0) {
            sb.append(years).append(LocalizedDateUtil.getYearUnit());
        }
        if (months > 0) {
            sb.append(months).append(LocalizedDateUtil.getMonthsUnit());
        }
        if (years == 0 && days > 0) {
            sb.append(days).append(LocalizedDateUtil.getDaysUnit());
        }
        return sb.toString();
    }

    /**
     * 宝宝季adapter，列表标题分类
     */
    public final void bindBabyAge(HeaderItem temp) {
        int[] age = temp.getAge();
        // A null or wrongly sized age hides the badge and returns early, leaving the sort trigger
        // as bind set it.
        if (age == null) {
            babyAgeLayout.setVisibility(View.GONE);
            LogUtils.logInfo(TAG, "age is null");
            return;
        }
        if (age.length != 3) {
            babyAgeLayout.setVisibility(View.GONE);
            LogUtils.logInfo(TAG, "age.length is " + age.length);
            return;
        }
        this.sortTrigger.setVisibility(View.GONE);
        babyAgeLayout.setVisibility(View.VISIBLE);
        // Assumes the text background is a GradientDrawable and recolors it for the age range.
        GradientDrawable background = (GradientDrawable) babyAgeText.getBackground();
        int babyYear = age[0];
        // A negative year means the pregnancy badge, with fixed text; formatAge is not used in
        // that case.
        if (babyYear < 0) {
            babyIcon.setImageResource(R.drawable.ic_baby_album_pregnancy);
            background.setColor(NasModule.getInstance().getAppContext().getColor(R.color.nas_baby_red));
            babyAgeText.setText(LocalizedDateUtil.getPregnancyText());
        } else if (babyYear == 0) {
            babyIcon.setImageResource(R.drawable.ic_baby_album_under_one);
            background.setColor(NasModule.getInstance().getAppContext().getColor(R.color.nas_baby_orange));
            babyAgeText.setText(formatAge(age));
        } else if (babyYear < THREE_YEARS) {
            babyIcon.setImageResource(R.drawable.ic_baby_album_under_three);
            background.setColor(NasModule.getInstance().getAppContext().getColor(R.color.nas_baby_green));
            babyAgeText.setText(formatAge(age));
        } else if (babyYear < SIX_YEARS) {
            babyIcon.setImageResource(R.drawable.ic_baby_album_under_six);
            background.setColor(NasModule.getInstance().getAppContext().getColor(R.color.nas_baby_lake_blue));
            babyAgeText.setText(formatAge(age));
        } else {
            babyIcon.setImageResource(R.drawable.ic_baby_album_over_six);
            background.setColor(NasModule.getInstance().getAppContext().getColor(R.color.nas_baby_blue));
            babyAgeText.setText(formatAge(age));
        }
    }

    public CheckBox getSelectCheckBox() {
        return this.selectCheckBox;
    }

    public void setSelectCheckBox(CheckBox selectCheckBox) {
        this.selectCheckBox = selectCheckBox;
    }

    public void setSortTrigger(ImageView sortTrigger) {
        this.sortTrigger = sortTrigger;
    }

    public void setAgeLabel(TextView ageLabel) {
        this.ageLabel = ageLabel;
    }

    public ImageView getSortTrigger() {
        return this.sortTrigger;
    }

    public TextView getAgeLabel() {
        return this.ageLabel;
    }
}
