/*
 * Single-choice list dialog, configured through SelectDialogBuilder and shown by the static show
 * helpers. Choosing any item except the osd_config_location entry dismisses the dialog and reports
 * the choice at once. Choosing that entry reveals a text field in its row, and the confirm button
 * then requires non-empty text. The builder's selectedIndex and inputText hold the result. The
 * adapter keeps them in step through its callback, and submitSelection passes both to the
 * SelectCallback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.zu.videoplayer.R;

public class SelectDialog extends BaseDialog {

	protected SelectDialog(Context context, int theme) {
        super(context, theme);
    }

	/**
	 * Draws each item with a radio button that reflects selectedPosition. Only the selected row
	 * whose text equals osd_config_location shows the input field.
	 */
	protected static class SingleChoiceAdapter extends ArrayAdapter<CharSequence> {
		static class ItemViewHolder {
			TextView titleView;
			RadioButton radioButton;
			LinearLayout subTitleLayout;
			EditText inputEdit;
			TextView deviceNameButton;
			InputHelper.SimpleTextWatcher textWatcher;
		}

		private Context context;
		private int selectedPosition;
		private String inputText;
		/**
		 * Must be set before the input row is shown, because the text watcher calls it without a
		 * null check.
		 */
		private InputHelper.DataHandler inputCallback;

		public SingleChoiceAdapter(Context context, int resource,
								   int textViewResourceId, CharSequence[] objects) {
			super(context, resource, textViewResourceId, objects);
			this.context = context;
		}

		public void setSelectedPosition(int pos) {
			selectedPosition = pos;
		}

		public void setInputText (String text) {
			inputText = text;
		}

		public void setInputCallback(InputHelper.DataHandler inputCallback) {
			this.inputCallback = inputCallback;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			View v = convertView;
			ItemViewHolder holder = null;
			if (v == null) {
				LayoutInflater vi = LayoutInflater.from(getContext());
				v = vi.inflate(R.layout.hygz_dialog_list_item, null);
				holder = new ItemViewHolder();
				holder.titleView = v.findViewById(R.id.tv_select_text);
				holder.radioButton = v.findViewById(R.id.id_radio);
				holder.subTitleLayout = v.findViewById(R.id.ll_dialog_sub_title);
				holder.inputEdit = v.findViewById(R.id.tv_dialog_sub_title);
				holder.deviceNameButton = v.findViewById(R.id.bt_input_device_name);
				v.setTag(holder);
			} else {
				holder = (ItemViewHolder) v.getTag();
			}

			holder.titleView.setText(getItem(position).toString());
			// The radio button is not clickable, so taps go to the list's item click listener and
			// selection stays in one place.
			holder.radioButton.setClickable(false);
			holder.radioButton.setChecked(selectedPosition == position);
			// The input area is hidden on every bind, because a recycled row may have shown it
			// before.
			holder.subTitleLayout.setVisibility(View.GONE);
			if (selectedPosition == position
					&& context.getResources().getString(R.string.osd_config_location).equals(getItem(position).toString())) {
				holder.subTitleLayout.setVisibility(View.VISIBLE);
				// The old watcher is removed and the new one added only after setText, so filling
				// the field does not fire a callback and watchers do not pile up on reused rows.
				if (holder.textWatcher != null) {
					holder.inputEdit.removeTextChangedListener(holder.textWatcher);
				}
				holder.inputEdit.setText(inputText);
				holder.textWatcher = new InputHelper.SimpleTextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// The adapter keeps its own copy so a rebind restores the typed text, then
						// forwards the text to the builder.
						inputText = s.toString();
						inputCallback.handleData(s);
					}
				};
				holder.inputEdit.addTextChangedListener(holder.textWatcher);
				EditText inputEdittext = holder.inputEdit;
				// The button fills the field with the stored device_name. That fires the watcher,
				// so inputText follows.
				holder.deviceNameButton.setOnClickListener(v1 -> inputEdittext.setText(ConfigStore.getInstance().getString("device_name")));
			}

			return v;
		}
	}

	public static class SelectDialogBuilder extends BaseDialog.Builder {
		private ListView listView;
		private CharSequence[] items;
		private boolean listMode;
		private int maxVisibleItems;

		public SelectDialogBuilder(Context ctx) {
			super(ctx);
		}

		@Override
		protected void inflateContentView() {
			super.inflateContentView();
			// The base inflation runs first, and its contentView is then replaced by this dialog's
			// layout.
			contentView = LayoutInflater.from(context).inflate(
					R.layout.sdc_local_common_dialog, null);
		}

		@Override
		protected void initContentView() {
			super.initContentView();
			listView = contentView.findViewById(R.id.lv_select_items);
			// listMode is set only by the setItems methods. Without them, the list stays hidden.
			if (listMode) {
				listView.setVisibility(View.VISIBLE);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				final SingleChoiceAdapter adapter = new SingleChoiceAdapter(context,
						R.layout.hygz_dialog_list_item,
						R.id.tv_select_text,
						items);
				// selectedIndex and inputText are copied in here, so they must be set before
				// create builds the content.
				adapter.setSelectedPosition(selectedIndex);
				adapter.setInputText(inputText);
				adapter.setInputCallback(new InputHelper.DataHandler() {
					@Override
					public void handleData(CharSequence data) {
						inputText = data.toString();
					}
				});

				final SelectDialogBuilder builder = this;
				// A click updates both the builder and the adapter, then redraws. Any item other
				// than the location entry submits right away, and the location entry waits for
				// confirm.
				listView.setOnItemClickListener((parent, view, position, id) -> {
					selectedIndex = position;
					adapter.setSelectedPosition(position);
					adapter.notifyDataSetChanged();

					if (listMode && !builder.context.getResources().getString(R.string.osd_config_location).equals(builder.items[selectedIndex].toString())) {
						builder.submitSelection();
					}

				});
				listView.setAdapter(adapter);

				// 设置listview的最大高度
				if (0 != maxVisibleItems) {
					// 测量listview的item的高度
					View item = listView.getAdapter().getView(0, null, listView);
					// The first row is measured with unspecified specs to get one item's height.
					item.measure(0, 0);
					// 获取单个item的高度
					int itemHeight = item.getMeasuredHeight() + listView.getDividerHeight();
					// 计算listview的高度(如果显示的item数小于maxVisibleItems,则按实际显示的item数计算)
					int maxHeight = Math.min(items.length, maxVisibleItems) * itemHeight + listView.getPaddingTop();
					// For example, a 48px item with a 1px divider, 10 items and a limit of 5 gives
					// 5 * 49 plus the top padding.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
					listView.setLayoutParams(params);
				}

				View footerView = new View(context);
				listView.addFooterView(footerView);

				// 不显示滚动条
				listView.setVerticalScrollBarEnabled(false);

			} else {
				listView.setVisibility(View.GONE);
			}
		}

		@Override
		protected void initListeners() {
			super.initListeners();

			final SelectDialogBuilder builder = this;
			confirmButton.setOnClickListener(v -> {
				// With the location entry chosen, an empty text shows a toast and keeps the dialog
				// open.
				if (builder.context.getString(R.string.osd_config_location).equals(builder.items[builder.selectedIndex].toString())
						&& TextUtils.isEmpty(builder.inputText)) {
					ToastUtils.showShort(builder.context.getString(R.string.text_content_hint));
					return;
				}
				builder.submitSelection();
			});
		}

		public SelectDialogBuilder setCallback(DialogCallbacks.SelectCallback callback) {
			this.callback = callback;
			return this;
		}

		public SelectDialogBuilder setItems(CharSequence[] items, int preIdx) {
			// The array is cloned, so later changes to the caller's array do not affect the
			// dialog.
			this.items = items == null ? null : items.clone();
			selectedIndex = preIdx;
			listMode = true;
			return this;
		}

		/**
		 * A maxVisibleItems of 0 means no height limit.
		 */
		public SelectDialogBuilder setItemsWithMaxHeight(CharSequence[] items, int preIdx, int maxVisibleItems) {
			this.items = items == null ? null : items.clone();
			selectedIndex = preIdx;
			this.maxVisibleItems = maxVisibleItems;
			listMode = true;
			return this;
		}

		public SelectDialogBuilder setInputText(String text) {
			inputText = text;
			return this;
		}

		private void submitSelection() {
			// The dialog is dismissed before the callback runs. The callback gets the final index
			// and the text, which may be null.
			dialog.dismiss();
			DialogCallbacks.SelectCallback callback = this.callback;
			if (callback != null) {
				callback.onSelected(selectedIndex, inputText);
			}
		}
	}

	/**
	 * preIdx both preselects an item and is the index reported if the user confirms without
	 * changing it.
	 */
	public static void showList(Context context, PluginInfo pluginInfo, int preIdx, CharSequence[] items, DialogCallbacks.SelectCallback callback) {
		new SelectDialogBuilder(context)
				.setCallback(callback)
				.setItems(items, preIdx)
				.setVersion(pluginInfo.getVersion())
				.setId(pluginInfo.getId())
				.setPath(pluginInfo.getPath())
				.setDownloadUrl(pluginInfo.getDownloadUrl())
				.create()
				.show();
	}

	/**
	 * The input text is set before create, so the adapter's field starts with it.
	 */
	public static void showListWithInput(Context context, PluginInfo pluginInfo, int preIdx, CharSequence[] items, String inputText, DialogCallbacks.SelectCallback callback) {
		new SelectDialogBuilder(context)
				.setCallback(callback)
				.setInputText(inputText)
				.setItems(items, preIdx)
				.setVersion(pluginInfo.getVersion())
				.setId(pluginInfo.getId())
				.setPath(pluginInfo.getPath())
				.setDownloadUrl(pluginInfo.getDownloadUrl())
				.create()
				.show();
	}

	/**
	 * Same as showList, but the list height is capped at maxVisibleItems rows.
	 */
	public static void showListWithLimit(Context context, PluginInfo pluginInfo, int preIdx, int maxVisibleItems, CharSequence[] items, DialogCallbacks.SelectCallback callback) {
		new SelectDialogBuilder(context)
				.setCallback(callback)
				.setItemsWithMaxHeight(items, preIdx, maxVisibleItems)
				.setVersion(pluginInfo.getVersion())
				.setId(pluginInfo.getId())
				.setPath(pluginInfo.getPath())
				.setDownloadUrl(pluginInfo.getDownloadUrl())
				.create()
				.show();
	}
}
