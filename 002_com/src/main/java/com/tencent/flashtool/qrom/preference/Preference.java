package com.tencent.flashtool.qrom.preference;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qrom.flashtool.R;

/**
 * One setting shown as a row of a {@link PreferenceAdapter}'s list: its key, title and place
 * (order) among its group's preferences. Preferences sort by order, then by title.
 */
public class Preference implements Comparable<Preference> {

    /**
     * One counter for all preferences, guarded by the class lock in onAttachedToHierarchy.
     */
    private static long nextId;

    /** The key its state is saved under; null for none. */
    String key;
    CharSequence title;
    /**
     * MAX_VALUE by default, so preferences given no order sort after all that have one.
     */
    int order = Integer.MAX_VALUE;
    long id;
    boolean enabled = true;
    boolean hidden;

    /** Which row shape the adapter picked for it from its neighbours. */
    int layoutType;

    /** The adapter that shows it. */
    PreferenceAdapter adapter;

    /**
     * Whether it shows as a row of the list.
     */
    public boolean isAdapterItem() {
        return true;
    }

    /**
     * Whether choosing it opens something (a group of its own).
     */
    public boolean canBeNavigated() {
        return true;
    }

    /**
     * Its row, made anew or from the row given.
     */
    public View getView(View convertView, ViewGroup parent) {
        // A reused row is taken as it is, so it must come from the same layout with the title,
        // icon and summary ids.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_header_item, parent, false);
        ((TextView) row.findViewById(R.id.title)).setText(title);
        // Icon and summary are hidden on every call, so a reused row keeps neither.
        row.findViewById(R.id.icon).setVisibility(View.GONE);
        row.findViewById(R.id.summary).setVisibility(View.GONE);
        row.setEnabled(enabled);
        return row;
    }

    /**
     * Called when it joins a tree of preferences: it gets its id.
     */
    protected void onAttachedToHierarchy() {
        // The lock is on the class because nextId is static. Each attach takes a new, never
        // repeated id, even for a preference attached before.
        synchronized (Preference.class) {
            id = nextId++;
        }
    }

    /**
     * Saves its state in the container under its key.
     */
    protected void saveHierarchyState(Bundle container) {
        // A preference without a key saves nothing and restores nothing.
        if (key != null) {
            container.putParcelable(key, onSaveInstanceState());
        }
    }

    /**
     * Takes back the state saved under its key.
     */
    protected void restoreHierarchyState(Bundle container) {
        if (key != null) {
            Parcelable state = container.getParcelable(key);
            if (state != null) {
                onRestoreInstanceState(state);
            }
        }
    }

    /** Its own state: none for a plain preference. */
    protected Parcelable onSaveInstanceState() {
        return BaseSavedState.EMPTY_STATE;
    }

    protected void onRestoreInstanceState(Parcelable state) {
    }

    @Override
    public int compareTo(Preference another) {
        if (order != another.order) {
            // Compared with < rather than subtraction: MAX_VALUE - (-1) would overflow and flip
            // the sign.
            return order < another.order ? -1 : 1;
        }
        // A null title sorts as the empty string, so first among equal orders. Case is ignored.
        String mine = title == null ? "" : title.toString();
        String theirs = another.title == null ? "" : another.title.toString();
        return mine.compareToIgnoreCase(theirs);
    }

    /**
     * Base of the states of preferences.
     */
    public static class BaseSavedState extends AbsSavedState {

        public static final Parcelable.Creator CREATOR = new BaseSavedStateCreator();

        public BaseSavedState(Parcel source) {
            super(source);
        }
    }
}
