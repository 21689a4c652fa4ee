/*
 * Connects AdapterView to data binding. The click and long-click attributes map straight onto the
 * view's listener setters. Selection goes through the static adapters below, which call
 * setSelection only when the position differs. A selection change reaches the caller's callbacks
 * first, then the completion callback that two-way binding listens on. selection and
 * selectedItemPosition share one setter path and one change event, so either name can be bound
 * two-way.
 */
package unnamed;

import androidx.databinding.InverseBindingMethods;

import androidx.databinding.InverseBindingMethod;

import androidx.databinding.BindingMethods;

import androidx.databinding.BindingMethod;

import androidx.databinding.BindingAdapter;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@BindingMethods({
        // Maps each attribute directly to the named AdapterView setter, so the bound expression
        // must produce the listener type that setter accepts.
        @BindingMethod(
                type = android.widget.AdapterView.class,
                attribute = "android:onItemClick",
                method = "setOnItemClickListener"),
        @BindingMethod(
                type = android.widget.AdapterView.class,
                attribute = "android:onItemLongClick",
                method = "setOnItemLongClickListener")
})
@InverseBindingMethods({
        // The first entry leaves getter and event to the defaults derived from the attribute name.
        // The second names getSelectedItemPosition and the selectedItemPositionAttrChanged event,
        // so both attributes read one value and are notified through the listener installed by
        // bindItemSelected.
        @InverseBindingMethod(
                type = android.widget.AdapterView.class,
                attribute = "android:selectedItemPosition"),
        @InverseBindingMethod(
                type = android.widget.AdapterView.class,
                attribute = "android:selection",
                event = "android:selectedItemPositionAttrChanged",
                method = "getSelectedItemPosition")
})
public class AdapterViewBindings {
    /**
     * Sets the item-selected listener built from the given callbacks, or clears it when all are null.
     */
    @BindingAdapter(requireAll = false, value = {
            "android:onItemSelected",
            "android:onNothingSelected",
            "android:selectedItemPositionAttrChanged"
    })
    public static void bindItemSelected(AdapterView<?> view,
            final OnItemSelectedCallback item, final OnNothingSelectedCallback nothing,
            final CompleteCallback complete) {
        if (item == null && nothing == null && complete == null) {
            view.setOnItemSelectedListener(null);
        } else {
            view.setOnItemSelectedListener(new ItemSelectedListener(item, nothing,
                    complete));
        }
    }
    @BindingAdapter({"android:selectedItemPosition"})
    public static void setSelectedItemPosition(AdapterView<?> view, int position) {
        // Skipping an unchanged position keeps a value just written back by two-way binding from
        // being applied again.
        if (view.getSelectedItemPosition() != position) {
            view.setSelection(position);
        }
    }
    // Chosen when adapter and position are bound together, so the adapter is installed before the
    // selection is applied to it.
    @BindingAdapter({"android:selectedItemPosition", "android:adapter"})
    public static void setAdapterAndSelection(AdapterView view, int position,
            Adapter adapter) {
        // Adapters compare by reference. After a swap the position is applied unconditionally: a
        // new adapter with position 0 calls setSelection(0) even if 0 was already selected.
        if (adapter != view.getAdapter()) {
            view.setAdapter(adapter);
            view.setSelection(position);
        } else if (view.getSelectedItemPosition() != position) {
            view.setSelection(position);
        }
    }
    @BindingAdapter({"android:selection"})
    public static void setSelectionValue(AdapterView<?> view, int position) {
        setSelectedItemPosition(view, position);
    }
    // Same two-attribute handling as setAdapterAndSelection, under the selection attribute name.
    @BindingAdapter({"android:selection", "android:adapter"})
    public static void setSelectionWithAdapter(AdapterView view, int position,
            Adapter adapter) {
        setAdapterAndSelection(view, position, adapter);
    }
    public static class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

        private final OnItemSelectedCallback itemCallback;

        private final OnNothingSelectedCallback nothingCallback;

        private final CompleteCallback completeCallback;

        public ItemSelectedListener(OnItemSelectedCallback itemSelectedCallback,
                OnNothingSelectedCallback nothingSelectedCallback,
                CompleteCallback completeCallback) {
            this.itemCallback = itemSelectedCallback;
            this.nothingCallback = nothingSelectedCallback;
            this.completeCallback = completeCallback;
        }

        /**
         * The item callback runs before completion, so the bound value is read after caller code
         * has seen the new item.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (itemCallback != null) {
                itemCallback.onItemSelected(parent, view, position, id);
            }
            if (completeCallback != null) {
                completeCallback.onComplete();
            }
        }

        /**
         * Completion also fires here, so the inverse binding re-reads the position when the
         * selection is cleared.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            if (nothingCallback != null) {
                nothingCallback.onNothingSelected(parent);
            }
            if (completeCallback != null) {
                completeCallback.onComplete();
            }
        }
    }

    public interface OnItemSelectedCallback {

        void onItemSelected(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnNothingSelectedCallback {

        void onNothingSelected(AdapterView<?> parent);
    }
}
