package unnamed;

import android.widget.RadioButton;

/**
 * One choice of a set of radio buttons that do not share a RadioGroup: its label and its button.
 */
public class RadioItem {
    private final String name;

    private final RadioButton radioButton;

    public RadioItem(String name, RadioButton radioButton) {
        this.name = name;
        this.radioButton = radioButton;
    }

    public String getName() {
        return name;
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }
}
