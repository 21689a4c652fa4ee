/*
 * Shows a family member's details, passed in the launching intent, and hosts the actions menu
 * shared by member detail subclasses. init must run parseIntent first, since the member, the admin
 * info and the isSelf and isCurAccount flags it sets decide which rows, the more button and the
 * avatar appear. The more button's popup dims the window while open; showMemberPopup creates its
 * item views and showMenuItems then reveals the ones the flags allow, so it must come after.
 * Editing the remark goes from showRemarkDialog through validation in onRemarkConfirmed to
 * setComment, whose SDK result updates the labels and the member object.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.utils.tools.ImageLoader;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.InputDialogBuilder;
import com.huawei.netopen.module.core.utils.InputUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * Family Member Details Page
 */

public abstract class BaseMemberDetailActivity extends UIActivity {
    /**
     * Horizontal shift of the popup from the more button, in dp; showMemberPopup converts it with
     * the screen density, for example -60 × 2.0 = -120 px.
     */
    private static final int POPUP_X_OFFSET_DP = -60;

    private static final String TAG = BaseMemberDetailActivity.class.getName();

    private static final float NORMAL_ALPHA = 1.0f;

    /**
     * Window alpha while the popup is open; the dismiss listener restores NORMAL_ALPHA.
     */
    private static final float DIM_ALPHA = 0.95f;

    protected TextView titleView;

    private TextView remarkNameView;

    private TextView emailView;

    private View lineView;

    private LinearLayout emailLayout;

    /**
     * Member being shown; after parseIntent it is the intent's member or, when that extra is
     * absent, an empty MemberInfo.
     */
    protected MemberInfo member;

    private boolean isThirdPartyLogin;

    /**
     * True when the admin account from the intent equals the logged-in account stored under the
     * userAccount preference.
     */
    private boolean isSelf;

    /**
     * Taken from the isCurAccount intent extra, false when the extra is absent.
     */
    private boolean isCurAccount;

    /**
     * Set from whether the platform supports email; updateEmailView uses it to show or hide the
     * email row.
     */
    protected boolean isAdmin;

    protected MemberInfo adminInfo;

    /**
     * The open popup, or null after dismissPopup has closed it.
     */
    private PopupWindow popupWindow;

    protected ImageView moreButton;

    protected TextView modifyNameView;

    protected TextView unbindFamilyView;

    protected TextView transferRightsView;

    protected TextView removeMemberView;

    protected TextView quitFamilyView;

    private View modifyNameDivider;

    private View transferRightsDivider;

    private View removeMemberDivider;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run first: every later step reads member or the flags this call sets.
        parseIntent();
        moreButton = findViewById(R.id.iv_top_right);
        moreButton.setVisibility(View.VISIBLE);
        remarkNameView = findViewById(R.id.set_family_info_remark_name);
        emailLayout = findViewById(R.id.ll_email);
        // The more button stays visible only when isSelf or isCurAccount holds; with neither,
        // showMenuItems would reveal no items.
        if (!isSelf && !isCurAccount) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
        titleView = findViewById(R.id.iv_top_title);
        LinearLayout remarkLayout = findViewById(R.id.layout_remark);
        TextView account = findViewById(R.id.set_familyinfo_account);
        TextView phoneNumber = findViewById(R.id.set_familyinfo_phoneNum);
        emailView = findViewById(R.id.set_familyinfo_email);
        // Read here and again in showMenuItems, where a third-party login hides the modify-name
        // item.
        isThirdPartyLogin = PreferenceStore.getBoolean("isThirdPartyLogin");
        // On the member's own page the remark row and its separator are hidden and the account,
        // phone and email labels get MATCH_PARENT with zero margins.
        if (isCurAccount) {
            if (isThirdPartyLogin) {
                // The avatar is loaded here only for third-party logins; otherwise the layout's
                // image stays.
                loadHeadImage();
            }
            remarkLayout.setVisibility(View.GONE);
            findViewById(R.id.view_line_before_account).setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            account.setLayoutParams(params);
            phoneNumber.setLayoutParams(params);
            emailView.setLayoutParams(params);
        } else {
            remarkLayout.setVisibility(View.VISIBLE);
        }

