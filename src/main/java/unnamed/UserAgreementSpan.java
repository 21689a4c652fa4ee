package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.R;
import com.huawei.netopen.module.mysetting.activity.UserAgreementActivity;

/**
 * The "user agreement" link in a sentence: opens the agreement page.
 */
public class UserAgreementSpan extends ClickableSpan {
    private final Context context;

    public UserAgreementSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        context.startActivity(new Intent(context, UserAgreementActivity.class));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getColor(R.color.button_color_v3));
        ds.setUnderlineText(false);
    }
}
