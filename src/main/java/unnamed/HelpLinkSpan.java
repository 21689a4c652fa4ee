package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.netopen.homenetwork.login.activity.ConnectWiFiHelpActivity;

/**
 * The "view help" link of the connect-to-Wi-Fi tip: opens the help on joining the gateway's Wi-Fi.
 */
public class HelpLinkSpan extends ClickableSpan {
    private final Context context;

    public HelpLinkSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        context.startActivity(new Intent(context, ConnectWiFiHelpActivity.class));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getColor(com.huawei.linkhome.R.color.button_color_v3));
        ds.setUnderlineText(false);
    }
}
