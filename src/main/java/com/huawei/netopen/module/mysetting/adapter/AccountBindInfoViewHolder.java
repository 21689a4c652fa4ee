/*
 * Renders one row of the account-binding list from the item's ExBindAccountInfo: the provider logo
 * and title always, then either a bind button or the bound account name with an optional unbind
 * button. Button clicks go to the BindStateListener given at construction, which does the actual
 * binding and unbinding.
 */
package com.huawei.netopen.module.mysetting.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.ExBindAccountInfo;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.mysetting.R;
import com.huawei.netopen.module.mysetting.entry.BindInfoListItem;

import java.util.List;

import androidx.annotation.NonNull;

public class AccountBindInfoViewHolder extends ViewHolder<BindInfoListItem> {

    private final BindStateListener mBindStateListener;

    private final ImageView mIvBindLogo;

    private final TextView mTvBindType;

    private final Button mBtnBind;

    private final TextView mTvBindAccountName;

    private final Button mBtnUnbind;

    /**
     * Child views are looked up once here, so each later bind of a recycled row only updates them.
     */
    public AccountBindInfoViewHolder(BindStateListener bindStateListener, @NonNull View itemView) {
        super(itemView);
        mBindStateListener = bindStateListener;
        mIvBindLogo = itemView.findViewById(R.id.iv_bind_logo);
        mTvBindType = itemView.findViewById(R.id.tv_bind_account_type);
        mBtnBind = itemView.findViewById(R.id.btn_bind_account);
        mTvBindAccountName = itemView.findViewById(R.id.tv_bind_account_name);
        mBtnUnbind = itemView.findViewById(R.id.btn_unbind_account);
    }

    /**
     * A non-blank nickname wins; otherwise the user account is shown. For example, a nickname of "
     * " counts as blank, so the user account is displayed instead.
     */
    private String getBindAccountName(ExBindAccountInfo exBindAccountInfo) {
        if (!StringUtils.isBlank(exBindAccountInfo.getNickName())) {
            return exBindAccountInfo.getNickName();
        }

        return exBindAccountInfo.getUserAccount();
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payload) {
        super.bindViewHolder(adapter, position, payload);
        ExBindAccountInfo exBindAccountInfo = mItem.getAccountBindInfo();
        if (exBindAccountInfo.isBind()) {
            // The unbind button appears only when the "isSupportUnbindAccount" preference is true.
            // Otherwise a bound account shows its name with no way to unbind from this row.
            if (AppSharedPreferences.isBoolean("isSupportUnbindAccount")) {
                mBtnUnbind.setVisibility(View.VISIBLE);
            } else {
                mBtnUnbind.setVisibility(View.GONE);
            }
            mBtnBind.setVisibility(View.GONE);
            mTvBindAccountName.setText(getBindAccountName(exBindAccountInfo));
        } else {
            mBtnUnbind.setVisibility(View.GONE);
            mBtnBind.setVisibility(View.VISIBLE);
            mTvBindAccountName.setText(R.string.string_unbind);
        }
        mIvBindLogo.setImageResource(exBindAccountInfo.getDrawableId());
        mTvBindType.setText(exBindAccountInfo.getTitle());
        // Listeners are reassigned on every bind, so a reused row reports the account type of its
        // current item.
        mBtnUnbind.setOnClickListener(view -> mBindStateListener.onUnbind(exBindAccountInfo.getAccountType()));
        mBtnBind.setOnClickListener(view -> mBindStateListener.onBind());
    }

    /**
     * Callbacks from a row: onUnbind gets the account type of the clicked row, and onBind carries
     * no account data.
     */
    public interface BindStateListener {
        void onUnbind(String accountType);

        void onBind();
    }
}
