/*
 * Shows a single-choice list dialog anchored near the bottom of the screen. ChoiceBuilder collects
 * the items, optional subtitles, their color and the initially checked index. In initCustomizeView
 * it builds a ChoiceAdapter that draws each row with a non-clickable radio button and an optional
 * subtitle. A row tap moves mCheckedItem and redraws the radios. The confirm button, or the tap
 * itself when confirmOnSelect is set, dismisses the dialog and hands mCheckedItem to the choice
 * callback. ChoiceParams is a separate holder that keeps its own copies of the item and subtitle
 * arrays.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.tools.DisplayUtil;

public class ChoiceDialog extends AppMessageDialog {

    /**
     * Horizontal gap in dp between the dialog window and each side of the screen;
     * setDialogAttributes converts it to pixels.
     */
    private static final int sideMargin = 12;

    protected ChoiceDialog(Context context, int style) {
        super(context, style);
    }

    protected static class ChoiceAdapter extends ArrayAdapter<CharSequence> {

        /**
         * Row whose radio is checked. It starts at 0, so the first row is checked until
         * setSelectedIndex is called; a value outside the row range leaves every radio unchecked.
         */
        private int selectedIndex;
        /**
         * Matched to the items by position. It may be null or shorter than the items, and rows
         * without an entry get no subtitle.
         */
        private CharSequence[] subTitles;
        /**
         * A value of 0, which equals Color.TRANSPARENT, means the subtitle keeps the color from
         * the row layout.
         */
        private int subTitleColor;

        public ChoiceAdapter(Context context, int resource, int textViewResourceId,
                CharSequence[] items) {
            super(context, resource, textViewResourceId, items);
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        /**
         * A null argument is ignored and any earlier subtitles stay; otherwise the array is
         * copied, so later edits by the caller don't reach the rows.
         */
        public void setSubTitles(CharSequence[] subTitles) {
            if (subTitles != null) {
                this.subTitles = subTitles.clone();
            }
        }

        public void setSubTitleColor(int subTitleColor) {
            this.subTitleColor = subTitleColor;
        }

        @Override
        public long getItemId(int position) {
            // Ids are the row positions, which fits hasStableIds returning true as long as the
            // item array stays the same.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ListViewHolder holder;
            // A recycled row brings its holder in the tag, so findViewById runs only when a row is
            // first inflated.
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(getContext());
                convertView = mInflater.inflate(R.layout.dialog_listview_item, null);
                holder = new ListViewHolder();
                holder.titleView = convertView.findViewById(R.id.tv_select_text);
                holder.radioButton = convertView.findViewById(R.id.id_radio);
                holder.subTitleView = convertView.findViewById(R.id.tv_dialog_sub_title);
                convertView.setTag(holder);
            }
            else {
                holder = (ListViewHolder)convertView.getTag();
            }
            // Both branches set visibility because a recycled row may still show the subtitle of
            // the row it displayed before. Example: with two subtitles, row 3 takes the else
            // branch and hides its subtitle.
            if (subTitles != null && position < subTitles.length && !TextUtils.isEmpty(subTitles[position])) {
                holder.subTitleView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText(subTitles[position]);
                // The color is applied only when one was set; otherwise a recycled row keeps
                // whatever color it already had.
                if (subTitleColor != Color.TRANSPARENT) {
                    holder.subTitleView.setTextColor(subTitleColor);
                }
            }
            else {
                holder.subTitleView.setVisibility(View.GONE);
            }
            holder.titleView.setText(getItem(position).toString());
            // The radio takes no clicks itself, so taps reach the ListView's item listener and the
            // checked state follows selectedIndex alone.
            holder.radioButton.setClickable(false);
            holder.radioButton.setChecked(position == selectedIndex);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        static class ListViewHolder {

            TextView titleView;
            TextView subTitleView;
            RadioButton radioButton;
        }
    }

    public static class ChoiceBuilder extends Builder {

        private CharSequence[] items;
        private CharSequence[] subTitles;
        private ListView listView;
        private int subTitleColor;

        private boolean showList;
        private boolean confirmOnSelect;

        public ChoiceBuilder(Context context) {
            super(context);
        }

        public ChoiceBuilder(Context context, int themeId) {
            super(context, themeId);
        }

        /**
         * Dismisses first, then passes the current mCheckedItem to the callback if one is set.
         */
        private void confirmAndDismiss() {
            mAppDialog.dismiss();
            if (mOnChoiceClickCallback != null) {
                mOnChoiceClickCallback.confirm(mCheckedItem);
            }
        }

        public ChoiceBuilder setChoiceClickCallback(AppCommonDialog.OnChoiceClickCallback callback) {
            mOnChoiceClickCallback = callback;
            return this;
        }

        @Override
        protected void initCustomizeView() {
            super.initCustomizeView();
            // lv_select_items must exist in the root view inflated by initRootView.
            listView = mRootView.findViewById(R.id.lv_select_items);

            // showList becomes true only through setItems or setItemsFromResource; without either,
            // the list stays hidden.
            if (showList) {
                listView.setVisibility(View.VISIBLE);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                final ChoiceAdapter adapter = new ChoiceAdapter(mContext, R.layout.dialog_listview_item,
                        R.id.tv_select_text, items);
                adapter.setSubTitleColor(subTitleColor);
                adapter.setSubTitles(subTitles);
                adapter.setSelectedIndex(mCheckedItem);
                // Records the tapped position and refreshes the adapter so the old radio clears
                // and the new one is checked. With confirmOnSelect the tap also closes the dialog.
                listView.setOnItemClickListener((parent, v, which, id) -> {
                    mCheckedItem = which;
                    adapter.setSelectedIndex(which);
                    adapter.notifyDataSetChanged();
                    if (showList && confirmOnSelect) {
                        confirmAndDismiss();
                    }
                });
                listView.setAdapter(adapter);
                listView.addFooterView(new View(mContext));
                listView.setVerticalScrollBarEnabled(false);
            }
            else {
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void initRootView() {
            super.initRootView();
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.app_common_dialog, null);
        }

        public ChoiceBuilder setConfirmOnSelect(boolean confirmOnSelect) {
            this.confirmOnSelect = confirmOnSelect;
            return this;
        }

        public ChoiceBuilder setItemsFromResource(int itemsId, int checkedItem) {
            CharSequence[] items = mContext.getResources().getTextArray(itemsId);
            this.items = items;
            // checkedItem is not range-checked; it becomes the adapter's selected index.
            mCheckedItem = checkedItem;
            showList = true;
            return this;
        }

        public ChoiceBuilder setItems(CharSequence[] items, int checkedItem) {
            // The array is copied so later edits by the caller don't change the list.
            this.items = items == null ? null : items.clone();
            mCheckedItem = checkedItem;
            showList = true;
            return this;
        }

        public ChoiceBuilder setSubTitles(CharSequence[] subTitles) {
            this.subTitles = subTitles == null ? null : subTitles.clone();
            return this;
        }

        public ChoiceBuilder setSubTitleColor(int subTitleColor) {
            this.subTitleColor = subTitleColor;
            return this;
        }

        public ChoiceBuilder setSubTitleColorFromResource(int subTitleColorId) {
            // The color resource is resolved once here, with the builder's context, into a packed
            // color value.
            this.subTitleColor = mContext.getColor(subTitleColorId);
            return this;
        }

        @Override
        protected void setDialogAttributes() {
            Window w = mAppDialog.getWindow();
            if (w != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                w.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
                w.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                // Example: a 1080 px wide screen at density 3 gives sideMarginPx 36 and a window
                // width of 1080 - 72 = 1008 px.
                int sideMarginPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sideMargin,
                        mContext.getResources().getDisplayMetrics());
                WindowManager.LayoutParams params = w.getAttributes();
                params.width = screenWidth - 2 * sideMarginPx;
                // Anchors the window to the bottom edge and lifts it 12 dp from there.
                params.gravity = Gravity.BOTTOM;
                params.y = DisplayUtil.dip2px(mContext, 12f);
                w.setAttributes(params);
                w.setDimAmount(0.2f);
                w.setElevation(0f);
            }
        }

        @Override
        protected void setListener() {
            super.setListener();
            // Set after super.setListener, so this listener replaces any click listener that super
            // attached to the confirm button.
            btnConfirm.setOnClickListener(v -> confirmAndDismiss());
        }
    }

    /**
     * Object that describes the params of a {@link ChoiceDialog}
     */
    public static class ChoiceParams {

        private CharSequence[] items;
        private CharSequence[] subTitles;

        private int selectedIndex;
        private boolean showList;

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public CharSequence[] getItems() {
            return items;
        }

        public CharSequence[] getSubTitles() {
            return subTitles;
        }

        public boolean isShowList() {
            return showList;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        public void setShowList(boolean showList) {
            this.showList = showList;
        }

        public void setItems(CharSequence[] items) {
            // A null argument leaves the current items; otherwise the array is copied element by
            // element. setSubTitles below follows the same rule.
            if (items == null) {
                return;
            }
            this.items = new CharSequence[items.length];
            System.arraycopy(items, 0, this.items, 0, items.length);
        }

        public void setSubTitles(CharSequence[] subTitles) {
            if (subTitles == null) {
                return;
            }
            this.subTitles = new CharSequence[subTitles.length];
            System.arraycopy(subTitles, 0, this.subTitles, 0, subTitles.length);
        }
    }
}
