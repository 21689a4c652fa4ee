/*
 * Shows a bottom-anchored dialog with an optional single-choice list. The Builder stores the
 * items, the default choice and per-item sub texts, and initCustomizeView hands them to
 * CheckedItemAdapter, which draws one radio row per item. The selected index lives in the
 * builder's mCheckedItem and is copied into the adapter on every tap. performConfirm dismisses the
 * dialog and reports that index, either from the confirm button or, with choice-as-confirm,
 * straight from a tap. AppItemDialogParameter is a separate holder keeping copies of the same
 * kinds of settings.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * 对话框Dialog.适用于显示列表选项的场景，支持单选列表
 */
public class AppItemDialog extends AppMessageDialog {
    protected AppItemDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Adapter
     */
    protected static class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
        private CharSequence[] mContent;

        private int mSubContentColor;

        /**
         * Index whose radio is checked; rows at other positions show unchecked, and an index
         * outside the list leaves every radio unchecked.
         */
        private int mSelectItem;

        public CheckedItemAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row stores its child views in a ViewHolder tag, and a
            // reused row takes them back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_listview_item, null);
                holder = new ViewHolder();
                holder.name = convertView.findViewById(R.id.tv_select_text);
                holder.select = convertView.findViewById(R.id.id_radio);
                holder.subContent = convertView.findViewById(R.id.tv_dialog_sub_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Sub text shows only if the array exists, reaches this position and holds non-empty
            // text. Otherwise it is hidden explicitly, because a recycled row may still show an
            // earlier item's text. For example, with three items and two sub texts, the third row
            // has none.
            if (mContent != null && position < mContent.length && !TextUtils.isEmpty(mContent[position])) {
                holder.subContent.setVisibility(View.VISIBLE);
                holder.subContent.setText(mContent[position]);
                // 0 keeps the layout's text color.
                if (mSubContentColor != 0) {
                    holder.subContent.setTextColor(mSubContentColor);
                }
            } else {
                holder.subContent.setVisibility(View.GONE);
            }
            holder.name.setText(getItem(position).toString());
            // The radio is not clickable, so a tap reaches the list's item click listener, and the
            // checked state comes only from mSelectItem.
            holder.select.setClickable(false);
            holder.select.setChecked(mSelectItem == position);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        public void setCheckedItem(int selectItem) {
            this.mSelectItem = selectItem;
        }

        public void setSubContent(CharSequence[] items) {
            // null is ignored, keeping any array set before.
            if (items != null) {
                mContent = items.clone();
            }
        }

        public void setSubContentColor(int subContentColor) {
            this.mSubContentColor = subContentColor;
        }

        static class ViewHolder {
            RadioButton select;

            TextView name;

            TextView subContent;
        }
    }

    /**
     * AppItemDialog Builder
     */
    public static class Builder extends AppMessageDialog.Builder {
        private boolean isSingleChoice;

        private boolean isChoiceAsConfirm;

        private CharSequence[] mItems;

        private ListView mListView;

        private CharSequence[] mSubContent;

        private int mSubContentColor;

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        /**
         * Dismisses first, then reports mCheckedItem, which is still the default from
         * setSingleChoiceItems if no row was tapped.
         */
        private void performConfirm() {
            mAppDialog.dismiss();
            if (mOnChoiceClickCallback != null) {
                mOnChoiceClickCallback.confirm(mCheckedItem);
            }
        }

        /**
         * add Callback method
         *
         * @param onChoiceClickCallback OnChoiceClickCallback
         * @return Builder
         */
        public Builder addOnChoiceClickCallback(AppCommonDialog.OnChoiceClickCallback onChoiceClickCallback) {
            mOnChoiceClickCallback = onChoiceClickCallback;
            return this;
        }

