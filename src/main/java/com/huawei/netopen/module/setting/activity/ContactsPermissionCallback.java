/*
 * When accept is called, this queries the phone-number rows of the device contacts and turns each
 * row with a usable number into a SortModel with an index letter and a spell token. It drops
 * numbers already held by family members and hands the rest to the activity's updateView. The
 * activity supplies number cleaning, letter choice and sort-key parsing. It also supplies
 * mExistMemberPhones, which must be filled before accept runs.
 */
package com.huawei.netopen.module.setting.activity;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.utils.tools.ListUtils;
import com.huawei.netopen.module.setting.entry.SortModel;

import java.util.ArrayList;
import java.util.List;

class ContactsPermissionCallback extends PermissionPresenter.CommonPermissionCallback {

    final InviteByContactsActivity activity;

    ContactsPermissionCallback(final InviteByContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept() {
        Cursor phoneCursor = null;
        //查询返回的结果集
        phoneCursor = activity
                .getApplicationContext()
                .getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                "sort_key" },
                        null, null, "sort_key COLLATE LOCALIZED ASC");
        // A missing or empty result returns here without calling updateView, so the shown list
        // keeps its previous contents. The cursor is closed on this path because the finally below
        // only guards the loop.
        if ((phoneCursor == null) || (phoneCursor.getCount() == 0)) {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
            return;
        }

        final int phoneColumn = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        final int nameColumn = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // sort_key is requested by its literal column name. The query orders rows by it under
        // localized collation, and the same value feeds the letter and the spell token below.
        final int sortKeyColumn = phoneCursor.getColumnIndex("sort_key");

        // A new list replaces the old one on the UI thread, and the adapter keeps the old one
        // until updateView.
        List<SortModel> contacts = new ArrayList<>();
        try {
            while (phoneCursor.moveToNext()) {
                String rawNumber = phoneCursor.getString(phoneColumn);
                if (TextUtils.isEmpty(rawNumber)) {
                    continue;
                }
                // stringFilter needs non-empty input, which the check above guarantees. A number
                // made only of punctuation cleans to empty and is skipped; for example, "--"
                // becomes "".
                String phoneNumber = InviteByContactsActivity.stringFilter(rawNumber);
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }
                String contactName = phoneCursor.getString(nameColumn);
                String sortKey = phoneCursor.getString(sortKeyColumn);
                SortModel sortModel = new SortModel(contactName, phoneNumber, sortKey);
                // The letter comes from the sort key when that key starts with A–Z. Otherwise, for
                // example when it starts with a Han character, the letter comes from the name's
                // pinyin, and is "#" when that yields no letter.
                String sortLetter = InviteByContactsActivity.getSortLetterBySortKey(sortKey);
                if (sortLetter == null) {
                    sortLetter = InviteByContactsActivity.getSortLetter(contactName);
                }
                sortModel.setSortLetters(sortLetter);
                sortModel.setSortToken(activity.parseSortKey(sortKey));
                contacts.add(sortModel);
            }
        } finally {
            // Closing in finally releases the cursor even if a getString or parsing call throws
            // partway through the loop.
            phoneCursor.close();
        }

        // Exact string match against member phones, so "+86…" and a number without the prefix
        // count as different.
        if (!activity.mExistMemberPhones.isEmpty()) {
            contacts = ListUtils
                    .getInstance()
                    .filter(contacts,
                            (sortModel) -> !activity.mExistMemberPhones.contains(sortModel.getNumber()));
        }

        // This is called even when filtering removed every entry, so the view is then cleared to
        // an empty list.
        activity.updateView(contacts);
    }

}
