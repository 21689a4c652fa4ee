/*
 * Edits a list of blocked website strings for a parental-control template. The "is_edit" extra
 * chooses the mode. Edit mode returns the list under FORBID_WEB with RESULT_OK. Create mode writes
 * the list into the "template" extra, sets it to an enabled blacklist, forwards it to
 * DeviceControlDetailActivity, and finishes with RESULT_OK when that screen returns OK. Entries
 * are added or changed through a dialog that rejects empty text, duplicates and, on builds other
 * than Viettel, text that fails isValidUrl; adding stops at 64 entries, and a long press deletes
 * an entry after confirmation.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.UrlFilterPolicy;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.EditForbidWebAdapter;
import com.huawei.netopen.module.ont.entry.ControlTemplate;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Nullable;

public class ForbidWebActivity extends UIActivity {
    /**
     * Extra key used both for the starting list this screen receives and for the list it returns
     * in edit mode.
     */
    public static final String FORBID_WEB = "forbid_web";

    private static final String HTTP_PREFIX = "http://";

    private static final String HTTPS_PREFIX = "https://";

    private static final int MAX_PORT_VALUE = 65535;

    /**
     * The host-and-port part of a URL must be shorter than this many characters.
     */
    private static final int FIRST_PART_MAX_LENGTH = 128;

    /**
     * Largest length allowed for one dot-separated label of a domain.
     */
    private static final int MAX_LABEL_LENGTH = 63;

    /**
     * Position passed when adding, where no existing row is edited.
     */
    private static final int NUM_NO_USE_POSITION = -1;

    private Button mBtnNext;

    EditForbidWebAdapter mAdapter;

    private ImageView mIvTopRight;

    private ListView mWebList;

    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called.
     */
    List<String> mDataList;

    private ControlTemplate mControlTemplate;

    private boolean isEdit;

    /**
     * Starting list from the intent; it may be null when the extra is absent.
     */
    private List<String> mOldDataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forbid_web;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Order matters: setIntentData fills mOldDataList and initView finds mWebList, and
        // initAdapter needs both.
        setIntentData();
        initView();
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        // Entries are copied into a new list, so adds, edits and deletes happen on mDataList and
        // not on mOldDataList.
        if (mOldDataList != null && !mOldDataList.isEmpty()) {
            for (String oldData : mOldDataList) {
                mDataList.add(oldData);
            }
        }
        mAdapter = new EditForbidWebAdapter(this, mDataList, true);
        mWebList.setAdapter(mAdapter);
    }

    private void initListener() {
        mBtnNext.setOnClickListener(view -> {
            if (isEdit) {
                // The result is a new ArrayList holding the current entries.
                ArrayList<String> dataList = new ArrayList<>();
                for (String data : mDataList) {
                    dataList.add(data);
                }
                Intent intent = new Intent();
                intent.putExtra(FORBID_WEB, dataList);
                setResult(RESULT_OK, intent);
                this.finish();
            } else {
                Intent intent = new Intent(this, DeviceControlDetailActivity.class);
                // In create mode the passed template is changed in place and sent on to the detail
                // screen.
                mControlTemplate.getTemplate().setUrlFilterList(mDataList);
                mControlTemplate.getTemplate().setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
                mControlTemplate.getTemplate().setEnable(true);
                intent.putExtra("template", mControlTemplate);
                // Uses the same request code that onActivityResult checks, so a successful create
                // also closes this screen.
                startActivityForResult(intent, DevicesControlActivity.TO_CREATE_CONTROL);
            }
        });

        mIvTopRight.setOnClickListener(view -> showAddBlockListDialog(true, NUM_NO_USE_POSITION));

        // Returning true consumes the long press, so the item click (which opens the edit dialog)
        // does not also fire.
        mWebList.setOnItemLongClickListener((parent, view, position, id) -> {
            DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice,
                    com.huawei.netopen.common.R.string.Confirm_to_delete_website,
                    new AppCommonDialog.OnClickResultCallback() {

                        @Override
                        public void confirm() {
                            mDataList.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void cancel() {
                            // no implement
                        }
                    });
            return true;
        });

        mWebList.setOnItemClickListener((parent, view, position, id) -> showAddBlockListDialog(false, position));
    }

    private void initView() {
        TextView tvTopTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        tvTopTitle.setText(com.huawei.netopen.common.R.string.url_blocklist);
        mIvTopRight = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        mIvTopRight.setImageResource(com.huawei.netopen.common.R.drawable.ic_public_add);
        mIvTopRight.setVisibility(View.VISIBLE);
        ImageView mIvTopLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        mIvTopLeft.setOnClickListener(view -> this.finish());
        mBtnNext = findViewById(R.id.btn_next);
        mWebList = findViewById(R.id.web_list);
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        if (isEdit) {
            mBtnNext.setText(getString(com.huawei.netopen.common.R.string.confirm));
        } else {
            mBtnNext.setText(getString(com.huawei.netopen.common.R.string.next));
        }
    }

    private void setIntentData() {
        mOldDataList = getIntent().getStringArrayListExtra(FORBID_WEB);
        mControlTemplate = getIntent().getParcelableExtra("template");
    }

    /**
     * Shows the clear icon only while the field holds text. It is a static nested class, so it
     * keeps a reference only to the icon.
     */
    private static final class WebsiteTextWatcher extends TextUtil.CommonTextWatcher {
        private final ImageView mImageViewClear;

        private WebsiteTextWatcher(ImageView imageViewClear) {
            this.mImageViewClear = imageViewClear;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            mImageViewClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a successful create back up the chain and closes this screen too.
        if ((resultCode == RESULT_OK) && (requestCode == DevicesControlActivity.TO_CREATE_CONTROL)) {
            setResult(RESULT_OK);
            this.finish();
        }
    }

    private boolean isValidUrl(String url) {
        String dnsPrefix = getHostPort(url);
        if (TextUtils.isEmpty(dnsPrefix) || (dnsPrefix.length() >= FIRST_PART_MAX_LENGTH)) {
            return false;
        }

        // Splits at the first colon only, so in "a.com:80:90" the port text "80:90" fails parseInt
        // and the URL is rejected.
        int urlPortSeparatorIndex = dnsPrefix.indexOf(":");
        if (urlPortSeparatorIndex != -1) {
            String port = dnsPrefix.substring(urlPortSeparatorIndex + 1);
            String dnsNameWithoutPort = dnsPrefix.substring(0, urlPortSeparatorIndex);

            if (TextUtils.isEmpty(port)) {
                return false;
            }

            int portNum;
            try {
                portNum = Integer.parseInt(port);
            } catch (NumberFormatException e) {
                return false;
            }

            if ((portNum < 1) || (portNum > MAX_PORT_VALUE)) {
                return false;
            }

            if (dnsNameWithoutPort.isEmpty()) {
                return false;
            }

            dnsPrefix = dnsNameWithoutPort;
        }

        return isDomainValid(dnsPrefix);
    }

    private String getHostPort(String url) {
        int dnsBegin = 0;
        if (url.startsWith(HTTP_PREFIX)) {
            dnsBegin = HTTP_PREFIX.length();
        } else if (url.startsWith(HTTPS_PREFIX)) {
            dnsBegin = HTTPS_PREFIX.length();
        }

        String domain = url.substring(dnsBegin);
        int pathStart = domain.indexOf("/");
        if (pathStart != -1) {
            return domain.substring(0, pathStart);
        } else {
            return domain;
        }
    }

    /**
     * Splits on dots and checks each label. "a..b" and ".a" fail on an empty label, but "a.com."
     * passes because String.split drops trailing empty strings.
     */
    private boolean isDomainValid(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }

        String[] divides = domain.split("\\.");
        for (String divide : divides) {
            if (TextUtils.isEmpty(divide) || (divide.length() > MAX_LABEL_LENGTH) || divide.endsWith("-")
                    || divide.startsWith("-")) {
                return false;
            }

            for (int i = 0; i < divide.length(); i++) {
                char character = divide.charAt(i);
                if (!isValidDomainChar(character)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Only ASCII letters, digits and '-' are accepted, so underscores and non-ASCII characters
     * fail.
     */
    private boolean isValidDomainChar(char character) {
        return (character >= 'a' && character <= 'z') || (character >= 'A' && character <= 'Z')
                || (character >= '0' && character <= '9') || character == '-';
    }

    /**
     * Opens a single dialog used for both adding and modifying. The 64-entry limit is checked only
     * when adding.
     */
    private void showAddBlockListDialog(boolean isAdd, int position) {
        if (isAdd && (mDataList.size() >= 64)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.control_blocknumber_limit);
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_blocklist, null);
        final EditText editText = view.findViewById(R.id.et_add_website);
        final ImageView iv = view.findViewById(R.id.iv_clear);
        iv.setOnClickListener(v -> editText.setText(null));
        TextView textViewExample = view.findViewById(R.id.tv_example);
        textViewExample.setVisibility(AppIdUtil.isPldtConsumerApp() ? View.VISIBLE : View.GONE);

        KeyboardUtil.delayShowKeyboard(editText);

        // When modifying, the field is filled with the current entry, provided the position is
        // within the list.
        if (!isAdd && (mDataList.size() > position)) {
            editText.setText(mDataList.get(position));
        }

        DialogUtil.showCustomizationDialog(this, view,
                isAdd ? com.huawei.netopen.common.R.string.add : com.huawei.netopen.common.R.string.modify, dialog -> {
            final String website = editText.getText().toString();

            if (TextUtils.isEmpty(website)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ToastUtil.show(this, com.huawei.netopen.common.R.string.input_not_blank);
                return;
            }

            // On Viettel builds the format check is skipped, so any non-empty text is accepted.
            if (!AppIdUtil.isViettel() && !isValidUrl(website)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ToastUtil.show(this, com.huawei.netopen.common.R.string.invalid_url);
                return;
            }

            // Exact, case-sensitive duplicate check. When modifying, keeping the same text is
            // allowed: editing "a.com" to "a.com" passes, but changing it to another entry already
            // in the list is rejected.
            if (mDataList != null && mDataList.contains(website)
                    && (isAdd || !website.equals(mDataList.get(position)))) {
                ToastUtil.show(this, R.string.repeatedly_adding_blocklist);
                return;
            }

            // Each rejected input returns before this line, so dismiss is reached only for
            // accepted text.
            dialog.dismiss();
            // If the list is null, a new one is created and handed to the adapter so that the
            // adapter and this activity share the same list.
            if (mDataList == null) {
                ArrayList<String> dataList = new ArrayList<>();
                mDataList = dataList;
                mAdapter.setDataList(dataList);
            }
            if (isAdd) {
                mDataList.add(website);
            } else {
                mDataList.set(position, website);
            }
            mAdapter.notifyDataSetChanged();
        });
        // Updates the clear icon's visibility whenever the typed text changes.
        editText.addTextChangedListener(new WebsiteTextWatcher(iv));
    }
}
