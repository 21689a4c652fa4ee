package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.huawei.netopen.common.R;

/**
 * Single-choice list of Wi-Fi names: the row's radio button shows whether it is the selected one.
 */
public class WifiSelectAdapter extends ArrayAdapter<String> {
    private int selectedPosition = -1;

    public WifiSelectAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /**
     * @param selectedPosition position of the selected row; -1 for none
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        RadioButton radio = view.findViewById(R.id.id_radio);
        if (radio != null) {
            // The row click selects; the button only shows the state.
            radio.setClickable(false);
            radio.setFocusable(false);
            radio.setChecked(position == selectedPosition);
        }
        return view;
    }
}
