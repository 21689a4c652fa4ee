package unnamed;

import android.view.View;

import com.huawei.netopen.common.view.OnClickListenerDelegate;

/**
 * The click listener the screens set: OnClickListenerDelegate, which drops a repeated click within
 * its interval.
 */
public class ClickAction extends OnClickListenerDelegate {
    public ClickAction(View.OnClickListener listener) {
        super(listener);
    }
}
