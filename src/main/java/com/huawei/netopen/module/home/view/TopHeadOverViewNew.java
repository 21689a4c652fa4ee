/*
 * A header view that shows ONT, AP and STA status in three image-and-text groups. The constructors
 * inflate the layout once and cache its child views, which every later setter writes to directly,
 * so no setter may run before construction completes. When AppIdUtil.isWefttrApp() is true, the
 * ONT and AP icons are swapped for alternate drawables both at inflation and in resetViews. Count
 * and status texts go through Html.fromHtml, while info texts are shown literally. A click
 * listener set on the view is passed to the three images instead of the view itself.
 */
package com.huawei.netopen.module.home.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.module.home.R;

import androidx.annotation.Nullable;

public class TopHeadOverViewNew extends LinearLayout {
    private ImageView apImage;

    private TextView apInfo;

    private TextView ontStatus;

    private ImageView ontImage;

    private ImageView staImage;

    private ImageView apRedDot;

    private TextView ontInfo;

    private TextView apNum;

    private TextView staNum;

    private TextView staInfo;

    public TopHeadOverViewNew(Context context) {
        this(context, null);
    }

    public TopHeadOverViewNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopHeadOverViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot false and then added, so the layout's root becomes this
        // view's single child and keeps its own layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.top_head_overview_new, this, false);
        ontImage = view.findViewById(R.id.img_ont);
        apImage = view.findViewById(R.id.img_ap);
        staImage = view.findViewById(R.id.img_sta);
        apRedDot = view.findViewById(R.id.ap_red_dot);
        ontStatus = view.findViewById(R.id.tv_ont_status);
        apNum = view.findViewById(R.id.tv_ap_num);
        staNum = view.findViewById(R.id.tv_sta_num);
        ontInfo = view.findViewById(R.id.ont_info);
        apInfo = view.findViewById(R.id.ap_info);
        staInfo = view.findViewById(R.id.sta_info);
        // Keeps the initial icons in line with the ones resetViews picks for this app mode.
        if (AppIdUtil.isWefttrApp()) {
            ontImage.setImageResource(com.huawei.netopen.common.R.drawable.app2_b866_4e4p1);
            apImage.setImageResource(com.huawei.netopen.common.R.drawable.app2_b671_1e3w);
        }
        addView(view);
    }

    /**
     * Restore layout initial state
     */
    public void resetViews() {
        ontStatus.setText("");
        ontInfo.setText("");
        apInfo.setText("");
        apNum.setText("");
        staNum.setText("");
        staInfo.setText("");
        apRedDot.setVisibility(GONE);
        if (AppIdUtil.isWefttrApp()) {
            ontImage.setImageResource(com.huawei.netopen.common.R.drawable.app2_b866_4e4p1);
            apImage.setImageResource(com.huawei.netopen.common.R.drawable.app2_b671_1e3w);
        } else {
            ontImage.setImageResource(com.huawei.netopen.common.R.drawable.icon_ont_device);
            apImage.setImageResource(com.huawei.netopen.common.R.drawable.app2_k662d);
        }
    }

    public void setApImage(int resId) {
        apImage.setImageResource(resId);
    }

    public void setApInfo(String text) {
        apInfo.setText(text);
    }

    public void setApNum(String text) {
        // Markup in the text is rendered, so the caller can style parts of the count.
        apNum.setText(Html.fromHtml(text));
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setApRedDot(int visibility) {
        apRedDot.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        ontImage.setOnClickListener(l);
        apImage.setOnClickListener(l);
        staImage.setOnClickListener(l);
    }

    public void setOntImage(int resId) {
        ontImage.setImageResource(resId);
    }

    public void setOntInfo(String text) {
        ontInfo.setText(text);
    }

    public void setOntStatus(String text) {
        // Markup in the status text is rendered.
        ontStatus.setText(Html.fromHtml(text));
    }

    public void setStaInfo(String text) {
        staInfo.setText(text);
    }

    public void setStaNum(String text) {
        // Markup in the count is rendered, as with setApNum.
        staNum.setText(Html.fromHtml(text));
    }
}