        @Override
        protected void initCustomizeView() {
            super.initCustomizeView();
            mListView = mRootView.findViewById(R.id.lv_select_items);
            // Unless setSingleChoiceItems was called, the list stays hidden.
            if (isSingleChoice) {
                mListView.setVisibility(View.VISIBLE);
                mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                final CheckedItemAdapter adapter = new CheckedItemAdapter(mContext, R.layout.dialog_listview_item,
                        R.id.tv_select_text, mItems);
                adapter.setSubContentColor(mSubContentColor);
                adapter.setSubContent(mSubContent);
                adapter.setCheckedItem(mCheckedItem);
                mListView.setOnItemClickListener((parent, view, position, id) -> {
                    // Both the builder's index and the adapter's copy are updated, and
                    // notifyDataSetChanged redraws the rows so only the tapped radio stays
                    // checked.
                    mCheckedItem = position;
                    adapter.setCheckedItem(position);
                    adapter.notifyDataSetChanged();

                    // With choice-as-confirm, one tap closes the dialog and reports the choice
                    // without the confirm button.
                    if (isSingleChoice && isChoiceAsConfirm) {
                        performConfirm();
                    }
                });
                mListView.setAdapter(adapter);
                mListView.addFooterView(new View(mContext));
                mListView.setVerticalScrollBarEnabled(false);
            } else {
                mListView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void initRootView() {
            super.initRootView();
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog, null);
        }

        public Builder setChoiceAsConfirm(boolean isChoiceAsConfirm) {
            this.isChoiceAsConfirm = isChoiceAsConfirm;
            return this;
        }

        @Override
        protected void setDialogAttributes() {
            Window window = mAppDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 90% of screen width, e.g. 1080 px gives 972 px. The bottom margin is 1% of
            // screen height, e.g. 24 px on a 2400 px screen.
            params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.verticalMargin = 0.01f;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            window.setAttributes(params);
        }

        @Override
        protected void setListener() {
            super.setListener();
            // Replaces any confirm listener set in super.setListener(); the button reports the
            // current choice.
            btnConfirm.setOnClickListener(v -> performConfirm());
        }

        /**
         * define a single select list
         *
         * @param arrayId      int
         * @param defaultValue int
         * @return Builder
         */
        public Builder setSingleChoiceItems(int arrayId, int defaultValue) {
            // defaultValue is not range-checked; an index beyond the array leaves every radio
            // unchecked.
            mItems = mContext.getResources().getTextArray(arrayId);
            mCheckedItem = defaultValue;
            isSingleChoice = true;
            return this;
        }

        /**
         * define a single select list
         *
         * @param items        CharSequence[]
         * @param defaultValue int
         * @return Builder
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int defaultValue) {
            // The array is cloned, so later changes by the caller do not reach the dialog; null
            // stays null.
            mItems = items == null ? null : items.clone();
            mCheckedItem = defaultValue;
            isSingleChoice = true;
            return this;
        }

        public Builder setSubContent(CharSequence[] items) {
            mSubContent = (items == null ? null : items.clone());
            return this;
        }

        public Builder setSubContentColor(int color) {
            this.mSubContentColor = color;
            return this;
        }

        public Builder setSubContentColorResId(int colorId) {
            // The color resource is resolved to a color value at once through the Context.
            this.mSubContentColor = mContext.getColor(colorId);
            return this;
        }
    }

    /**
     * AppItemDialogParameter
     */
    public static class AppItemDialogParameter {
        private boolean isChoiceAsConfirm;

        private int checkedItem;

        private CharSequence[] items;

        private CharSequence[] subContents;

        public int getCheckedItem() {
            return checkedItem;
        }

        public CharSequence[] getItems() {
            return items;
        }

        public CharSequence[] getSubContents() {
            return subContents;
        }

        public boolean isIsChoiceAsConfirm() {
            return isChoiceAsConfirm;
        }

        public void setCheckedItem(int checkedItem) {
            this.checkedItem = checkedItem;
        }

        public void setChoiceAsConfirm(boolean isChoiceAsConfirm) {
            this.isChoiceAsConfirm = isChoiceAsConfirm;
        }

        /**
         * The setters copy the array, and null is ignored, keeping the previous copy; the getters
         * return the stored arrays themselves.
         */
        public void setItems(CharSequence[] items) {
            if (items == null) {
                return;
            }

            this.items = new CharSequence[items.length];
            System.arraycopy(items, 0, this.items, 0, items.length);
        }

        public void setSubContents(CharSequence[] subContent) {
            if (subContent == null) {
                return;
            }
            this.subContents = new CharSequence[subContent.length];
            System.arraycopy(subContent, 0, this.subContents, 0, subContent.length);
        }
    }
}
