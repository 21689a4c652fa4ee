/*
 * Shows one family member passed in as a parcelable extra, with name, status, used space and
 * avatar; an unknown member gets placeholder values instead. A background read of the process
 * state for the current account decides, back on the main thread, whether the clear button is
 * shown. Tapping it opens a confirmation dialog that closes this screen and opens the
 * personal-data deletion screen for the member's uid. Status, colours and button visibility all
 * derive from the member's unknown and valid flags and from whether the default version is active.
 */
package com.huawei.fttr.module.nas.ui.appservice.familymember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.FamilyMemberEntity;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.setting.devicemanage.DeletePersonalDataActivity;

import unnamed.NasThreadUtil;
import unnamed.NasPathProvider;
import unnamed.StatusBarUtil;
import unnamed.AppDialog;
import unnamed.FamilyMemberDetailBinding;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.TabLayoutHelper;
import unnamed.ProcessUtil;

public class FamilyMemberDetailActivity extends BaseActivity {
    public static final String TAG = "FamilyMemberDetailActivity";
    public static final int REQUEST_CODE_DETAIL = 1;
    public static final int RESULT_CODE_DELETED = 1;

    public static final String EXTRA_MEMBER_INFO = "familymemberinfo";

    public FamilyMemberDetailBinding binding;
    /**
     * Written on a background thread in refreshDeleteButton and then read inside the main-thread
     * callback it posts.
     */
    public int memberState;

    /**
     * The empty entity is replaced in onCreate by the parcelable extra whenever an intent is
     * present.
     */
    public FamilyMemberEntity member = new FamilyMemberEntity();
    /**
     * Captured once when the activity is constructed and used as the key for the process-state
     * lookup.
     */
    public final String currentUserId = NasPathProvider.getInstance().getAccountPath();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_user_bg);
        binding = FamilyMemberDetailBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        if (intent != null) {
            member = intent.getExtras().getParcelable(EXTRA_MEMBER_INFO);
        }
        // Must come after the extra is read, because every view value is taken from member.
        updateViews();
        bindClickListeners();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void bindClickListeners() {
        binding.backButton.setOnClickListener(this::onCloseClick);
        binding.clearButton.setOnClickListener(this::onClearClick);
    }

    private void updateViews() {
        // The clear button's visibility is settled asynchronously, so it may change after the rest
        // of the screen is filled.
        NasThreadUtil.runInBackground(this::refreshDeleteButton);
        TabLayoutHelper.adaptView(binding.titleBar);
        binding.nameText.setText(member.getRealName());
        // Unknown members return early, so the status colour and used-space formatting below are
        // never applied to them.
        if (isUnknownMember()) {
            binding.statusText.setText(getString(R.string.nas_unknown));
            binding.usedSpaceText.setText("--   ");
            binding.avatarImage.setImageResource(R.drawable.img_user_icon);
            return;
        }
        // In the default version isActiveMember is true whatever the valid flag says, so every
        // known member shows as normal there.
        binding.avatarImage
            .setImageResource(isActiveMember() ? R.drawable.img_user_icon : R.drawable.img_user_icon_invalid);
        binding.statusText.setText(getString(isActiveMember() ? R.string.normal : R.string.deactivated));
        binding.statusText.setTextColor(getColor(isActiveMember() ? R.color.nas_ssd_normal_green_color : R.color.nas_text_red_tips));
        binding.usedSpaceText.setText(ConstUtil.formatSizeAuto(member.getUsedSpace()));
    }

    private void refreshDeleteButton() {
        memberState = ProcessUtil.getInstance().getState(currentUserId);
        NasThreadUtil.runOnMainThread(() -> {
            // The button is visible only when the state is 0, the member is invalid or unknown,
            // and this is not the default version; for example state 0, valid 0, unknown 0 on a
            // non-default version shows it. INVISIBLE keeps its layout space.
            if (memberState == 0 && (member.getValid() == 0 || isUnknownMember()) && !OntAbilityModel.getInstance().isDefaultVersion()) {
                binding.clearButton.setVisibility(View.VISIBLE);
            } else {
                binding.clearButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    public final void showClearInvalidDialog() {
        new AppDialog.Builder(this)
            .setTitle(R.string.clear_invalid_member_warning_title)
            .setGravity(Gravity.BOTTOM)
            .setMessage(R.string.clear_invalid_member_warning)
            .setTitleGravity(Gravity.START)
            .setPositiveText(R.string.recycle_bin_clear)
            .setPositiveTextColor(R.color.nas_red)
            .setNegativeTextColor(R.color.nas_black)
            .setCancelable(true)
            .setNegativeText(R.string.nas_cancel)
            .setConfirmCallback(dialog -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The screen closes before the deletion screen is started with the uid as text and
                // the unknown flag.
                finish();
                DeletePersonalDataActivity.start(this, true, String.valueOf(member.getUid()), isUnknownMember());
            })
            .setCancelable(false)
            .create().show();
    }

    public final boolean isUnknownMember() {
        // Only the exact value 1 marks a member as unknown.
        return member.getUnknown() == 1;
    }

    public final boolean isActiveMember() {
        return OntAbilityModel.getInstance().isDefaultVersion() || member.getValid() == 1;
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onClearClick(View v) {
        showClearInvalidDialog();
    }

    /**
     * Puts the entity under the same key that onCreate reads back.
     */
    public static void start(Context context, FamilyMemberEntity member) {
        Intent intent = new Intent(context, FamilyMemberDetailActivity.class);
        intent.putExtra(EXTRA_MEMBER_INFO, member);
        context.startActivity(intent);
    }
}
