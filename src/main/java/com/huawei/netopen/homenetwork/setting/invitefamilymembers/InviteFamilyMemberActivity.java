/*
 * Entry screen offering two ways to invite a family member: from the contacts or by typing a phone
 * number. The contacts path opens InviteByContactsActivity directly when READ_CONTACTS is already
 * granted. Otherwise the first attempt shows an explanation dialog and records that attempt in
 * PreferenceStore, and later attempts go straight to PermissionPresenter. Permission results are
 * forwarded to PermissionPresenter, whose accept callback opens the contacts screen.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import com.huawei.netopen.module.setting.activity.InviteByContactsActivity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.module.core.activity.UIActivity;

import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.PreferenceStore;

/**
 * <p>
 * The Invite Family Member Activity
 */
public class InviteFamilyMemberActivity extends UIActivity implements View.OnClickListener {
    /**
     * The contacts screen opens only from the grant callback. The extra name is "skipType".
     */
    private void openContactsActivity() {
        PermissionPresenter.getInstance().checkPermission(this, new int[]{3},
                new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                Intent contactsIntent = new Intent(InviteFamilyMemberActivity.this, InviteByContactsActivity.class);
                contactsIntent.putExtra("skipType", "oldAddMember");
                startActivity(contactsIntent);
            }
        });
    }

    private void onContactsInviteClick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            Intent contactsIntent = new Intent(this, InviteByContactsActivity.class);
            contactsIntent.putExtra("skipType", "oldAddMember");
            startActivity(contactsIntent);
        } else if (PreferenceStore.getBoolean("NON_FIRST_APPLY_FOR_CONTACT_PERMISSION")) {
            openContactsActivity();
        } else {
            // The flag is set before the dialog appears, so even if the dialog is not confirmed,
            // the next tap skips it and goes straight to the permission request.
            PreferenceStore.putBoolean("NON_FIRST_APPLY_FOR_CONTACT_PERMISSION", true);
            DialogUtil.showCommonDialogForSparseText(this, getString(R.string.notice), getString(R.string.agree),
                    getString(R.string.apply_for_contact_permission), new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            openContactsActivity();
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_family;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.welcomeFamily);

        findViewById(R.id.iv_top_left).setOnClickListener(this);
        findViewById(R.id.layout_invite_by_contacts).setOnClickListener(this);
        findViewById(R.id.layout_invite_by_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.layout_invite_by_contacts) {
            onContactsInviteClick();
        } else if (id == R.id.layout_invite_by_phone) {
            startActivity(new Intent(this, InviteByPhoneActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every permission result to PermissionPresenter, which issued the request in
        // openContactsActivity.
        PermissionPresenter.getInstance()
                .onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void setStatusBar(int color, boolean isBarAlpha, boolean isTxtBarDark) {
        // Ignores the color and alpha flag passed in, always using the gray background with alpha
        // on; only the text darkness is passed through.
        super.setStatusBar(R.color.gray_background_v3, true, isTxtBarDark);
    }
}