        lineView = findViewById(R.id.view_line);
        moreButton.setImageResource(R.drawable.ic_public_more);
        account.setText(member.getUserAccount());
        remarkNameView.setText(member.getComment());
        // An empty combineArea result shows the not-bound string instead of a blank phone field.
        if (AreaUtil.combineArea(member.getPhone()).isEmpty()) {
            phoneNumber.setText(R.string.not_bind);
        } else {
            phoneNumber.setText(AreaUtil.combineArea(member.getPhone()));
        }
        // Depends on lineView and emailLayout, both assigned above.
        updateEmailView();

        // Title follows getDisplayName's order: remark, then nickname, then account.
        titleView.setText(getDisplayName(member));
    }

    protected void setEditTextContent(EditText editText, String hint) {
        InputUtil.setEditTextContent(this, editText, hint);
    }

    protected void setEditTextHint(EditText editText, String hint) {
        InputUtil.setEditTextHint(this, editText, hint);
    }

    /**
     * Builds a new popup on each call and reassigns the menu item and divider fields to its views,
     * so showMenuItems must run after this to act on the items actually shown.
     */
    protected void showMemberPopup() {
        setWindowAlpha(DIM_ALPHA);
        LayoutInflater inflater = getLayoutInflater();
        View popView = inflater.inflate(R.layout.popview_member_detail, null, false);
        // Create the PopupWindow
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT);
        // Create a background for the PopupWindow
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Outside touches and focus let the popup close on its own, which fires the dismiss
        // listener that restores the window alpha.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        float scale = getResources().getDisplayMetrics().density;
        // The cast truncates toward zero: -60 dp gives -120 px at density 2.0 and -90 px at
        // density 1.5.
        int xOffset = (int) (POPUP_X_OFFSET_DP * scale);
        // Show PopupWindow
        popupWindow.showAsDropDown(moreButton, xOffset, 0);

        popupWindow.setOnDismissListener(this::resetWindowAlpha);

        // Any touch on the popup's own view closes it through onPopupTouched.
        popView.setOnTouchListener(this::onPopupTouched);

        modifyNameView = popView.findViewById(R.id.tv_modify_name);
        unbindFamilyView = popView.findViewById(R.id.tv_unbind_family);
        transferRightsView = popView.findViewById(R.id.tv_transfer_rights);
        removeMemberView = popView.findViewById(R.id.tv_remove_member);
        quitFamilyView = popView.findViewById(R.id.tv_quit_family);

        transferRightsDivider = popView.findViewById(R.id.view_transfer_rights);
        removeMemberDivider = popView.findViewById(R.id.view_remove_member);
        modifyNameDivider = popView.findViewById(R.id.view_modify_name);
    }

    private void resetWindowAlpha() {
        setWindowAlpha(NORMAL_ALPHA);
    }

    /**
     * Returns false, so this listener does not consume the touch.
     */
    private boolean onPopupTouched(View view, MotionEvent motionEvent) {
        dismissPopup();
        return false;
    }

    /**
     * Sends the MAC stored under the mac preference with the member's account and the new remark;
     * the waiting screen is dismissed on success, on failure and on exception.
     */
    private void setComment(final String comment) {
        showWaitingScreen();
        String heMac = PreferenceStore.getString("mac");
        SetUserCommentParam param = new SetUserCommentParam();
        param.setAccount(member.getUserAccount());
        param.setComment(comment);

        ModuleFactory.getUserSDKService().setUserComment(heMac, param, new Callback<SetUserCommentResult>() {
            @Override
            public void handle(SetUserCommentResult setUserCommentResult) {
                dismissWaitingScreen();
                // Only a successful result updates the remark label, the title and the cached
                // member, keeping them in step with the server.
                if (setUserCommentResult.isSuccess()) {
                    remarkNameView.setText(comment);
                    titleView.setText(comment);
                    member.setComment(comment);
                } else {
                    ToastUtil.show(getApplicationContext(), R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "unshareGateway exception==>", e);
                // Prefers a message looked up from the error code; an empty code falls back to the
                // exception's own message.
                ToastUtil.show(getApplicationContext(),
                        !e.getErrorCode().isEmpty() ? ErrorMessageUtil.getErrorMessage(e.getErrorCode())
                                : e.getErrorMessage());
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Nulling the field makes repeated calls do nothing until a new popup is shown.
     */
    protected void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Blank or invalid input shows a toast and returns before dismiss, so the dialog stays open
     * for correction.
     */
    private void onRemarkConfirmed(CustomViewDialog dialog, String editRemark) {
        if (TextUtils.isEmpty(editRemark)) {
            ToastUtil.show(this, getString(R.string.input_not_blank));
            return;
        }
        if (InputUtil.isInvalidInput(editRemark)) {
            ToastUtil.show(this, R.string.feedback_problem_desc_invalid);
            return;
        }
        setComment(editRemark);
        dialog.dismiss();
    }

    /**
     * Prefills the input with the current remark, trimmed, and routes confirmation to
     * onRemarkConfirmed.
     */
    protected void showRemarkDialog() {
        new InputDialogBuilder(this).setTitle(R.string.family_remark_set)
                .setContent(remarkNameView.getText().toString().trim())
                .setHint(getString(R.string.family_remark_input_tip))
                .setEditTextHandler(this::setEditTextHint)
                .setOnConfirmListener(this::onRemarkConfirmed)
                .build()
                .show();
    }

    /**
     * Shows the image at the stored headImageUrl for the current account, or the default avatar
     * when the URL is empty.
     */
    private void loadHeadImage() {
        CircleImageView my_pic = findViewById(R.id.my_pic);
        String headImageUrl = PreferenceStore.getValue("headImageUrl");
        if (isCurAccount && !TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.getInstance().display(my_pic, headImageUrl);
        } else {
            my_pic.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * Collects the visible items in display order: modify name for the current account without
     * third-party login, then unbind family when isSelf and isCurAccount both hold, transfer
     * rights and remove member when only isSelf holds, or quit family when only isCurAccount
     * holds.
     */
    protected void showMenuItems() {
        List<Pair<View, View>> visibleItemList = new ArrayList<>();
        if (isCurAccount && !isThirdPartyLogin) {
            visibleItemList.add(new Pair<>(modifyNameView, modifyNameDivider));
        }
        Pair<View, View> previousItem = null;
        if (isSelf) {
            Pair<View, View> newItem;
            if (isCurAccount) {
                newItem = new Pair<>(unbindFamilyView, null);
            } else {
                visibleItemList.add(new Pair<>(transferRightsView, transferRightsDivider));
                newItem = new Pair<>(removeMemberView, removeMemberDivider);
            }
            visibleItemList.add(newItem);
        } else if (isCurAccount) {
            Pair<View, View> newItem = new Pair<>(quitFamilyView, null);
            visibleItemList.add(newItem);
        }
        // A divider is turned on only when a later item follows its item, so the last item's
        // divider is not turned on here; for example, the current account with isSelf false lists
        // modify name and quit family, and only modifyNameDivider is shown.
        for (Pair<View, View> item : visibleItemList) {
            item.first.setVisibility(View.VISIBLE);
            if (null != previousItem && null != previousItem.second) {
                previousItem.second.setVisibility(View.VISIBLE);
            }
            previousItem = item;
        }
    }

    private String getDisplayName(MemberInfo memberInfo) {
        if (!TextUtils.isEmpty(memberInfo.getComment())) {
            return memberInfo.getComment();
        } else if (!TextUtils.isEmpty(memberInfo.getNickname())) {
            return memberInfo.getNickname();
        }
        return memberInfo.getUserAccount();
    }

    /**
     * Applies the alpha to the activity window and adds FLAG_DIM_BEHIND; called with DIM_ALPHA
     * when the popup opens and NORMAL_ALPHA when it closes.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void parseIntent() {
        isAdmin = BaseApplication.getInstance().isPlatformSupportEmail();
        Intent intent = getIntent();
        // A missing member extra is replaced below with an empty MemberInfo so later getters have
        // an object to call.
        member = intent.getParcelableExtra("membersInfo");
        if (member == null) {
            member = new MemberInfo();
        }
        adminInfo = intent.getParcelableExtra("AdminAccountInfo");
        isCurAccount = intent.getBooleanExtra("isCurAccount", false);
        isSelf = StringUtils.equals(adminInfo.getUserAccount(), PreferenceStore.getString("userAccount"));
    }

    /**
     * With email support the email row and its line are shown, with the not-bound string for an
     * empty address; without it both are hidden.
     */
    private void updateEmailView() {
        if (isAdmin) {
            emailView.setText((member.getEmail()).isEmpty() ? getString(R.string.not_bind) : member.getEmail());
            emailLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            emailLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }
}
