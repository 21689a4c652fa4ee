/*
 * Describes the placeholder row shown when a list has no data: a tip text, an image and an
 * optional action button. Every instance is built with the shared EMPTY_FACTORY, so all such items
 * report one view type and inflate the same empty layout. The adapter binds the item through
 * EmptyTipViewHolder, which reads the item's fields on each bind and calls the item's listener
 * when the button is tapped. Values changed through the setters after a bind show only once the
 * row is bound again.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.common.StringUtils;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 空数据的tip
 */
public class EmptyTipItem
    extends ListItem {
    /**
     * Static and shared, so every EmptyTipItem has the same getType value (this factory's hash
     * code) and the adapter caches one factory for all of them.
     */
    protected static final RecyclerViewAdapter.ViewHolderFactory EMPTY_FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyTipViewHolder(view);
        }
    };

    /**
     * Default tip used by the adapter's no-argument constructor; being one shared instance,
     * changing it through its setters affects every adapter built that way.
     */
    protected static final EmptyTipItem NO_DATA = new EmptyTipItem(R.string.no_data_tips, R.drawable.no_record);

    /**
     * 空数据提示文字的id
     */
    private int tipTextRes;

    /**
     * 空数据提示文字内容
     */
    private String tipText;

    /**
     * 空数据显示的图片的id
     */
    private int imageRes;

    /**
     * 按钮文字id
     */
    private int buttonTextRes;

    /**
     * 按钮是否显示
     */
    private boolean buttonVisible;

    /**
     * 按钮是否可点击
     */
    private boolean buttonEnabled;

    /**
     * 按钮点击回调
     */
    private EmptyTipClickListener clickListener;

    /**
     * Text and image only: the button stays hidden and buttonTextRes is 0, so bind leaves the
     * button's label as it is.
     */
    public EmptyTipItem(int tipTextRes, int imageRes) {
        this(tipTextRes, imageRes, false, 0);
    }

    /**
     * Leaves tipTextRes at 0 so bind falls back to this string; buttonVisible and buttonEnabled
     * keep their default false.
     */
    public EmptyTipItem(String tipText, int imageRes) {
        super(EMPTY_FACTORY);
        this.tipText = tipText;
        this.imageRes = imageRes;
    }

    public EmptyTipItem(int tipTextRes, int imageRes, boolean buttonVisible, int buttonTextRes) {
        super(EMPTY_FACTORY);
        this.tipTextRes = tipTextRes;
        this.imageRes = imageRes;
        this.buttonVisible = buttonVisible;
        this.buttonTextRes = buttonTextRes;
        this.buttonEnabled = true;
    }

    public int getButtonTextRes() {
        return buttonTextRes;
    }

    public int getTipTextRes() {
        return tipTextRes;
    }

    public String getTipText() {
        return tipText;
    }

    public int getImageRes() {
        return imageRes;
    }

    public boolean isButtonEnabled() {
        return buttonEnabled;
    }

    public boolean isButtonVisible() {
        return buttonVisible;
    }

    public void setButtonEnabled(boolean buttonEnabled) {
        this.buttonEnabled = buttonEnabled;
    }

    public void setButtonVisible(boolean buttonVisible) {
        this.buttonVisible = buttonVisible;
    }

    public void setClickListener(EmptyTipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public interface EmptyTipClickListener {
        void onButtonClick();
    }

    public static class EmptyTipViewHolder
        extends ViewHolder<EmptyTipItem> {
        private final TextView tipTextView;
        private final ImageView imageView;
        private final Button actionButton;


        public EmptyTipViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setVisibility(View.VISIBLE);
            itemView.setBackground(null);
            tipTextView = itemView.findViewById(R.id.tv_empty_tip);
            imageView = itemView.findViewById(R.id.iv_empty_image);
            actionButton = itemView.findViewById(R.id.empty_btn);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // 显示空数据提示
            if (mItem.getTipTextRes() != 0) {
                // A non-zero resource id wins over the plain string, so setTipText has no visible
                // effect on an item built with a text resource.
                tipTextView.setText(mItem.getTipTextRes());
            } else if (!StringUtils.isEmpty(mItem.getTipText())) {
                tipTextView.setText(mItem.getTipText());
            } else {
                // Cleared explicitly because a recycled holder could still show the previous
                // item's text.
                tipTextView.setText("");
            }

            // 显示空数据图片
            if (mItem.getImageRes() != 0) {
                imageView.setImageResource(mItem.getImageRes());
            } else {
                // Resource 0 clears the image, so a recycled view does not keep an old picture.
                imageView.setImageResource(0);
            }
            // The layout may lack the button; then only text and image are bound.
            if (actionButton == null) {
                return;
            }
            // Without a resource id the button keeps whatever label it already had.
            if (mItem.getButtonTextRes() != 0) {
                actionButton.setText(mItem.getButtonTextRes());
            }
            actionButton.setVisibility(mItem.isButtonVisible() ? View.VISIBLE : View.GONE);
            actionButton.setEnabled(mItem.isButtonEnabled());
            // The listener is read when tapped, not when bound, so setClickListener takes effect
            // without a rebind; with none set the tap does nothing.
            actionButton.setOnClickListener(v -> {
                if (mItem.clickListener != null) {
                    mItem.clickListener.onButtonClick();
                }
            });
        }
    }
}
