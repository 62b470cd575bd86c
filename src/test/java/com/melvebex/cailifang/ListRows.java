package com.melvebex.cailifang;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a list shows: each row as its adapter draws it. */
final class ListRows {
    private ListRows() {
    }

    static ListView list(Activity a, int listId) {
        return (ListView) a.findViewById(listId);
    }

    static int count(Activity a, int listId) {
        ListView lv = list(a, listId);
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    /** Row i as drawn. */
    static View row(Activity a, int listId, int i) {
        ListView lv = list(a, listId);
        return lv.getAdapter().getView(i, null, lv);
    }

    /** The text of one view in every row. */
    static List<String> texts(Activity a, int listId, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(a, listId); i++) {
            out.add(((TextView) row(a, listId, i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** The first row whose view textId reads text; fails when none does. */
    static int find(Activity a, int listId, int textId, String text) {
        int i = texts(a, listId, textId).indexOf(text);
        if (i < 0) {
            throw new AssertionError("no row " + text + " in " + texts(a, listId, textId));
        }
        return i;
    }

    /** Taps row i as a user would. */
    static void tap(Activity a, int listId, int i) {
        ListView lv = list(a, listId);
        lv.performItemClick(row(a, listId, i), i, i);
    }
}
