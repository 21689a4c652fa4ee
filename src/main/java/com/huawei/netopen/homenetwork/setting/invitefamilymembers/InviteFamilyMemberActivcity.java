/*
 * Shows two ways to invite a family member plus a back button, all routed through one click
 * handler. The phone row opens the phone invitation screen at once. The contacts row first asks
 * for READ_CONTACTS through PermissionRequester, passing this activity as the callback, and the
 * contacts screen opens only from onPermissionGranted. The system's permission result is handed
 * back to PermissionRequester in onRequestPermissionsResult.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.homenetwork.common.permission.PermissionCallback;
import unnamed.PermissionRequester;

public class InviteFamilyMemberActivcity extends UIActivity
    implements View.OnClickListener, PermissionCallback {

  /**
   * Request code that tags the contacts permission request; the same value comes back in the
   * permission callbacks.
   */
  private static final int REQUEST_CONTACTS_PERMISSION = 1;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_invite_family;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    ImageView top_leftbutton = (ImageView) findViewById(R.id.iv_top_leftbutton);
    LinearLayout layout_invite_by_contacts =
        (LinearLayout) findViewById(R.id.layout_invite_by_contacts);
    LinearLayout layout_invite_by_phone = (LinearLayout) findViewById(R.id.layout_invite_by_phone);
    top_leftbutton.setOnClickListener(this);
    layout_invite_by_contacts.setOnClickListener(this);
    layout_invite_by_phone.setOnClickListener(this);
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Passes the raw result on with this activity as the callback, so the outcome can reach
    // onPermissionGranted or onPermissionDenied.
    PermissionRequester.handleResult(this, requestCode, permissions, this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_top_leftbutton:
        finish();
        break;
      case R.id.layout_invite_by_contacts:
        fixScreenOrientation();
        break;
      case R.id.layout_invite_by_phone:
        Intent intentPhoneNumber = new Intent(InviteFamilyMemberActivcity.this, InviteByPhoneActivcity.class);
        startActivity(intentPhoneNumber);
        break;
    }
  }

  /**
   * Starts the READ_CONTACTS request under code 1; nothing opens here, because the next screen
   * waits for the grant callback.
   */
  private void fixScreenOrientation() {
    PermissionRequester.with((Activity) InviteFamilyMemberActivcity.this)
        .requestCode(REQUEST_CONTACTS_PERMISSION)
        .permissions(new String[] {"android.permission.READ_CONTACTS"})
        .callback((PermissionCallback) this)
        .request();
  }

  /**
   * A refusal leaves the user on this screen with no message.
   */
  @Override
  public void onPermissionDenied(int requestCode) {}

  @Override
  public void onPermissionGranted(int requestCode) {
    Intent intent = new Intent(InviteFamilyMemberActivcity.this, InviteByContactsActivcity.class);
    startActivity(intent);
  }
}
