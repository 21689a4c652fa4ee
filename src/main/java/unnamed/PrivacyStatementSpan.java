/*
 * Clickable text span that opens the privacy statement screen, ignores repeat clicks within one
 * second, and draws in a fixed button color with no underline.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.module.mysetting.activity.PrivateStatementV3Activity;

/**
 * 隐私声明
 *
 */
public class PrivacyStatementSpan extends ClickableSpan {
    private final Context context;

    private long lastClickTime;

    private boolean localPrivacy;

    public PrivacyStatementSpan(Context context, boolean temp) {
        super();
        this.context = context;
        this.localPrivacy = temp;
    }

    @Override
    public void onClick(@NonNull View widget) {
        long currentTime = System.currentTimeMillis();
        // Debounce: a click 800 ms after the last accepted one is dropped, while one at 1001 ms
        // opens the screen.
        if (currentTime - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = currentTime;
        Intent intent = new Intent(context, PrivateStatementV3Activity.class);
        // The local-privacy flag is set when no download_en_url is stored in preferences.
        intent.putExtra("isLocalPrivacy", TextUtils.isEmpty(AppSharedPreferences.getString("download_en_url")));
        // The constructor's flag is passed through under temp_area_type.
        intent.putExtra("temp_area_type", localPrivacy);
        context.startActivity(intent);
    }


    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Calls the base method first to keep its default styling, then overrides the color and
        // the underline.
        super.updateDrawState(ds);
        ds.setColor(context.getColor(R.color.button_color_v3));
        ds.setUnderlineText(false);
    }
}
