/*
 * Shows a list of sortable contacts, puts a letter header above the first row of each letter
 * group, and tracks which phone numbers are selected. Tapping a row first validates the number and
 * either returns it to the calling activity or opens the phone invitation page; it then updates
 * the selection map and redraws. getSelectedContacts rebuilds its list from that map in display
 * order. The Context passed in must be an Activity, because clicks cast it to one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.setting.activity.InviteByPhoneActivity;
import com.huawei.netopen.module.setting.entry.Contact;
import com.huawei.netopen.module.setting.entry.SortModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class InviteContactAdapter extends BaseAdapter implements SectionIndexer {

    private static final String NEW_ADD_MEMBER_TYPE = "newAddMember";
    private final Context context;
    // number -> "Y" when selected, "N" otherwise
    private final Map<String, String> selectedNumbers = new HashMap<>();
    /**
     * This result list is reused: each getSelectedContacts call clears and refills the same
     * instance.
     */
    private final List<Contact> selectedContacts = new ArrayList<>();
    private List<SortModel> contacts;

    public InviteContactAdapter(final Context context, final List<SortModel> contacts) {
        super();
        this.context = context;
        this.contacts = contacts;

        // Every number starts unselected, and contacts sharing a number share one entry. A null
        // list throws here, unlike setContacts, which replaces null with an empty list.
        for (final Contact contact : contacts) {
            selectedNumbers.put(contact.getNumber(), "N");
        }
    }

    private static class ViewHolder {
        TextView nameView;

        LinearLayout catalogLayout;

        TextView catalogText;

        View divider;
    }

    /**
     * Returns the picked contact to the caller or opens the phone invitation page.
     *
     * @param position index of the clicked contact
     */
    private void selectContact(int position) {
        final String number = contacts.get(position).getNumber();

        // A number that carries an area code AreaUtil does not accept as positive is refused with
        // a toast; no page is opened and no result is returned.
        if (AreaUtil.hasAreaCode(number) && !AreaUtil.isPositive(number)) {
            ToastUtil.show(context, R.string.logo_unknown_country_code);

            return;
        }

        final Contact c = new Contact();
        c.setAreaId(AreaUtil.getAreaId(number));
        c.setNumber(AreaUtil.getPhone(number));

        // When the screen was launched with skipTypeV2 set to newAddMember, the picked contact is
        // handed back as the activity result and the screen closes instead of opening the invite
        // page.
        String skipType = ((Activity) context).getIntent().getStringExtra("skipTypeV2");
        if (NEW_ADD_MEMBER_TYPE.equals(skipType)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("contact", c);
            ((Activity) context).setResult(Activity.RESULT_OK, resultIntent);
            ((Activity) context).finish();
            return;
        }

        final Intent intent = new Intent(context, InviteByPhoneActivity.class);
        intent.putExtra("contact", c);
        context.startActivity(intent);
    }

    public List<Contact> getSelectedContacts() {
        // Numbers missing from the map give null and count as unselected, because "Y".equals(null)
        // is false.
        selectedContacts.clear();
        for (int i = 0; i < getCount(); i++) {
            String number = contacts.get(i).getNumber();
            if ("Y".equals(selectedNumbers.get(number))) {
                Contact contact = new Contact();
                contact.setName(contacts.get(i).getName());
                contact.setNumber(number);
                selectedContacts.add(contact);
            }
        }

        return selectedContacts;
    }

    public void setContacts(List<SortModel> contacts) {
        // The selection map is left as is, so numbers seen before keep their state.
        this.contacts = (contacts == null) ? new ArrayList<>() : contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // Returns the first row whose upper-cased first sort letter equals the section code;
            // for example, section 65 matches a row sorted under "A". Returns -1 when no row
            // matches. An empty sort string throws at charAt.
            if (contacts.get(i).getSortLetters().toUpperCase(Locale.ENGLISH).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the raw char code of the first sort letter, not upper-cased, so "A" gives
        // 65.
        return contacts.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SortModel contact = contacts.get(position);

        final View view;

        final ViewHolder holder;

        if (convertView == null) {
            // With a null parent, the root's layout attributes from XML are not resolved against
            // the list.
            view = LayoutInflater.from(context).inflate(com.huawei.netopen.module.setting.R.layout.item_invite_family, null);

            holder = new ViewHolder();

            holder.nameView = view.findViewById(com.huawei.netopen.module.setting.R.id.person_name);

            holder.catalogLayout = view.findViewById(com.huawei.netopen.module.setting.R.id.ll_catalog);

            holder.catalogText = view.findViewById(com.huawei.netopen.module.setting.R.id.txt_catalog);

            holder.divider = view.findViewById(com.huawei.netopen.module.setting.R.id.family_item_line);

            // Storing the holder on the view lets recycled rows skip the findViewById lookups.
            view.setTag(holder);
        } else {
            view = convertView;

            holder = (ViewHolder) view.getTag();
        }

        final int section = getSectionForPosition(position);

        // Only the first row of a section shows the header and hides its divider; other rows do
        // the reverse. Both branches set visibility because rows are recycled.
        if (position == getPositionForSection(section)) {
            holder.catalogLayout.setVisibility(View.VISIBLE);
            holder.catalogText.setText(contact.getSortLetters());
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.catalogLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(contact.getName());
        // selectContact runs before the selection update, so the selection still changes even when
        // it refused the number or finished the activity.
        view.setOnClickListener(v -> {
            selectContact(position);
            // The previous state is read before any reset, so the toggle below flips the old
            // value.
            String selected = selectedNumbers.get(contact.getNumber());
            // When isAddArea is true, selection is single-choice: every number is cleared and only
            // the tapped one is set to "Y". Otherwise the tapped number toggles between "Y" and
            // "N".
            if (AreaUtil.isAddArea()) {
                for (Contact number : contacts) {
                    selectedNumbers.put(number.getNumber(), "N");
                }
                selectedNumbers.put(contacts.get(position).getNumber(), "Y");
            } else {
                selectedNumbers.put(contacts.get(position).getNumber(), "Y".equals(selected) ? "N" : "Y");
            }
            notifyDataSetChanged();
        });
        return view;
    }
}
