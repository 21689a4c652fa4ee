/*
 * Lists the device's phone contacts who are not yet family members, sorted by letter, with a side
 * letter index and a live search box. Each resume shows a waiting screen and queries the family
 * members. onMembersLoaded refills existingPhones and starts loadContacts on a worker thread; that
 * method checks the permission, reads names, numbers and sort keys from the contacts provider,
 * normalizes the numbers, drops known members and hands the list to the UI thread. updateList
 * sorts sortModels, pushes them to the adapter and rebuilds the side bar letters. The search box
 * filters sortModels without changing it, so clearing the text restores the full list.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.SideBar;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.ContactAdapter;
import unnamed.FamilyMemberManager;
import unnamed.ListFilter;
import com.huawei.netopen.common.dataservice.PermissionPresenter;

/**
 * <p>
 * The Invite By Contacts Activity
 */
public class InviteByContactsActivity extends UIActivity {
    /**
     * Value the adapter's section lookup returns when no row starts with the letter;
     * scrollToLetter then leaves the list where it is.
     */
    private static final int NOT_FOUND = -1;
    /**
     * Matches runs of one or more CJK ideographs from U+4E00 to U+9FA5; getPinyinInfo splits on
     * them so that only the Latin parts of a sort key remain.
     */
    private static final String CHINESE_REGEX = "[\\u4E00-\\u9FA5]+";

    private static final String SPACE = " ";

    /**
     * Phones of current family members. A contact is hidden only when its normalized number equals
     * one of these strings exactly. The list is refilled on every resume.
     */
    private final List<String> existingPhones = new ArrayList<>();

    private ImageView searchButton;

    private EditTextWithClear filterEdit;

    private ListView listView;

    /**
     * Full contact list, shown whenever the search box is empty. updateListOnUiThread replaces it
     * as a whole; the search filter only reads it.
     */
    private List<SortModel> sortModels;

    /**
     * Set in the constructor and again in init; updateList uses it to order sortModels.
     */
    private PinyinComparator pinyinComparator;

    private ContactAdapter adapter;

    /**
     * Letter index; updateList supplies its letters and scrollToLetter receives its touches.
     */
    private SideBar sideBar;

    public InviteByContactsActivity() {
        pinyinComparator = new PinyinComparator();
    }

    /**
     * Fallback section letter taken from the display name. The name is converted to pinyin and the
     * first character is upper-cased; the result is that letter if it is A to Z, otherwise '#'. A
     * null name, or a pinyin of one character or less, also gives '#'. For example, a pinyin of
     * 'zhangsan' gives 'Z'.
     */
    private static String getLetterFromName(String name) {
        if (name == null) {
            return "#";
        }
        CharacterParser characterParser = CharacterParser.getInstance();
        String pingyin = characterParser.toPinyin(name);
        String sortString = "#";
        if (pingyin.length() > 1) {
            String head = pingyin.substring(0, 1);
            String upper = head.toUpperCase(Locale.ENGLISH);
            if (upper.matches("[A-Z]")) {
                sortString = upper.toUpperCase(Locale.ENGLISH);
            }
        }
        return sortString;
    }

    /**
     * Section letter taken from the provider sort key: the first non-blank character, upper-cased,
     * if it is A to Z. Otherwise the result is null and the caller falls back to the name. For
     * example, ' li si' gives 'L', while a key starting with a digit gives null.
     */
    private static String getLetterFromSortKey(String name) {
        String upperName = null;
        if (name != null && !"".equals(name.trim())) {
            String str = name.trim().substring(0, 1);
            String tempName = str.toUpperCase(Locale.ENGLISH);
            if (tempName.matches("[A-Z]")) {
                upperName = tempName.toUpperCase(Locale.ENGLISH);
            }
        }
        return upperName;
    }

    /**
     * Callback for the member query, run while the waiting screen is up. On failure existingPhones
     * stays empty, so no contact is hidden; in both cases the contacts are then loaded.
     */
    private void onMembersLoaded(List<MemberInfo> memberInfoList, boolean isSuccess) {
        dismissWaitingScreen();

        // Cleared first so that phones from an earlier resume do not linger.
        existingPhones.clear();
        if (isSuccess) {
            for (MemberInfo memberInfo : memberInfoList) {
                existingPhones.add(memberInfo.getPhone());
            }
        }
        loadContactsAsync();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Touches the adapter and the side bar, so it must run on the UI thread.
     */
    private void updateList() {
        Collections.sort(sortModels, pinyinComparator);
        // 根据a-z进行排序源数据
        adapter.updateData(sortModels);

        // Collects the distinct section letters in sorted order, so the side bar shows them in the
        // order they appear in the list.
        List<String> letterList = new ArrayList<>();
        for (SortModel sort : sortModels) {
            String sl = sort.getSortLetter();
            if (!letterList.contains(sl)) {
                letterList.add(sl);
            }
        }

        String[] indexLetter = new String[letterList.size()];
        indexLetter = letterList.toArray(indexLetter);

        sideBar.setLetter(indexLetter);
        // Highlights the first letter after each rebuild.
        sideBar.setChoose(0);
        sideBar.invalidate();
    }

    private void scrollToLetter(String s) {
        // Only the first character of the touched letter is used; the adapter maps it to the first
        // row of that section.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != NOT_FOUND) {
            listView.setSelection(position);
        }
    }

