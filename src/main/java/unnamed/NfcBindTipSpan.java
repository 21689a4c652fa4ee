package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.netopen.homenetwork.login.activity.BindGatewayHelpActivity;

/**
 * The link in the NFC bind tip: opens the binding help.
 */
public class NfcBindTipSpan extends ClickableSpan {
    private final Context context;

    public NfcBindTipSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        context.startActivity(new Intent(context, BindGatewayHelpActivity.class));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getColor(com.huawei.linkhome.R.color.button_color_v3));
        ds.setUnderlineText(false);
    }
}
