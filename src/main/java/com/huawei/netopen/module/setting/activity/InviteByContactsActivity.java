/*
 * Shows the device contacts as a searchable list with index letters, for inviting family members.
 * Each onResume shows a waiting screen and fetches current family members into mExistMemberPhones.
 * It then checks permission on a background thread with ContactsPermissionCallback, which builds
 * the contact list and returns it through updateView. updateView runs on the UI thread, stores and
 * sorts the list, gives it to the adapter and rebuilds the side bar letters. The search box
 * filters that stored list, and touching a side bar letter jumps to its first row.
 */
package com.huawei.netopen.module.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.SideBar;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.module.setting.R;
import com.huawei.netopen.module.setting.entry.SortModel;
import com.huawei.netopen.module.setting.entry.SortToken;
import com.huawei.netopen.module.setting.invitefamilymembers.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.FamilyMemberManager;
import unnamed.InviteContactAdapter;
import unnamed.PinyinConverter;

/**
 * 联系人輸入分享类
 */
public class InviteByContactsActivity extends UIActivity {
    private static final int INVALID_POSITION = -1;

    private static final String SPACE = " ";

    private static final String CH_REG = "[\\u4E00-\\u9FA5]+";

    private ListView mChooseFamilyList;

    private ImageView mChooseSearchBtn;

    private com.huawei.netopen.common.ui.view.EditTextWithClear mFilterEdit;

    private InviteContactAdapter mAdapter;

    private SideBar mSideBar;

    /**
     * Replaced on the UI thread by updateView with the list ContactsPermissionCallback built. The
     * adapter keeps the old list object until updateView hands it the new one.
     */
    private List<SortModel> mAllContactsList;

    private PinyinComparator mComparator = new PinyinComparator();

    /**
     * Holds the phones of current members. It is cleared and refilled on every resume and read by
     * ContactsPermissionCallback to hide contacts who already belong. It stays empty when the
     * member fetch fails, so nothing is hidden then.
     */
    final List<String> mExistMemberPhones = new ArrayList<>();

    private void familyMemList() {
        // The waiting screen from onResume is dismissed here whatever the result. Contacts load
        // only after the member phones are stored, so the filter in the callback sees the current
        // set.
        FamilyMemberManager.getInstance().getMembers((list, result) -> {
            dismissWaitingScreen();
            mExistMemberPhones.clear();
            if (result && (list != null)) {
                for (MemberInfo user : list) {
                    mExistMemberPhones.add(user.getPhone());
                }
            }
            loadContacts();
        });
    }

    /**
     * Returns the upper-case first letter of the name's pinyin. It returns "#" for a null name,
     * for a pinyin of at most one character, or for a first character outside A–Z.
     */
    static String getSortLetter(String name) {
        if (name == null) {
            return "#";
        }

        String pinyin = PinyinConverter.getInstance().toPinyin(name);
        if (pinyin.length() <= 1) {
            return "#";
        }

        String sortString = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
        if (sortString.matches("[A-Z]")) {
            return sortString.toUpperCase(Locale.ENGLISH);
        }
        return "#";
    }