    /**
     * Reads the contacts off the main thread; the results come back through updateListOnUiThread.
     */
    private void loadContactsAsync() {
        ThreadUtils.execute(
                () -> loadContacts()
        );
    }

    /**
     * Toggles the soft keyboard, using the search button's window token.
     */
    private void toggleSearchInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInputFromWindow(
                searchButton.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS
        );
    }

    /**
     * sortModels is replaced only here, on the UI thread, so the text watcher and updateList never
     * see the worker's list half-built.
     */
    private void updateListOnUiThread(List<SortModel> models) {
        runOnUiThread(() -> {
            sortModels = models;
            updateList();
        });
    }

    /**
     * Queries the provider only after PermissionPresenter accepts the request. Rows come back
     * ordered by sort_key with the locale's collation and are sorted again in updateList.
     */
    private void loadContacts() {
        PermissionPresenter.getInstance().checkPermission(this, new int[]{3},
                new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        Cursor cursor = getApplicationContext().getContentResolver()
                                .query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, "sort_key"},
                                        null, null, "sort_key COLLATE LOCALIZED ASC");
                        // An empty or missing result returns without any update, so the previously
                        // shown list stays.
                        if (cursor == null || cursor.getCount() == 0) {
                            if (cursor != null) {
                                cursor.close();
                            }
                            return;
                        }
                        // 'data1' is the column that Phone.NUMBER names, which the projection
                        // requested.
                        int phoneNumberColumn = cursor.getColumnIndex("data1");
                        int displayNameColumn = cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        int sortKeyColumn = cursor.getColumnIndex("sort_key");
                        List<SortModel> models = new ArrayList<>();
                        try {
                            if (cursor.getCount() > 0) {
                                while (cursor.moveToNext()) {
                                    String rawNumber = cursor.getString(phoneNumberColumn);
                                    // Rows whose number is empty, before or after normalization,
                                    // are skipped. The normalized number is both what is shown and
                                    // what is compared with member phones.
                                    if (TextUtils.isEmpty(rawNumber)) {
                                        continue;
                                    }
                                    String phoneNumber = normalizePhone(rawNumber);
                                    if (TextUtils.isEmpty(phoneNumber)) {
                                        continue;
                                    }
                                    String displayName = cursor.getString(displayNameColumn);
                                    String sortKey = cursor.getString(sortKeyColumn);
                                    SortModel sortModel = new SortModel(displayName, phoneNumber, sortKey);
                                    // The sort key letter wins; the display name is used only when
                                    // the key does not start with A to Z.
                                    String sortLetter = getLetterFromSortKey(sortKey);
                                    if (sortLetter == null) {
                                        sortLetter = getLetterFromName(displayName);
                                    }
                                    sortModel.setSortLetter(sortLetter);
                                    sortModel.setPinyinInfo(getPinyinInfo(sortKey));
                                    models.add(sortModel);
                                }
                            }
                        } finally {
                            // Closed even if reading a row throws.
                            cursor.close();
                        }
                        // Filtering runs only when member phones exist; ListFilter keeps the
                        // models for which isNotExistingMember is true.
                        if (!existingPhones.isEmpty()) {
                            List<SortModel> sortModelList = ListFilter.getInstance()
                                    .filter(models, model -> isNotExistingMember(model));
                            models.clear();
                            models.addAll(sortModelList);
                        }
                        updateListOnUiThread(models);
                    }

                    private boolean isNotExistingMember(SortModel sortModel) {
                        return !existingPhones.contains(sortModel.getPhoneNumber());
                    }
                });
    }

    /**
     * Builds a new list from sortModels for the search text. Text starting with a digit, '+' or
     * '/' is checked as a case-sensitive substring of the name. Any other text is compared,
     * ignoring case, against the name, the sort key with spaces removed, and the initials and full
     * Latin string from getPinyinInfo. Rows that are already in the result are not added twice.
     */
    private List<SortModel> filterContacts(String text) {
        List<SortModel> filterDateList = new ArrayList<>();
        if (text.matches("^([0-9]|[/+]).*")) {

            for (SortModel sortModel : sortModels) {
                boolean match = sortModel.getName() != null && sortModel.getName().contains(
                        text) && !filterDateList.contains(sortModel);
                if (match) {
                    filterDateList.add(sortModel);
                }
            }
        } else {
            // 匹配多音字
            for (SortModel sortModel : sortModels) {
                // In this branch a row with no phone or no name never matches.
                if ((sortModel.getPhoneNumber() != null) && (sortModel.getName() != null)) {
                    boolean match = sortModel.getName()
                            .toLowerCase(Locale.ENGLISH)
                            .contains(text.toLowerCase(Locale.ENGLISH))
                            || sortModel.getSortKey()
                            .toLowerCase(Locale.ENGLISH)
                            .replace(SPACE, "")
                            .contains(text.toLowerCase(Locale.ENGLISH))
                            || sortModel.getPinyinInfo()
                            .getInitials()
                            .toLowerCase(Locale.ENGLISH)
                            .contains(text.toLowerCase(Locale.ENGLISH))
                            || sortModel.getPinyinInfo()
                            .getFullPinyin()
                            .toLowerCase(Locale.ENGLISH)
                            .contains(text.toLowerCase(Locale.ENGLISH));
                    if (match && !filterDateList.contains(sortModel)) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }
        return filterDateList;
    }

    /**
     * Strips a leading '+', removes every listed ASCII and full-width punctuation character,
     * trims, removes all spaces, then puts the '+' back. For example, '+86 (138) 0000-0000' gives
     * '+8613800000000' and '138-0000-0000' gives '13800000000'. The first character is read
     * unconditionally, so the input must be non-empty; loadContacts checks this before calling.
     */
    public static String normalizePhone(String oldPhone) throws PatternSyntaxException {
        String s = oldPhone.substring(0, 1);
        String prefix = "";
        if ("+".equals(s)) {
            prefix = "+";
            oldPhone = oldPhone.substring(1);
        }
        String regEx = "[`~!@#$%^&*()=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(oldPhone);
        String newPhone = m.replaceAll("").trim().replace(SPACE, "");
        return prefix + newPhone;
    }

    /**
     * Derives search helpers from a sort key. Spaces are removed, the text is split on runs of CJK
     * ideographs, and each remaining Latin piece adds its first character to the initials and
     * itself to the full string. For example, '张 zhang 三 san' becomes '张zhang三san', which splits
     * into '', 'zhang' and 'san', giving initials 'zs' and full pinyin 'zhangsan'. A null or empty
     * key returns a new PinyinInfo untouched.
     */
    public PinyinInfo getPinyinInfo(String name) {
        PinyinInfo pinyinInfo = new PinyinInfo();
        if (name == null || name.length() <= 0) {
            return pinyinInfo;
        }
        String[] spaceSplit = name.replace(SPACE, "").split(CHINESE_REGEX);
        for (String splitStr : spaceSplit) {
            if (splitStr.length() > 0) {
                pinyinInfo.setInitials(pinyinInfo.getInitials() + splitStr.charAt(0));
                pinyinInfo.setFullPinyin(pinyinInfo.getFullPinyin() + splitStr);
            }
        }
        return pinyinInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_family_by_contacts;
    }

    /**
     * Wires the views and starts with an empty list; the data arrives later from the member query
     * started in onResume.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        ((ImageView) findViewById(R.id.iv_top_left)).setOnClickListener(this::onBackClick);
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
        TextView titleView = (TextView) findViewById(R.id.iv_top_title);
        titleView.setText(R.string.invite_contacts);
        titleView.setGravity(RoleUtil.isTitleStartAligned() ? Gravity.START : Gravity.CENTER);

        listView = (ListView) findViewById(R.id.choose_family_list);
        searchButton = (ImageView) findViewById(R.id.choose_search_btn);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        sideBar = (SideBar) findViewById(R.id.side_bar);
        filterEdit = (EditTextWithClear) findViewById(R.id.txt_filter_edit);
        filterEdit.setHint(R.string.invite_phone_search_title);
        TextView dialog = (TextView) findViewById(R.id.txt_dialog);
        sideBar.setTextDialog(dialog);
        sideBar.setOnTouchingLetterChangedListener(this::scrollToLetter);

        sortModels = new ArrayList<>();
        pinyinComparator = new PinyinComparator();
        Collections.sort(sortModels, pinyinComparator);
        adapter = new ContactAdapter(this, sortModels);
        listView.setAdapter(adapter);

        searchButton.setOnClickListener(this::toggleSearchInput);

        // Each edit filters the full sortModels again; empty text restores that list, and the list
        // jumps to the top in both cases.
        filterEdit.getEdtInput().addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String filterStr = filterEdit.getInputText();
                if (filterStr.length() > 0) {
                    List<SortModel> filterDateList = filterContacts(filterStr);
                    // filterContacts always builds an ArrayList, so the cast holds.
                    adapter.updateData((ArrayList<SortModel>) filterDateList);
                } else {
                    adapter.updateData(sortModels);
                }
                listView.setSelection(0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 49 with RESULT_OK closes this screen as well.
        if (49 == requestCode
                && Activity.RESULT_OK == resultCode) {
            finish();
        }
    }

    /**
     * Runs on every return to the screen, so the members and contacts are reloaded each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showWaitingScreen();
        fetchExistingMembers();
    }

    private void fetchExistingMembers() {
        FamilyMemberManager.getInstance().queryFamilyMembers(
                (memberInfoList, isSuccess) ->
                        onMembersLoaded(memberInfoList, isSuccess));
    }
}
