/*
 * Builds the home page header from top_head_overview_new, showing three device groups (ONT, AP,
 * STA), each with an image, a count or status text and an info line, plus a red dot on the AP
 * group. Every constructor ends in initView, which inflates the layout, caches the child views in
 * fields and attaches it, so the setters can be called right after construction. The count and
 * status setters parse their text as HTML, while the info setters show plain text.
 */
package com.huawei.netopen.homenetwork.mainpage;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.module.core.utils.RoleUtil;

/**
 * 首页头部视图
 */
public class TopHeadOverViewNew extends LinearLayout {

    private ImageView ontImage;

    private ImageView apImage;

    private ImageView staImage;

    private TextView ontStatusView;

    private TextView apNumView;

    private TextView staNumView;

    private ImageView apRedDot;

    private TextView ontInfoView;

    private TextView apInfoView;

    private TextView staInfoView;

    /**
     * Code-only constructor; chains through the attribute constructor so initView runs exactly
     * once.
     */
    public TopHeadOverViewNew(Context context) {
        this(context, null);
    }

    public TopHeadOverViewNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopHeadOverViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false so it comes back as its own root; addView at the end
        // makes it this layout's single child.
        View viewLayout = LayoutInflater.from(getContext()).inflate(R.layout.top_head_overview_new, this, false);

        ImageView imageView = viewLayout.findViewById(R.id.img_ont);
        // On a special device both images get fixed device pictures; these are the same ImageViews
        // later cached in ontImage and apImage, so setOntImage or setApImage can still replace
        // them.
        if (RoleUtil.isSpecialDevice()) {
            imageView.setImageResource(R.drawable.app2_b866_4e4p1);
            imageView = viewLayout.findViewById(R.id.img_ap);
            imageView.setImageResource(R.drawable.app2_b671_1e3w);
        }
        ontImage = viewLayout.findViewById(R.id.img_ont);
        apImage = viewLayout.findViewById(R.id.img_ap);
        staImage = viewLayout.findViewById(R.id.img_sta);
        apRedDot = viewLayout.findViewById(R.id.ap_red_dot);
        ontStatusView = viewLayout.findViewById(R.id.tv_ont_status);
        apNumView = viewLayout.findViewById(R.id.tv_ap_num);
        staNumView = viewLayout.findViewById(R.id.tv_sta_num);
        ontInfoView = viewLayout.findViewById(R.id.ont_info);
        apInfoView = viewLayout.findViewById(R.id.ap_info);
        staInfoView = viewLayout.findViewById(R.id.sta_info);

        addView(viewLayout);
    }

    public void setApImage(int rid) {
        apImage.setImageResource(rid);
    }

    public void setApInfo(String info) {
        apInfoView.setText(info);
    }

    public void setApNum(String num) {
        // Html.fromHtml lets callers style part of the number, such as a colored count; plain text
        // passes through unchanged.
        apNumView.setText(Html.fromHtml(num));
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE, passed straight to the
     * dot.
     */
    public void setApRedDot(int visible) {
        apRedDot.setVisibility(visible);
    }

    /**
     * Hooks only the three device images, not this layout, so taps on the text or empty space do
     * nothing; the one listener is shared, so it must tell the images apart by view.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        ontImage.setOnClickListener(onClickListener);
        apImage.setOnClickListener(onClickListener);
        staImage.setOnClickListener(onClickListener);
    }

    public void setOntImage(int rid) {
        ontImage.setImageResource(rid);
    }

    public void setOntInfo(String info) {
        ontInfoView.setText(info);
    }

    public void setOntStatus(String status) {
        // Parsed as HTML like the counts, unlike the info lines, which are set as plain text.
        ontStatusView.setText(Html.fromHtml(status));
    }

    public void setStaInfo(String info) {
        staInfoView.setText(info);
    }

    public void setStaNum(String num) {
        staNumView.setText(Html.fromHtml(num));
    }

}
