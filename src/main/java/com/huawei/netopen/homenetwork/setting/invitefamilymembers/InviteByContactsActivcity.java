/*
 * Lists the phone's contacts, leaving out those already among the members, and lets the user pick
 * one to invite. On each onStart, fixScreenOrientation asks ContactLoader for the current members.
 * onContactsLoaded records their phones in invitedPhones, then playEnterAnimation hands restartApp
 * to MainThreadUtils.execute. restartApp reads the contacts provider, drops invited numbers and
 * swaps the sorted list into contactAdapter with runOnUiThread. The search box and side bar only
 * re-filter or scroll that list. The done button forwards the first listed row to
 * InviteByPhoneActivcity with request code 49, and a RESULT_OK reply closes this screen too.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.homenetwork.common.adapter.ContactListAdapter;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.data.ContactLoader;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.utils.ActivityNavigator;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.homenetwork.common.utils.PhoneUtils;
import unnamed.MainThreadUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.EditTextWithClear;
import com.huawei.netopen.homenetwork.common.view.SideBar;
import com.huawei.netopen.homenetwork.setting.util.ListFilter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccount;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteByContactsActivcity extends UIActivity {
    /**
     * Log tag used by the share request callbacks.
     */
    public static final String TAG17 = InviteByContactsActivcity.class.getCanonicalName();

    private ContactListAdapter contactAdapter;

    /**
     * Full contact list behind the adapter: replaced on the UI thread after each load and sorted
     * with pinyinComparator. filterContacts searches it, and an empty search box restores it.
     */
    private List<SortModel> sortedContacts;

    /**
     * Replaced by a new instance in initView; whichever instance is set when a load finishes
     * orders the list.
     */
    private PinyinComparator pinyinComparator = new PinyinComparator();

    private ListView contactList;

    private ImageView searchButton;

    /**
     * Matches a run of one or more characters in U+4E00 to U+9FA5; toPinyin splits on it, so only
     * the text between such runs is kept.
     */
    private static final String CHINESE_REGEX = "[\\u4E00-\\u9FA5]+";

    private EditTextWithClear filterEdit;

    /**
     * Refilled in onContactsLoaded on each onStart; it is only used through contains().
     */
    private final List<String> invitedPhones = new ArrayList<>();

    /**
     * Shared by the back button, which closes the screen, and the done button, which forwards the
     * first listed contact; any other id does nothing.
     */
    class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_top_leftbutton:
                    InviteByContactsActivcity.this.finish();
                    break;
                case R.id.welcome_familyBtn:
                    InviteByContactsActivcity.this.playExitAnimation();
                    break;
            }
        }
    }

    /**
     * Toggles the soft keyboard for the window that holds the search button; the token comes from
     * searchButton, not from the view passed in.
     */
    private void toggleSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) InviteByContactsActivcity.this
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(searchButton.getWindowToken(), 0, 2);
    }

    /**
     * ContactLoader callback: hides the loading indicator and rebuilds invitedPhones from the
     * MemberInfo list. On failure the list stays empty, so no contact is hidden. Either way the
     * contact read is started only after invitedPhones is filled, so restartApp filters against
     * the fresh phones.
     */
    private void onContactsLoaded(List collaboratorList, boolean success) {
        hideLoading();
        invitedPhones.clear();
        if (success) {
            for (MemberInfo member : (List<MemberInfo>) collaboratorList) {
                invitedPhones.add(member.getPhone());
            }
        }
        playEnterAnimation();
    }

    /**
     * Keeps a leading "+", removes the listed half- and full-width punctuation (including "-" and
     * any later "+"), then trims and drops spaces. Example: "+86 138-0000-0000" keeps "+", strips
     * the dashes to "86 13800000000", drops the space and returns "+8613800000000". The input must
     * be non-empty, since substring(0, 1) throws on "", which is why restartApp skips empty raw
     * numbers before calling it.
     */
    public static String cleanNumber(String number) {
        String plus = "";
        if ("+".equals(number.substring(0, 1))) {
            plus = "+";
            number = number.substring(1);
        }
        Pattern p = Pattern.compile(
            "[`~!@#$%^&*()=|{}\':;\',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]");
        Matcher m = p.matcher(number);
        return plus + m.replaceAll("").trim().replace(" ", "");
    }

    /**
     * Fallback section letter when the sort key gives none: a null name gives "#". Otherwise the
     * first character of the PinyinHelper spelling is upper-cased and kept only if it is A to Z,
     * else "#".
     */
    private static String getNameLetter(String name) {
        if (name == null) {
            return "#";
        }
        String pinyin = PinyinHelper.getInstance().getSpelling(name);
        String letter = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
        if (letter.matches("[A-Z]")) {
            letter = letter.toUpperCase(Locale.ENGLISH);
        } else {
            letter = "#";
        }
        return letter;
    }

    /**
     * Section letter from the first non-blank character of the sort key, upper-cased with the
     * English locale: " li" gives "L", "3abc" gives "#". A null or blank key returns null, so the
     * caller falls back to getNameLetter.
     */
    private static String getSortKeyLetter(String sortKey) {
        if (sortKey != null && !"".equals(sortKey.trim())) {
            String letter = sortKey.trim().substring(0, 1).toUpperCase(Locale.ENGLISH);
            if (letter.matches("[A-Z]")) {
                letter = letter.toUpperCase(Locale.ENGLISH);
            } else {
                letter = "#";
            }
            return letter;
        } else {
            return null;
        }
    }

    /**
     * Only codes 165, 166 and 101 are translated; every other code, null included, is returned
     * unchanged, so the toast shows the raw reason.
     */
    private String getErrorMessage(String errorCode) {
        String errorMessage = errorCode;
        if ("165".equals(errorCode)) {
            errorMessage = getResources().getString(R.string.error_165);
        } else if ("166".equals(errorCode)) {
            errorMessage = getResources().getString(R.string.error_166);
        } else if ("101".equals(errorCode)) {
            errorMessage = ErrorMessageUtil.getMessage(errorCode);
        }
        return errorMessage;
    }

    /**
     * Input starting with a digit, "/" or "+" is a number search. Anything else is a
     * case-insensitive text search over the name, the sort key without spaces, the pinyin initials
     * and the full pinyin. Rows with a null name or number never match, and an entry equal to one
     * already collected is not added twice.
     */
    private List<SortModel> filterContacts(String filterText) {
        List<SortModel> filteredList = new ArrayList<>();

        if (filterText.matches("^([0-9]|[/+]).*")) {
            // number search ignores dashes and whitespace in the input
            String remRegx = filterText.replaceAll("\\-|\\s", "");
            // Example: "138 00" becomes "13800" and matches any contact whose plain number
            // contains it; the raw input is also tried against the name.
            for (SortModel contact : sortedContacts) {
                if (contact.getNumber() != null && contact.getName() != null
                    && (contact.getPlainNumber().contains(remRegx) || contact.getName().contains(filterText)) && !filteredList
                    .contains(contact)) {
                    filteredList.add(contact);
                }
            }
        } else {
            // Example: for a contact whose sort key is "zhang 张 san 三", typing "zs" matches
            // through the initials and "zhangsan" through the full pinyin that toPinyin stored.
            for (SortModel contact : sortedContacts) {
                String name = contact.getName();
                if (contact.getNumber() != null && contact.getName() != null && (name.toLowerCase(Locale.ENGLISH).contains(filterText.toLowerCase(Locale.ENGLISH)) || contact.getSortKey().toLowerCase(Locale.ENGLISH).replace(" ","").contains(filterText.toLowerCase(Locale.ENGLISH))
                    || contact.getPinyin().initials.toLowerCase(Locale.ENGLISH).contains(filterText.toLowerCase(Locale.ENGLISH))
                    || contact.getPinyin().fullPinyin.toLowerCase(Locale.ENGLISH).contains(filterText.toLowerCase(Locale.ENGLISH)))
                    && !filteredList.contains(contact)) {
                    filteredList.add(contact);
                }
            }
        }

        return filteredList;
    }

    /**
     * Moves the list to the first row of the touched side-bar letter; -1 from the adapter means no
     * row has that letter, and the scroll position is left as it is.
     */
    private void scrollToSection(String letter) {
        int sectionPos = contactAdapter.getPositionForSection(letter.charAt(0));
        if (sectionPos != -1) {
            contactList.setSelection(sectionPos);
        }
    }

    /**
     * Starts the load chain: ContactLoader delivers the member list to onContactsLoaded, which
     * then triggers the contacts read.
     */
    private void fixScreenOrientation() {
        ContactLoader.getInstance().loadMembers(
            (collaboratorList, success) -> InviteByContactsActivcity.this.onContactsLoaded(collaboratorList, success));
    }

    /**
     * Passes the contacts provider read in restartApp to MainThreadUtils.execute; restartApp posts
     * its own list swap with runOnUiThread.
     */
    private void playEnterAnimation() {
        MainThreadUtils.execute(() -> InviteByContactsActivcity.this.restartApp());
    }

    /**
     * Forwards the first row of the adapter's current list, which is the filtered list while the
     * search box has text. A number whose country code PhoneUtils does not support stops here with
     * a toast. Otherwise the contact object is rewritten in place to its area id and local number,
     * then passed as the "contact" extra. An empty list shows error_162 instead.
     */
    private void playExitAnimation() {
        List<Contact> mContactArray = ((ContactListAdapter) contactList.getAdapter()).getContactList();
        if (mContactArray.size() > 0) {
            Contact contact = mContactArray.get(0);
            String num = contact.getNumber();
            if (PhoneUtils.hasCountryCode(num) && !PhoneUtils.isSupportedCountryCode(num)) {
                ToastUtil.show(this, R.string.logo_unknown_country_code);
                return;
            }
            contact.setAreaId(PhoneUtils.getAreaId(num));
            contact.setNumber(PhoneUtils.getLocalNumber(num));
            ActivityNavigator.startForResult(this, InviteByPhoneActivcity.class, 49, "contact", contact);
        } else {
            ToastUtil.show(InviteByContactsActivcity.this, getString(R.string.error_162));
        }
    }

    /**
     * Reads each phone row's name, number and primary sort key, ordered by sort key with localized
     * collation, and turns each usable row into a SortModel. Rows whose raw or cleaned number is
     * empty are skipped. A null or empty cursor leaves sortedContacts and the adapter as they
     * were.
     */
    private void restartApp() {
        // 电话
        Cursor cursor =
            getApplicationContext().getContentResolver().query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,
                    android.provider.ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY},
                null, null, android.provider.ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED ASC");

        if (cursor != null && cursor.getCount() != 0) {
            int indexPhone = cursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER);
            int indexName = cursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int indexSortKey = cursor.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            // Rows are collected into a local list; sortedContacts is replaced only on the UI
            // thread, and the adapter keeps its previous list until updateListView runs there.
            final List<SortModel> loadedContacts = new ArrayList<>();
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) { //取得电话号码
                    String rawNumber = cursor.getString(indexPhone);
                    if (TextUtils.isEmpty(rawNumber)) {
                        continue;
                    }
                    // Cleaning can empty a number made only of punctuation, such as "--", so the
                    // result is checked again.
                    String phoneNumber = cleanNumber(rawNumber);
                    if (TextUtils.isEmpty(phoneNumber)) {
                        continue;
                    }
                    String name = cursor.getString(indexName);
                    String sortKey = cursor.getString(indexSortKey);
                    SortModel sortModel = new SortModel(name, phoneNumber, sortKey);
                    // The sort key's first letter wins; the name's spelling is consulted only when
                    // the key is null or blank.
                    String letter = getSortKeyLetter(sortKey);
                    if (letter == null) {
                        letter = getNameLetter(name);
                    }
                    sortModel.setSortLetters(letter);
                    sortModel.setPinyin(toPinyin(sortKey));
                    loadedContacts.add(sortModel);
                }
            }
            cursor.close();

            // Drops contacts whose cleaned number equals a member's phone; only exact string
            // matches are removed. When invitedPhones is empty the list is kept as read.
            if (!invitedPhones.isEmpty()) {
                List<SortModel> uninvitedContacts = ListFilter.getInstance()
                    .filter(loadedContacts, new ListFilter.Condition<SortModel>() {
                        @Override
                        public boolean isMatch(SortModel sortModel) {
                            return !invitedPhones.contains(sortModel.getNumber());
                        }
                    });
                loadedContacts.clear();
                loadedContacts.addAll(uninvitedContacts);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // sortedContacts is assigned here on the UI thread, where the text watcher
                    // also reads it.
                    sortedContacts = loadedContacts;
                    Collections.sort(sortedContacts, pinyinComparator);
                    contactAdapter.updateListView(sortedContacts);
                }
            });
        } else if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView backButton = findViewById(R.id.iv_top_leftbutton);
        backButton.setOnClickListener(new ClickHandler());

        contactList = (ListView) findViewById(R.id.choose_family_list);
        searchButton = (ImageView) findViewById(R.id.choose_search_btn);
        contactList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        Button doneButton = (Button) findViewById(R.id.welcome_familyBtn);
        doneButton.setOnClickListener(new ClickHandler());

        SideBar sideBar = (SideBar) findViewById(R.id.sild_bar);
        filterEdit = (EditTextWithClear) findViewById(R.id.txt_filter_edit);
        filterEdit.setHint(R.string.invite_phone_search_title);

        sideBar.setTextDialog((TextView) findViewById(R.id.txt_dialog));
        // Each side-bar letter change scrolls the list through scrollToSection.
        sideBar.setOnTouchingLetterChangedListener(letter -> InviteByContactsActivcity.this.scrollToSection(letter));
        sortedContacts = new ArrayList<>();
        pinyinComparator = new PinyinComparator();
        Collections.sort(sortedContacts, pinyinComparator);
        // The adapter starts on the empty list and keeps it until restartApp calls updateListView.
        contactAdapter = new ContactListAdapter(getApplicationContext(), sortedContacts);
        contactList.setAdapter(contactAdapter);

        searchButton.setOnClickListener(view -> InviteByContactsActivcity.this.toggleSoftInput(view));

        // After every edit the adapter shows either the filtered matches or, for an empty box, the
        // full sortedContacts, and the list jumps back to the top. The before- and on-change
        // callbacks only log.
        filterEdit.getEdtInput().addTextChangedListener(
            new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0) {
                    String filterText = filterEdit.getInputText();
                    if (filterText.length() > 0) {
                        List<SortModel> filteredContacts = filterContacts(filterText);
                        contactAdapter.updateListView(filteredContacts);
                    } else {
                        contactAdapter.updateListView(sortedContacts);
                    }
                    contactList.setSelection(0);
                }

                @Override
                public void beforeTextChanged(CharSequence filterText, int arg1, int arg2, int arg3) {
                    CallbackLogger.debug("", "beforeTextChanged");
                }

                @Override
                public void onTextChanged(CharSequence filterText, int arg1, int arg2, int arg3) {
                    CallbackLogger.debug("", "onTextChanged");
                }
            });
    }

    /**
     * Invite Contacts
     */
    public void inviteContacts(List<Contact> contactsList) {
        // Each contact becomes one phone account, with its name as the comment and its number as
        // the account, shared on the gateway stored under "mac". The loading indicator is hidden
        // in both callback paths.
        showLoading();
        String mac = PreferenceStore.getString("mac");
        List<ShareGatewayAccount> shareGatewayAccountlists = new ArrayList<>();
        for (Contact contact : contactsList) {
            ShareGatewayAccount accountinfo = new ShareGatewayAccount();
            accountinfo.setComment(contact.getName());
            accountinfo.setAccount(contact.getNumber());

            shareGatewayAccountlists.add(accountinfo);
        }
        ShareGatewayParam shareGatewayParam = new ShareGatewayParam();
        shareGatewayParam.setAccountType(AccountType.PHONE);
        shareGatewayParam.setSendType(SendType.PHONE);
        shareGatewayParam.setAccountInfoList(shareGatewayAccountlists);
        ModuleFactory.getUserSDKService().shareGateway(mac, shareGatewayParam, new Callback<ShareGatewayResult>() {
            @Override
            public void handle(ShareGatewayResult result) {
                hideLoading();
                if (result.isSuccess()) {
                    List<ShareGatewayAccountResult> successlist = result.getSuccessList();
                    List<ShareGatewayAccountResult> failList = result.getFailList();
                    // The batch counts as failed only when nothing succeeded and something failed;
                    // then the first failure's reason is shown and the screen stays open. Any
                    // success, or two empty lists, shows the success toast and closes the screen.
                    if (successlist.isEmpty() && !failList.isEmpty()) {
                        CallbackLogger.warn(TAG17, "shareGateway,FailedReason：" + failList.get(0).getFailedReason());
                        ToastUtil.show(InviteByContactsActivcity.this, getErrorMessage(failList.get(0).getFailedReason()));
                    } else {
                        ToastUtil.show(InviteByContactsActivcity.this, R.string.invite_success);
                        InviteByContactsActivcity.this.finish();
                    }
                } else {
                    //邀请成员提示操作失败
                    ToastUtil.show(InviteByContactsActivcity.this, R.string.operate_falied);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                CallbackLogger.error(TAG17, "shareGateway", actionException);
                hideLoading();
                String errorCode = actionException.getErrorCode();
                String errorMessage = ErrorMessageUtil.getMessage(errorCode);
                // Code 092 shows the local message for the code; other codes prefer the
                // exception's own message when it is non-empty.
                if ("092".equals(errorCode)) {
                    ToastUtil.show(InviteByContactsActivcity.this, errorMessage);
                } else {
                    ToastUtil.show(InviteByContactsActivcity.this,
                        (!actionException.getErrorMessage().isEmpty()) ? actionException.getErrorMessage()
                            : errorMessage);
                }
            }
        });
    }

    // Collects initials and full pinyin from the parts of the sort key between Chinese characters
    public PinyinResult toPinyin(String capsString) {
        // Spaces are removed first, so "zhang 张 san 三" becomes "zhang张san三", splits into "zhang"
        // and "san", and adds "zs" to the initials and "zhangsan" to the full pinyin. A null or
        // empty key returns the new result untouched.
        PinyinResult pinyinResult = new PinyinResult();
        if (capsString == null || capsString.length() <= 0) {
            return pinyinResult;
        }
        capsString = capsString.replace(" ", "");
        String[] strArr = capsString.split(CHINESE_REGEX);
        for (String str : strArr) {
            if (str.length() > 0) {
                pinyinResult.initials += str.charAt(0);
                pinyinResult.fullPinyin += str;
            }
        }
        return pinyinResult;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_family_by_contacts;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 49 is the InviteByPhoneActivcity launch from playExitAnimation; a RESULT_OK
        // reply closes this screen as well.
        if (requestCode == 49 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from another screen reloads both the member list and
        // the contacts; the loading indicator shown here is hidden in onContactsLoaded.
        showLoading();
        fixScreenOrientation();
    }
}
