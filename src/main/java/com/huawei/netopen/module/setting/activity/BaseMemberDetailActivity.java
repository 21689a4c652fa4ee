/*
 * Base screen that shows one family member's details from a MemberInfo passed in the intent:
 * account, masked phone, optional masked email and remark name. It also offers actions in a popup
 * menu that depends on the viewer's role. init calls initData, which reads intent extras and
 * preferences into the flags isCurAccount and isAdminUser; init then sets isThirdPartLogin.
 * Together these flags decide whether the header's more button is shown and which popup items
 * addPopupWindowItem makes visible. Subclasses must call initPopupWindow before
 * addPopupWindowItem, because the latter uses the item views the former inflates. Editing the
 * remark opens a text dialog whose valid input is sent to the user SDK; on success, the remark
 * row, the title and mMemberInfo are updated together.
 */
package com.huawei.netopen.module.setting.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.adapter.ChangeTextDialogBuilder;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VerificationUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.ImageLoader;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.module.setting.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMemberDetailActivity extends UIActivity {
    private static final String TAG = BaseMemberDetailActivity.class.getName();
    /**
     * Horizontal popup offset in dp, multiplied by screen density in initPopupWindow. For example,
     * at density 3.0 it becomes -180 px, which shifts the popup left of the more button.
     */
    private static final int X_OFF = -60;
    /**
     * Window alpha restored when the popup is dismissed; BACKGROUND_ALPHA (0.95) is applied while
     * the popup is up.
     */
    private static final float POPUP_BACKGROUND_ALPHA = 1.0f;
    private static final float BACKGROUND_ALPHA = 0.95f;
    /**
     * True when the member shown is the signed-in user, taken from the intent extra
     * "isCurAccount", which defaults to false.
     */
    private boolean isCurAccount;
    private boolean isAdminUser;
    private boolean isThirdPartLogin;
    /**
     * Never null after initData, because a missing "membersInfo" extra is replaced by an empty
     * MemberInfo.
     */
    protected MemberInfo mMemberInfo;
    /**
     * Has no fallback: initData calls getUserAccount on it directly, so the "AdminAccountInfo"
     * extra is required.
     */
    protected MemberInfo mAdminAccountInfo;
    protected boolean isSupportEmailFeature;
    protected TextView mTitle;
    protected ImageView mRightBtn;
    protected TextView mTvModifyName;
    protected TextView mTvUnbindFamily;
    protected TextView mTvTransferRights;
    protected TextView mTvRemoveMember;
    protected TextView mTvQuitFamily;
    private TextView mRemarkName;
    private View mLine;
    /**
     * Non-null only between initPopupWindow and dismissPopWindow, which sets it back to null.
     */
    private PopupWindow mPopupWindow;
    private View mLineUnderModifyName;
    private View mLineTransferRights;
    private View mLineRemoveMember;
    private LinearLayout mLlEmail;
    private TextView mEmailAddress;

    /**
     * Sends the new remark for the shown member's account to the user SDK, together with the
     * gateway MAC stored in preferences. The waiting screen is shown first and dismissed in both
     * callback paths.
     */
    private void editAccountRemarkRequest(final String comment) {
        showWaitingScreen();
        final String mac = AppSharedPreferences.getString("mac");
        SetUserCommentParam setUserCommentParam = new SetUserCommentParam();
        setUserCommentParam.setAccount(mMemberInfo.getUserAccount());
        setUserCommentParam.setComment(comment);
        ModuleFactory.getUserSDKService().setUserComment(mac, setUserCommentParam, new Callback<SetUserCommentResult>() {
            @Override
            public void handle(SetUserCommentResult setUserCommentResult) {
                dismissWaitingScreen();
                // Only on success are the remark row, the title and the cached MemberInfo updated;
                // on failure the old remark stays visible and a failure toast appears.
                if (setUserCommentResult.isSuccess()) {
                    mRemarkName.setText(comment);
                    mTitle.setText(comment);
                    mMemberInfo.setComment(comment);
                } else {
                    ToastUtil.show(getApplicationContext(), com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "unshareGateway exception==>", e);
                // Uses the localized text for the error code when a code is present, and falls
                // back to the raw error message when the code is empty.
                ToastUtil.show(getApplicationContext(), !e.getErrorCode().isEmpty() ? ErrorCode.getErrorMsg(e.getErrorCode()) : e.getErrorMessage());
                dismissWaitingScreen();
            }
        });
    }

    private String getTitle(MemberInfo memberInfo) {
        // Title fallback order is remark, then nickname, then account. For example, an empty
        // remark with nickname "Dad" yields "Dad".
        if (!TextUtils.isEmpty(memberInfo.getComment())) return memberInfo.getComment();
        else if (!TextUtils.isEmpty(memberInfo.getNickname())) return memberInfo.getNickname();
        else return memberInfo.getUserAccount();
    }

    private void initData() {
        isSupportEmailFeature = BaseApplication.getInstance().isAppSupportEmail();
        Intent intent = getIntent();
        mMemberInfo = intent.getParcelableExtra("membersInfo");
        if (mMemberInfo == null) {
            mMemberInfo = new MemberInfo();
        }
        mAdminAccountInfo = intent.getParcelableExtra("AdminAccountInfo");
        isCurAccount = intent.getBooleanExtra("isCurAccount", false);
        // The viewer counts as admin when the admin account from the intent equals the
        // "userAccount" stored in preferences.
        isAdminUser = StringUtils.equals(mAdminAccountInfo.getUserAccount(), AppSharedPreferences.getString("userAccount"));
    }

    private void initEmailView() {
        if (isSupportEmailFeature) {
            // A bound email is shown masked through safeEmail; an empty one shows the "not bound"
            // text.
            if (mMemberInfo.getEmail().isEmpty()) {
                mEmailAddress.setText(R.string.not_bind);
            } else {
                mEmailAddress.setText(SecurityUtils.safeEmail(mMemberInfo.getEmail()));
            }
            mLlEmail.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        } else {
            mLlEmail.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
    }

    private void refreshHeadView() {
        CircleImageView circleImageView = findViewById(R.id.my_pic);
        String headImageUrl = AppSharedPreferences.getDecryptString("headImageUrl");
        // The stored avatar URL is used only on one's own profile; other members, or an empty URL,
        // get the default avatar.
        if (isCurAccount && !TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.getInstance().display(circleImageView, headImageUrl);
        } else {
            circleImageView.setImageResource(com.huawei.netopen.common.R.drawable.default_avatar);
        }
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // FLAG_DIM_BEHIND together with an alpha below 1 fades the activity while the popup is
        // open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Role table: on one's own profile, modify name is added unless the login is third-party. An
     * admin on their own profile gets unbind family; an admin viewing someone else gets transfer
     * rights and remove member. A non-admin on their own profile gets quit family, and a non-admin
     * viewing someone else gets nothing. Items not added keep their layout visibility.
     */
    protected void addPopupWindowItem() {
        List<Pair<TextView, View>> itemList = new ArrayList<>();
        if (isCurAccount && !isThirdPartLogin) {
            itemList.add(new Pair<>(mTvModifyName, mLineUnderModifyName));
        }
        if (isAdminUser) {
            if (isCurAccount) {
                itemList.add(new Pair<>(mTvUnbindFamily, null));
            } else {
                itemList.add(new Pair<>(mTvTransferRights, mLineTransferRights));
                itemList.add(new Pair<>(mTvRemoveMember, mLineRemoveMember));
            }
        } else {
            if (isCurAccount) {
                itemList.add(new Pair<>(mTvQuitFamily, null));
            }
        }
        // a divider line is shown only under an item that has a visible item after it
        Pair<TextView, View> previousItem = null;
        for (Pair<TextView, View> item : itemList) {
            item.first.setVisibility(View.VISIBLE);
            // The line paired with the last item is never turned on. For example, an admin viewing
            // their own profile without third-party login gets modify name with its line shown,
            // then unbind family, which has no line.
            if (null != previousItem && null != previousItem.second) {
                previousItem.second.setVisibility(View.VISIBLE);
            }
            previousItem = item;
        }
    }

    protected void dismissPopWindow() {
        // The guard makes calls before the popup exists, or after it has closed, do nothing;
        // clearing the field means the next initPopupWindow builds a fresh popup.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    protected void handleEditRemarkName(EditText editText, String name) {
        VerificationUtil.remarkNameValidCheck(this, editText, name);
    }

    protected void handleEditTextChange(EditText editText, String text) {
        // Runs on each text change in the remark dialog, through the method reference in
        // showEditRemarkNameDialog.
        VerificationUtil.validCheck(this, editText, text);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run first, because the role flags it sets decide the visibility of the views below.
        initData();
        mRightBtn = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        mRightBtn.setVisibility(View.VISIBLE);
        mRemarkName = findViewById(R.id.set_family_info_remark_name);
        mLlEmail = findViewById(R.id.ll_email);
        // The more button is hidden only when the viewer is neither admin nor the member shown.
        if (!isAdminUser && !isCurAccount) {
            mRightBtn.setVisibility(View.GONE);
        } else {
            mRightBtn.setVisibility(View.VISIBLE);
        }

        mTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        LinearLayout layoutRemark = findViewById(R.id.layout_remark);
        TextView account = findViewById(R.id.set_familyinfo_account);
        TextView phoneNumber = findViewById(R.id.set_familyinfo_phoneNum);
        mEmailAddress = findViewById(R.id.set_familyinfo_email);

        isThirdPartLogin = AppSharedPreferences.isBoolean("isThirdPartyLogin");
        if (isCurAccount) {
            if (isThirdPartLogin) {
                refreshHeadView();
            }
            // Remarks are set only for other members, so one's own profile hides the remark row.
            layoutRemark.setVisibility(View.GONE);

            // 隐藏remarkName txt底部的分割线
            View view = findViewById(R.id.view_line_before_account);
            view.setVisibility(View.GONE);
            LinearLayout.LayoutParams attr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            attr.setMargins(0, 0, 0, 0);
            // On one's own profile these rows get MATCH_PARENT params with zero margins, replacing
            // their layout params.
            account.setLayoutParams(attr);
            phoneNumber.setLayoutParams(attr);
            mEmailAddress.setLayoutParams(attr);
        } else {
            layoutRemark.setVisibility(View.VISIBLE);
        }
        mLine = findViewById(R.id.view_line);
        mRightBtn.setImageResource(com.huawei.netopen.common.R.drawable.ic_public_more);
        account.setText(mMemberInfo.getUserAccount());
        mRemarkName.setText(mMemberInfo.getComment());
        // An empty combined phone value shows "not bound"; otherwise the phone is masked by
        // safePhone before the area code is combined.
        if (AreaUtil.combineArea(mMemberInfo.getPhone()).isEmpty()) {
            phoneNumber.setText(R.string.not_bind);
        } else {
            phoneNumber.setText(AreaUtil.combineArea(SecurityUtils.safePhone(mMemberInfo.getPhone())));
        }
        initEmailView();
        mTitle.setText(getTitle(mMemberInfo));
    }

    protected void initPopupWindow() {
        setBackgroundAlpha(BACKGROUND_ALPHA);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.popview_member_detail, null, false);
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With a background set and outsideTouchable true, a touch outside the popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        float xOff = X_OFF * getResources().getDisplayMetrics().density;
        mPopupWindow.showAsDropDown(mRightBtn, (int) (xOff), 0);
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(POPUP_BACKGROUND_ALPHA));
        // Any touch on the popup content dismisses it; returning false lets the touch continue on
        // to the item views.
        contentView.setOnTouchListener((v, event) -> {
            dismissPopWindow();
            return false;
        });
        // Item views are looked up in the newly inflated content, so these fields point to new
        // views each time the popup opens.
        mTvModifyName = contentView.findViewById(R.id.tv_modify_name);
        mTvUnbindFamily = contentView.findViewById(R.id.tv_unbind_family);
        mTvTransferRights = contentView.findViewById(R.id.tv_transfer_rights);
        mTvRemoveMember = contentView.findViewById(R.id.tv_remove_member);
        mTvQuitFamily = contentView.findViewById(R.id.tv_quit_family);
        mLineTransferRights = contentView.findViewById(R.id.view_transfer_rights);
        mLineRemoveMember = contentView.findViewById(R.id.view_remove_member);
        mLineUnderModifyName = contentView.findViewById(R.id.view_modify_name);
    }

    protected void showEditRemarkNameDialog() {
        new ChangeTextDialogBuilder(this)
                .setTitle(R.string.family_remark_set)
                .setDefText(mRemarkName.getText().toString().trim())
                .setHint(getString(R.string.family_remark_input_tip))
                .setTextChangeCallback(this::handleEditTextChange)
                .setCommitCallback((dialog1, text) -> {
                    // Empty text, or a name that checkName flags, gets a toast and leaves the
                    // dialog open. Only text that passes both checks is sent, and the dialog
                    // closes before the request result arrives.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtil.show(BaseMemberDetailActivity.this, getString(com.huawei.netopen.common.R.string.input_not_blank));
                    } else {
                        if (VerificationUtil.checkName(text)) {
                            ToastUtil.show(BaseMemberDetailActivity.this, com.huawei.netopen.common.R.string.feedback_problem_desc_invalid);
                            return;
                        }
                        editAccountRemarkRequest(text);
                        dialog1.dismiss();
                    }
                }).build().show();
    }
}
