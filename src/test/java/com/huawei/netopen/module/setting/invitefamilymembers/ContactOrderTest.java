package com.huawei.netopen.module.setting.invitefamilymembers;

import static org.junit.Assert.assertEquals;

import com.huawei.netopen.module.setting.entry.SortModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Inviting a family member from the contacts lists them by index letter: "@" entries first, then
 * A to Z, and "#" (names without a letter) last.
 */
public class ContactOrderTest {
    private static SortModel contact(String name, String letter) {
        SortModel model = new SortModel(name, "1380000000" + name.length(), name);
        model.setSortLetters(letter);
        return model;
    }

    @Test
    public void contactsAreOrderedByIndexLetterWithHashLast() {
        List<SortModel> contacts = new ArrayList<>(Arrays.asList(contact("7-Eleven", "#"), contact("Zoe", "Z"),
            contact("Wang", "W"), contact("Admin", "@"), contact("Bob", "B")));

        contacts.sort(new PinyinComparator());

        List<String> letters = new ArrayList<>();
        for (SortModel model : contacts) {
            letters.add(model.getSortLetters());
        }
        assertEquals(Arrays.asList("@", "B", "W", "Z", "#"), letters);
    }

    @Test
    public void twoNamesWithoutALetterCompareEqual() {
        PinyinComparator comparator = new PinyinComparator();
        assertEquals(0, comparator.compare(contact("7-Eleven", "#"), contact("9Bar", "#")));
        assertEquals(0, comparator.compare(contact("Admin", "@"), contact("Root", "@")));
    }

    @Test
    public void twoEqualContactsCountOnceInASet() {
        assertEquals(1, new HashSet<>(Arrays.asList(contact("Bob", "B"), contact("Bob", "B"))).size());
    }
}
