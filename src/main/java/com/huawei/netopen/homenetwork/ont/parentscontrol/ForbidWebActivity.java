/*
 * Edits a list of blocked website strings, adding entries through a dialog (at most 64) and
 * removing them by long press. The screen receives an optional starting list under
 * EXTRA_FORBID_WEB and a ControlTemplate under "template". With "is_edit" true, confirm returns
 * the list to the caller as a result. Otherwise confirm writes the list into the template as a
 * black list, enables it and opens DeviceControlDetailActivity. When that screen returns
 * RESULT_OK, this one passes RESULT_OK on and closes.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.ont.entry.ControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.UrlFilterPolicy;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.huawei.netopen.module.ont.adapter.EditForbidWebAdapter;

/**
 * 禁止访问页面
 */

public class ForbidWebActivity extends UIActivity {

    /**
     * Key both for the starting list read from the intent and for the list returned in edit mode.
     */
    public static final String EXTRA_FORBID_WEB = "forbid_web";

    // URL with an http(s), ftp or file scheme
    public static final String URL_PATTERN = "(https?|ftp|file):\\/\\/[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";

    private static final int DEFAULT_STATE = 1;

    private ImageView addButton;

    private HwButton confirmButton;

    private List<String> forbidWebList;

    private ListView webListView;

    private EditForbidWebAdapter webAdapter;

    /**
     * Chooses what confirm does: return the list to the caller, or go on to the detail screen with
     * the template.
     */
    private boolean isEdit;

    /**
     * Copied entry by entry into forbidWebList, so adds and removals never touch this list.
     */
    private List<String> initialWebList;

    private ControlTemplate template;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forbid_web;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        readIntentExtras();
        initViews();
        initAdapter();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used when opening the detail screen from onConfirmClick, so a
        // successful finish there closes this screen too and reports success to its own caller.
        if (resultCode == RESULT_OK && requestCode == DevicesControlActivity.REQUEST_CODE_CREATE_GROUP) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initAdapter() {
        forbidWebList = new ArrayList<>();
        // A missing or empty starting list leaves the editor empty.
        if (initialWebList != null && !initialWebList.isEmpty()) {
            for (String s : initialWebList) {
                forbidWebList.add(s);
            }
        }
        webAdapter = new EditForbidWebAdapter(this, forbidWebList, true);
        webListView.setAdapter(webAdapter);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        addButton.setOnClickListener(view -> onAddClick(view));
        webListView.setOnItemLongClickListener((adapterView, view, position, l) -> onWebItemLongClicked(adapterView, view, position, l));
    }

    private void initViews() {
        ((TextView) this.findViewById(R.id.iv_top_title)).setText(R.string.url_blocklist);
        addButton = this.findViewById(R.id.iv_top_right);
        addButton.setImageResource(R.drawable.ic_public_add);
        addButton.setVisibility(View.VISIBLE);
        ImageView backButton = this.findViewById(R.id.iv_top_left);
        backButton.setOnClickListener(view -> onBackClick(view));
        confirmButton = this.findViewById(R.id.btn_next);
        webListView = this.findViewById(R.id.web_list);
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        // The button label follows the mode: confirm when editing, next when creating.
        confirmButton.setText(isEdit ? R.string.confirm : R.string.next);
    }

    private boolean isValidUrl(String url) {
        if (url.length() > 1) {
            url = "http://" + url;
        }
        Pattern patt = Pattern.compile(URL_PATTERN);
        Matcher matcher = patt.matcher(url);
        return matcher.matches();
    }

    private void onConfirmClick(View view) {
        if (isEdit) {
            // The caller receives a copy in an ArrayList, not the list the adapter shows.
            ArrayList<String> forbidWebArrayList = new ArrayList<>();
            for (String forbid : forbidWebList) {
                forbidWebArrayList.add(forbid);
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_FORBID_WEB, forbidWebArrayList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, DeviceControlDetailActivity.class);
            // The template object read from the intent is changed in place before being passed on,
            // so this path needs a template extra.
            template.getTemplate().setUrlFilterList(forbidWebList);
            template.getTemplate().setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
            template.getTemplate().setEnable(true);
            intent.putExtra("template", template);
            startActivityForResult(intent, DevicesControlActivity.REQUEST_CODE_CREATE_GROUP);
        }
    }

    private void onAddClick(View view) {
        showAddDialog();
    }

    private boolean onWebItemLongClicked(AdapterView<?> adapterView, View view, final int position, long l) {
        DialogUtil.showCommonDialog(this, R.string.notice
                , R.string.Confirm_to_delete_website, new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // Removes by the long-pressed position only after the user confirms.
                        forbidWebList.remove(position);
                        webAdapter.notifyDataSetChanged();
                    }
                });
        return true;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void addWebsite(EditText editText, CustomViewDialog dialog) {
        String web = editText.getText().toString();
        // Empty input hides the keyboard, shows a toast and returns without adding or dismissing
        // the dialog.
        if (TextUtils.isEmpty(web)) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ToastUtil.show(this, R.string.input_not_blank);
            return;
        }
        // Validation is skipped entirely when RoleUtil.isUrlCheckDisabled() is true; only the
        // accepting branch dismisses the dialog.
        if (!RoleUtil.isUrlCheckDisabled() && !isValidUrl(web)) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ToastUtil.show(this, R.string.invalid_url);
        } else {
            dialog.dismiss();
            if (forbidWebList == null) {
                forbidWebList = new ArrayList<>();
                webAdapter.setDataList(forbidWebList);
            }
            forbidWebList.add(web);
            webAdapter.notifyDataSetChanged();
        }
    }

    private void readIntentExtras() {
        initialWebList = getIntent().getStringArrayListExtra(EXTRA_FORBID_WEB);
        template = getIntent().getParcelableExtra("template");
    }

    private void showAddDialog() {
        // The 64-entry limit is checked only when the dialog opens; since each dialog adds at most
        // one entry, the list cannot go past 64.
        if (forbidWebList.size() >= 64) {
            ToastUtil.show(this, R.string.control_blocknumber_limit);
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_blocklist, null);
        EditText editText = view.findViewById(R.id.et_add_website);
        ImageView imageView = view.findViewById(R.id.iv_clear);
        // The clear icon empties the field, and the watcher added below hides the icon while the
        // field is empty.
        imageView.setOnClickListener(v -> editText.setText(null));
        KeyboardUtil.delayShowKeyboard(editText);
        DialogUtil.showCustomizationDialog(this, view, R.string.ctr_add_blacklist,
                dialog -> addWebsite(editText, dialog));
        editText.addTextChangedListener(new ClearButtonWatcher(imageView));
    }

    /**
     * Shows the clear button only while the watched text is non-empty; it keeps a reference to
     * that one button.
     */
    private static final class ClearButtonWatcher extends TextUtil.CommonTextWatcher {
        private final ImageView clearButton;

        private ClearButtonWatcher(ImageView clearButton) {
            this.clearButton = clearButton;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    }
}
