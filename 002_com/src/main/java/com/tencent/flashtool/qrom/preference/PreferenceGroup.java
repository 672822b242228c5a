/*
 * Holds an ordered list of child preferences and passes hierarchy events down to them. Attaching
 * marks the group attached and then attaches each child. Saving or restoring handles the group
 * itself first, then each child in list order, all into one Bundle. findPreference searches the
 * tree depth-first and returns the first match.
 */
package com.tencent.flashtool.qrom.preference;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public abstract class PreferenceGroup extends Preference {
    private boolean attached;
    List children;

    public final int getPreferenceCount() {
        return children.size();
    }

    public final Preference getPreference(int index) {
        return (Preference) children.get(index);
    }

    public final Preference findPreference(CharSequence key) {
        Preference preference;
        // TextUtils.equals handles null, so a null key matches a group whose own key is null.
        if (TextUtils.equals(this.key, key)) {
            preference = this;
        } else {
            int n = getPreferenceCount();
            int i = 0;
            while (true) {
                if (i >= n) {
                    preference = null;
                    break;
                } else {
                    preference = getPreference(i);
                    String curKey = preference.key;
                    // Children match only through String.equals, so a key passed as another
                    // CharSequence type never matches a child directly. Each subgroup is searched
                    // before the next sibling.
                    if (curKey != null && curKey.equals(key)) {
                        break;
                    }
                    if (preference instanceof PreferenceGroup) {
                        preference = ((PreferenceGroup) preference).findPreference(key);
                        if (preference != null) {
                            break;
                        }
                    }
                    i++;
                }
            }
        }
        return preference;
    }

    /**
     * PreferenceAdapter flattens a group's children only while this returns true.
     */
    protected boolean shouldInflateChildren() {
        return true;
    }

    @Override
    protected final void onAttachedToHierarchy() {
        super.onAttachedToHierarchy();
        attached = true;
        int n = getPreferenceCount();
        for (int i = 0; i < n; i++) {
            getPreference(i).onAttachedToHierarchy();
        }
    }

    @Override
    protected final void restoreHierarchyState(Bundle container) {
        super.restoreHierarchyState(container);
        int n = getPreferenceCount();
        for (int i = 0; i < n; i++) {
            getPreference(i).restoreHierarchyState(container);
        }
    }

    @Override
    protected final void saveHierarchyState(Bundle container) {
        super.saveHierarchyState(container);
        int n = getPreferenceCount();
        for (int i = 0; i < n; i++) {
            getPreference(i).saveHierarchyState(container);
        }
    }
}
