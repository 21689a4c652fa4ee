package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;

/**
 * The user experience improvement program in a dialog: its title, the program's page in the
 * user's language (the same page UserExpImproveActivity shows) and a close button.
 */
public class ExperienceDialog extends Dialog {
    /**
     * %s is the plugin language key, followed by "_consumer" unless this is the maintenance app.
     */
    private static final String EXPERIENCE_URL_FORMAT = "file:///android_asset/privacy/experience/index_%s.html";

    private static final int PADDING_DP = 16;

    private static final int PAGE_HEIGHT_DP = 360;

    public ExperienceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int padding = dp(PADDING_DP);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(R.string.user_experience_service_suffix);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        WebView page = new WebView(context);
        WebSettings settings = page.getSettings();
        // The page is a local asset: no scripts, files, content or location for it.
        settings.setJavaScriptEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        String apkType = AppIdUtil.isMaintenance() ? "" : "_consumer";
        page.loadUrl(String.format(EXPERIENCE_URL_FORMAT, PluginLanguageUtil.getPluginLanguageKeyValue() + apkType));
        content.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(PAGE_HEIGHT_DP)));

        TextView close = new TextView(context);
        close.setText(R.string.close);
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, padding, 0, 0);
        close.setOnClickListener(view -> dismiss());
        content.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getContext().getResources().getDisplayMetrics()));
    }
}