    /**
     * Unlike getSortLetter, this returns null rather than "#" when no letter is found, so the
     * caller can fall back to the name. For example, " li si" trims to "li si" and gives "L",
     * while a key that trims to empty or starts with a digit gives null.
     */
    static String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null || "".equals(sortKey.trim())) {
            return null;
        }
        String letter = sortKey.trim().substring(0, 1).toUpperCase(Locale.ENGLISH);
        if (letter.matches("[A-Z]")) {
            return letter.toUpperCase(Locale.ENGLISH);
        }
        return null;
    }

    private void loadContacts() {
        // The permission check runs off the UI thread via ThreadUtils. The request array holds the
        // single code 3 as passed to PermissionPresenter, and the callback keeps a reference to
        // this activity.
        ThreadUtils.execute(() -> PermissionPresenter.getInstance().checkPermission(this,
                new int[] { 3 },
                new ContactsPermissionCallback(this)));
    }



    /**
     * Builds a new list from mAllContactsList in its current order. An entry already added, as
     * judged by SortModel equality, is not added twice.
     */
    private List<SortModel> search(String query) {
        List<SortModel> filterList = new ArrayList<>();
        // A query starting with a digit, '/' or '+' is matched case-sensitively against the name
        // only.
        if (query.matches("^([0-9]|[/+]).*")) {
            for (SortModel sortModel : mAllContactsList) {
                if (sortModel.getName() != null && sortModel
                        .getName()
                        .contains(query) && !filterList.contains(sortModel)) {
                    filterList.add(sortModel);
                }
            }
        } else {
            // Any other query is matched case-insensitively against the name, the sort key with
            // spaces removed, and the simple and whole spells. Contacts missing a name or number
            // are skipped. For example, "zs" finds a contact whose simple spell is "ZS".
            for (SortModel sortModel : mAllContactsList) {
                if (sortModel.getNumber() == null || sortModel.getName() == null) {
                    continue;
                }
                if ((sortModel
                        .getName()
                        .toLowerCase(Locale.ENGLISH)
                        .contains(query.toLowerCase(Locale.ENGLISH))
                        || sortModel
                        .getSortKey()
                        .toLowerCase(Locale.ENGLISH)
                        .replace(" ", "")
                        .contains(query.toLowerCase(Locale.ENGLISH))
                        || sortModel
                        .getSortToken()
                        .getSimpleSpell()
                        .toLowerCase(Locale.ENGLISH)
                        .contains(query.toLowerCase(Locale.ENGLISH))
                        || sortModel
                        .getSortToken()
                        .getWholeSpell()
                        .toLowerCase(Locale.ENGLISH)
                        .contains(query.toLowerCase(Locale.ENGLISH))) && !filterList.contains(sortModel)) {
                    filterList.add(sortModel);
                }
            }
        }
        return filterList;
    }

    /**
     * Cleans a phone number: strips ASCII and full-width punctuation, then trims and removes
     * spaces. A leading '+' is kept even though '+' is in the stripped set, e.g. "+86
     * 138-0000-1111" gives "+8613800001111". number must be non-null and non-empty, because
     * substring(0, 1) throws otherwise.
     */
    public static String stringFilter(String number) throws PatternSyntaxException {
        String sub = number.substring(0, 1);
        String preFix = "";
        if ("+".equals(sub)) {
            preFix = "+";
            number = number.substring(1);
        }
        String regEx =
                "[`~!@#$%^&*()=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(number);
        return preFix + m.replaceAll("").trim().replace(SPACE, "");
    }

    final void updateView(List<SortModel> contacts) {
        // All of this runs inside runOnUiThread, so the list swap, adapter update and side bar
        // redraw happen on the UI thread even when the callback calls from another thread.
        runOnUiThread(() -> {
            mAllContactsList = contacts;
            Collections.sort(mAllContactsList, mComparator);
            mAdapter.setContacts(mAllContactsList);
            // The list is sorted first, so collecting sort letters in first-appearance order gives
            // them in list order without repeats; for example, A, A, C, # gives [A, C, #].
            List<String> sections = new ArrayList<>();
            for (SortModel contactModel : mAllContactsList) {
                if (!sections.contains(contactModel.getSortLetters())) {
                    sections.add(contactModel.getSortLetters());
                }
            }
            String[] demo = sections.toArray(new String[0]);

            mSideBar.setLetter(demo);
            // Resets the side bar selection to its first letter after each reload.
            mSideBar.setChoose(0);
            mSideBar.invalidate();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_family_by_contacts;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
        findViewById(com.huawei.netopen.common.R.id.iv_top_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(R.string.invite_contacts);
        mChooseFamilyList = findViewById(R.id.choose_family_list);
        mChooseSearchBtn = findViewById(R.id.choose_search_btn);
        mChooseFamilyList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //使得choose_family_list控件上面和底下没有留白
        mSideBar = findViewById(R.id.side_bar);
        mFilterEdit = findViewById(R.id.txt_filter_edit);
        mFilterEdit.setHint(R.string.invite_phone_search_title);
        // 设置右侧触摸监听
        TextView tv = findViewById(R.id.txt_dialog);
        mSideBar.setTextDialog(tv);
        // Looks up the first character of the touched letter. INVALID_POSITION (-1) means no
        // contact is filed under it, so the list does not move.
        mSideBar.setOnTouchingLetterChangedListener(str -> {
            // 该字母首次出现的位置
            int position = mAdapter.getPositionForSection(str.charAt(0));
            if (position != INVALID_POSITION) {
                mChooseFamilyList.setSelection(position);
            }
        });
        // Starts with an empty list so the adapter has data before the first updateView arrives.
        mAllContactsList = new ArrayList<>();
        // 根据a-z进行排序
        mComparator = new PinyinComparator();
        Collections.sort(mAllContactsList, mComparator);
        // 将Adapter装配进View中
        mAdapter = new InviteContactAdapter(this, mAllContactsList);
        mChooseFamilyList.setAdapter(mAdapter);
        // 搜索按钮
        mChooseSearchBtn.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) InviteByContactsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Only toggles the soft keyboard for the button's window. The search itself runs in
            // the text watcher on every change.
            imm.toggleSoftInputFromWindow(mChooseSearchBtn.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
        });
        mFilterEdit
                .getEdtInput()
                .addTextChangedListener(new TextUtil.CommonTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        String filterStr = mFilterEdit.getInputText();
                        // 如果输入框有信息，那么为搜索状态
                        if (filterStr.length() > 0) {
                            //根据输入框中的值来过滤数据并更新ListView
                            List<SortModel> filterList = search(filterStr);
                            // Each search runs over the full stored list, not the subset currently
                            // shown, and an empty box restores the full list.
                            mAdapter.setContacts(filterList);
                        } else {
                            // 没有搜索信息则重置
                            mAdapter.setContacts(mAllContactsList);
                        }
                        //选中第一个item项
                        mChooseFamilyList.setSelection(0);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 49 with RESULT_OK closes this screen as well.
        if (requestCode == 49 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refetches members and contacts, so the list reflects changes
        // made while the screen was away.
        showWaitingScreen();
        familyMemList();
    }

    /**
     * 解析联系人的排序key值
     *
     * @param sortKeyString 联系人的排序key
     * @return 解析后的SortToken对象
     */
    public SortToken parseSortKey(String sortKeyString) {
        // Removes spaces from the sort key and splits it on runs of Han characters. Each remaining
        // piece is appended to the whole spell, and its first character to the simple spell. For
        // example, "ZHANG 张 SAN 三" becomes "ZHANG张SAN三" and splits into "ZHANG" and "SAN",
        // appending "ZS" and "ZHANGSAN". A null or empty key returns a fresh SortToken unchanged.
        SortToken token = new SortToken();
        if (sortKeyString != null && sortKeyString.length() > 0) {
            String rex = "[\\u4E00-\\u9FA5]+";
            String sortKey = sortKeyString.replace(SPACE, "");
            String[] tokens = sortKey.split(rex);
            for (String str : tokens) {
                if (str.length() > 0) {
                    token.setSimpleSpell(token.getSimpleSpell() + str.charAt(0));
                    token.setWholeSpell(token.getWholeSpell() + str);
                }
            }
        }
        return token;
    }

}
