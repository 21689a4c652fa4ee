/*
 * Shows the invite-family screen with a back button and two invite options, with the top-right
 * icon hidden. The phone option opens InviteByPhoneActivity directly. The contacts option opens
 * InviteByContactsActivity at once if READ_CONTACTS is already granted. Otherwise it first shows a
 * notice dialog, and on confirm asks PermissionPresenter to check the permission, starting the
 * contacts screen from its accept callback. System permission results are forwarded to
 * PermissionPresenter so that this check can complete.
 */
package com.huawei.netopen.module.setting.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.module.setting.R;

import androidx.core.content.ContextCompat;

/**
 * 邀请家庭成员
 *
 */
public class InviteFamilyMemberActivity extends UIActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_family;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The top-right icon is hidden with INVISIBLE rather than GONE, so it still keeps its
        // space in the title bar.
        findViewById(com.huawei.netopen.common.R.id.iv_top_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(R.string.welcomeFamily);
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(this);
        findViewById(R.id.layout_invite_by_contacts).setOnClickListener(this);
        findViewById(R.id.layout_invite_by_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // Each branch returns, so at most one action runs per click, and clicks on any other view
        // id are ignored.
        if (viewId == com.huawei.netopen.common.R.id.iv_top_left) {
            finish();
            return;
        }
        if (viewId == R.id.layout_invite_by_contacts) {
            inviteByContacts();
            return;
        }
        if (viewId == R.id.layout_invite_by_phone) {
            startActivity(new Intent(this, InviteByPhoneActivity.class));
        }
    }

    private void checkPermissionAndInviteByContacts() {
        // The contacts screen is started only from accept() below; this method itself starts
        // nothing.
        PermissionPresenter.getInstance()
                .checkPermission(
                        this,
                        new int[]{3},
                        new PermissionPresenter.CommonPermissionCallback() {
                            @Override
                            public void accept() {
                                Intent inviteContainer =
                                        new Intent(InviteFamilyMemberActivity.this, InviteByContactsActivity.class);
                                // The extra's key is read at call time from AppSharedPreferences
                                // under "skipType" rather than being a constant; the direct path
                                // in inviteByContacts sets the same extra.
                                inviteContainer.putExtra(
                                        AppSharedPreferences.getString("skipType"), "oldAddMember");
                                startActivity(inviteContainer);
                            }
                        });
    }

    @Override
    protected void setStatusBar(int color, boolean fontColorReverse, boolean isStartRequestPerm) {
        // Ignores the requested color and font flag, always using the gray background with the
        // font-color flag set to true; only isStartRequestPerm is passed through.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, true, isStartRequestPerm);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        // Forwards every result to PermissionPresenter with this activity, whatever the
        // requestCode; grantResults is not passed on.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    private void inviteByContacts() {
        // Fast path: when READ_CONTACTS is already granted, the contacts screen opens with no
        // dialog and no permission check.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(InviteFamilyMemberActivity.this, InviteByContactsActivity.class);
            intent.putExtra(AppSharedPreferences.getString("skipType"), "oldAddMember");
            startActivity(intent);
        } else {
            // Otherwise a notice explaining the contacts permission is shown first, and the
            // permission check starts only after the user agrees.
            DialogUtil.showDialogWithRefuse(
                    this,
                    getString(com.huawei.netopen.common.R.string.notice),
                    getString(com.huawei.netopen.common.R.string.agree),
                    getString(R.string.apply_for_contact_permission),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            // Agreeing hands over to the presenter check, whose accept() opens the
                            // contacts screen.
                            checkPermissionAndInviteByContacts();
                        }
                    });
        }
    }
}
