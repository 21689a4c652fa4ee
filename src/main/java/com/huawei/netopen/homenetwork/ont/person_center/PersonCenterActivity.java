/*
 * Shows the family name stored under "familyName" and the number of family members, which
 * PersonCenterPresenterImpl loads and reports back through showFamilyMembers.
 * SystemUtils.queryEditPermission decides whether the name can be edited. When it returns true,
 * the arrow is shown and tapping the row opens an input dialog whose text is sent as the gateway
 * nickname. A successful save writes the name back to the preference store and the label, so the
 * next initView reads the new value. Tapping the member row opens NewFamilyMembersActivity.
 */
package com.huawei.netopen.homenetwork.ont.person_center;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.dialog.InputCallback;
import com.huawei.netopen.homenetwork.setting.contract.PersonCenterContract;
import com.huawei.netopen.homenetwork.setting.family.NewFamilyMembersActivity;
import com.huawei.netopen.homenetwork.setting.presenter.PersonCenterPresenterImpl;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SetGatewayNicknameResult;

import java.util.List;

public class PersonCenterActivity extends UIActivity implements PersonCenterContract.PersonCenterView {

	private LinearLayout familyNameLayout;
	private TextView familyNameText;
	private LinearLayout familyNumberLayout;
	private TextView familyNumberText;
	private ImageView familyNameArrow;
	private PersonCenterContract.PersonCenterPresenter presenter;

	/**
	 * The loader shown before loadFamilyMembers is hidden in showFamilyMembers once the presenter
	 * delivers the list.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		// 初始化适应布局
		fixScreenOrientation();
		String family = PreferenceStore.get("familyName");
		familyNameText.setText(family);

		presenter = new PersonCenterPresenterImpl(this);

		showLoading();
		this.presenter.loadFamilyMembers();

	}

	@Override
	public void showFamilyMembers(List<MemberInfo> list) {
		hideLoading();
		familyNumberText.setText(list.size() + "");
	}

	@Override
	public void onRequestFailed(String str1, String str2) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_person_center;
	}

	private void openFamilyMembers(View view) {
		Intent intent = new Intent(this, NewFamilyMembersActivity.class);
		startActivity(intent);
	}

	/**
	 * Only a true result makes the name row tappable. With false the arrow is hidden and no
	 * listener is attached here, so the name stays read-only.
	 */
	private void onConfClick(boolean isBtnClick) {
		if (isBtnClick) {
			familyNameArrow.setVisibility(View.VISIBLE);
			familyNameLayout.setOnClickListener(view -> this.showEditFamilyNameDialog(view));
		} else {
			familyNameArrow.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Opens the dialog prefilled with the current name, trimmed. An empty entry is rejected with a
	 * toast; a non-empty one is saved unless SystemUtils.isActionBlocked reports true.
	 */
	private void showEditFamilyNameDialog(View view) {
		DialogUtils.showInputDialog(this, getString(R.string.set_familyname),
				familyNameText.getText().toString().trim(), getString(R.string.please_input_familyname),
				new InputCallback() {

					@Override
					public void onCancel() {
					}

					@Override
					public void onInput(String content) {
						if (TextUtils.isEmpty(content)) {
							ToastUtil.show(PersonCenterActivity.this, getString(R.string.family_name_cannot_be_empty));
						} else if (!SystemUtils.isActionBlocked(PersonCenterActivity.this)) {
							saveFamilyName(content);
						}
					}
				});

	}

	private void onBackClicked(View view) {
		finish();
	}

	private void fixScreenOrientation() {
		familyNameLayout = (LinearLayout) findViewById(R.id.ll_person_center_family_name);
		familyNameText = (TextView) findViewById(R.id.tv_person_center_family_name);

		familyNumberLayout = (LinearLayout) findViewById(R.id.ll_person_center_family_number);
		familyNumberText = (TextView) findViewById(R.id.tv_person_center_family_number);
		familyNameArrow = (ImageView) findViewById(R.id.family_name_arrow);

		// The header's left button closes the screen, and its first right button is hidden.
		View leftButton = findViewById(R.id.iv_top_white_leftbutton);
		leftButton.setOnClickListener(v -> this.onBackClicked(v));

		findViewById(R.id.iv_top_white_rightfirstbutton).setVisibility(View.GONE);

		// 根据查询结果决定家庭名称是否可编辑
		SystemUtils.queryEditPermission(result -> this.onConfClick(result));

		familyNumberLayout.setOnClickListener(v -> this.openFamilyMembers(v));
	}

	/**
	 * Sends the nickname for the gateway whose id is stored under "mac". On success the store and
	 * the label are updated together. A reply with isSuccess false shows a generic failure toast
	 * and changes neither.
	 */
	private void saveFamilyName(final String familyName) {
		String gatewayId = PreferenceStore.get("mac");// 网关
		ModuleFactory.getUserSDKService().setGatewayNickname(gatewayId, familyName,
				new Callback<SetGatewayNicknameResult>() {
					@Override
					public void handle(SetGatewayNicknameResult data) {
						hideLoading();
						if (data.isSuccess()) {
							PreferenceStore.put("familyName", familyName);
							familyNameText.setText(familyName);
							ToastUtil.show(getApplicationContext(),
									R.string.modification_family_success);
						} else {
							ToastUtil.show(getApplicationContext(), R.string.operate_falied);
						}
					}

					@Override
					public void exception(ActionException exception) {
						hideLoading();
						// Shows the server's message when present; an empty one falls back to the
						// text mapped from the error code.
						ToastUtil.show(getApplicationContext(),
								exception.getErrorMessage().isEmpty()
										? ErrorMessageUtil.getErrorMessage(exception.getErrorCode())
										: exception.getErrorMessage());
					}
				});
	}
	
	/**
	 * Only delegates to the superclass; no request code is handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
