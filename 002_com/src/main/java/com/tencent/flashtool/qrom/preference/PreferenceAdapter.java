/*
 * Turns a tree of preferences into the flat, ordered row list that a ListView shows, and gives
 * each row a layout type based on its neighbours. The constructor links the root group to this
 * adapter and builds the list at once. rebuildVisibleList sorts each group's children and walks
 * the tree depth-first, then swaps in the new list and notifies observers. The walk also collects
 * distinct sort keys, and a key's position is the view type of its rows. This goes on until the
 * list first asks for view types; after that the key set is frozen, and rows with unknown keys get
 * fresh views.
 */
package com.tencent.flashtool.qrom.preference;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PreferenceAdapter extends BaseAdapter implements DataChangeListener {
    /**
     * Scratch key reused by getView and getItemViewType, so a lookup does not allocate a key for
     * each row.
     */
    private SortKey tempKey;
    /**
     * Set on the first view-type query. From then on flattenGroup adds no new sort keys, so the
     * type count and indices already handed to the list stay valid.
     */
    private boolean keysRequested;
    /**
     * Stops a rebuild from starting while another runs; a second call during a rebuild returns at
     * once instead of waiting or queuing.
     */
    private volatile boolean rebuilding;
    private PreferenceGroup root;
    /**
     * Flattened rows in display order; replaced as a whole on each rebuild rather than edited in
     * place.
     */
    private List visibleItems;
    /**
     * Distinct sort keys kept in ascending order for binary search; a key's index is the view type
     * of the rows that match it.
     */
    private ArrayList sortedKeys;
    /**
     * Handler on the constructing thread's looper, paired with a task that runs rebuildVisibleList
     * when posted.
     */
    private Handler handler;
    private Runnable rebuildTask;

    /**
     * Walk state shared by every level of the recursive flatten, not kept per group. isFirst marks
     * a group's first child; inGroup marks the first row after entering a group; lastWasCarry
     * means the previous row picked type 3, 4 or 5. The prev and next flags hold the kinds of the
     * neighbouring children.
     */
    boolean isFirst;
    boolean inGroup;
    boolean lastWasCarry;
    boolean prevIsScreen;
    boolean prevIsCategory;
    boolean nextIsScreen;
    boolean nextIsCategory;
    boolean nextIsPlain;

    @Override
    public final Object getItem(int position) {
        return getPreferenceAt(position);
    }

    public PreferenceAdapter(PreferenceGroup root) {
        tempKey = new SortKey();
        keysRequested = false;
        rebuilding = false;
        handler = new Handler();
        rebuildTask = new AdapterRefresher(this);
        isFirst = true;
        inGroup = false;
        lastWasCarry = false;
        prevIsScreen = false;
        prevIsCategory = false;
        nextIsScreen = false;
        nextIsCategory = false;
        nextIsPlain = false;

        this.root = root;
        // The root gets a back-reference to this adapter; flattenGroup gives the same link to
        // every row it visits.
        this.root.adapter = this;
        this.visibleItems = new ArrayList();
        this.sortedKeys = new ArrayList();
        rebuildVisibleList();
    }

    final void rebuildVisibleList() {
        // The check and set happen under the lock so two callers cannot both begin; the flag is
        // cleared only after observers were notified.
        synchronized (this) {
            if (rebuilding) return;
            rebuilding = true;
        }
        // Built into a fresh list sized like the old one and swapped in whole, so the old list
        // stays readable during the walk.
        List list = new ArrayList(visibleItems.size());
        flattenGroup(list, root);
        this.visibleItems = list;

        notifyDataSetChanged();
        synchronized (this) {
            rebuilding = false;
            // Wakes any thread waiting on this adapter's monitor for the rebuild to end.
            notifyAll();
        }
    }

    // Flattens the group into dest and picks each item's layout type from its neighbours.
    private void flattenGroup(List dest, PreferenceGroup group) {
        // Sorts the group's own child list in place under its monitor, so the new order stays in
        // the group. Children must be mutually comparable or the sort throws ClassCastException.
        synchronized (group) {
            Collections.sort(group.children);
        }
        int count = group.getPreferenceCount();
        for (int i = 0; i < count; i++) {
            Preference p = group.getPreference(i);
            // The first child computes no prev flags and keeps whatever the parent's walk or the
            // reset state left in them.
            if (i >= count || i == 0) {
            } else {
                Preference prevPref = group.getPreference(i - 1);
                if (prevPref instanceof PreferenceScreen) {
                    prevIsScreen = true;
                    prevIsCategory = false;
                } else if (prevPref instanceof PreferenceCategory) {
                    prevIsScreen = false;
                    prevIsCategory = true;
                }else {
                    prevIsScreen = false;
                    prevIsCategory = false;
                }
            }

            // The last child treats the end of the group as if a category followed it.
            if (i >= count -1) {
                nextIsScreen = false;
                nextIsCategory = true;
                nextIsPlain = false;
            } else {
                Preference nextPref = group.getPreference(i + 1);
                if (nextPref instanceof PreferenceScreen) {
                    nextIsScreen = true;
                    nextIsCategory = false;
                    nextIsPlain = false;
                } else if (nextPref instanceof PreferenceCategory) {
                    nextIsScreen = false;
                    nextIsCategory = true;
                    nextIsPlain = false;
                } else {
                    nextIsScreen = false;
                    nextIsCategory = false;
                    nextIsPlain = true;
                }
            }

            // Each group is added before its own children, so a category row comes before the rows
            // it holds.
            dest.add(p);
            // Keys are gathered only until the list first asks about view types, and hidden rows
            // never get a key. An absent key's search result is minus the insertion point minus
            // one; for example, -3 gives index 2, which keeps the list sorted and free of
            // duplicates.
            if (!keysRequested) {
                if (!p.hidden) {
                    SortKey key = buildSortKey(p, null);
                    int index = Collections.binarySearch(sortedKeys, key);
                    if (index < 0) {
                        sortedKeys.add(index * -1 - 1, key);
                    }
                }
            }
            // Picks a screen row's layout type from the walk flags and the kind of the next
            // sibling.
            if (p instanceof PreferenceScreen) {
                PreferenceScreen preferenceScreen = (PreferenceScreen) p;
                preferenceScreen.getPreferenceCount();
                if (isFirst || inGroup || prevIsCategory) {
                    // Middle rows of a group take this path; a group's only child or its last
                    // child goes to the else below.
                    if (count != 1 && i != count -1) {
                        if (inGroup || prevIsCategory) {
                            if (lastWasCarry) {
                                preferenceScreen.layoutType = 6;
                                lastWasCarry = false;
                            } else {
                                if (!nextIsPlain && nextIsCategory) {
                                    preferenceScreen.layoutType = 5;
                                    lastWasCarry = true;
                                } else {
                                    preferenceScreen.layoutType = 1;
                                    lastWasCarry = false;
                                }
                            }
                        } else if (nextIsPlain || !nextIsCategory) {
                            preferenceScreen.layoutType = 6;
                            lastWasCarry = false;
                        } else {
                            preferenceScreen.layoutType = 4;
                            lastWasCarry = true;
                        }
                    } else {
                        if (inGroup) {
                            if (nextIsPlain) {
                                preferenceScreen.layoutType = 1;
                                lastWasCarry = false;
                            } else {
                                preferenceScreen.layoutType = 5;
                                lastWasCarry = true;
                                inGroup = true;
                            }
                        } else {
                            if (nextIsPlain) {
                                preferenceScreen.layoutType = 6;
                                lastWasCarry = false;
                            } else {
                                preferenceScreen.layoutType = 4;
                                lastWasCarry = true;
                                inGroup = true;
                            }
                        }
                    }
                } else if (nextIsCategory){
                    preferenceScreen.layoutType = 3;
                    lastWasCarry = true;
                    inGroup = true;
                } else {
                    preferenceScreen.layoutType = 2;
                    lastWasCarry = false;
                }
            } else if (p instanceof PreferenceCategory) {
                PreferenceCategory cat = (PreferenceCategory) p;
                // Entering a category marks its first child as in a group and clears the carry
                // before recursing. The nested call resets all walk flags on return, so the next
                // sibling starts with every flag cleared.
                if (cat.shouldInflateChildren()) {
                    inGroup = true;
                    lastWasCarry = false;
                    flattenGroup(dest, cat);
                }
            } else if (p instanceof PreferenceGroup) {
                PreferenceGroup subgroup = (PreferenceGroup) p;
                // A group that declines inflation is still listed as a row, but its children are
                // not.
                if (subgroup.shouldInflateChildren()) {
                    inGroup = true;
                    lastWasCarry = false;
                    flattenGroup(dest, subgroup);
                }
            } else {
                // Same rules as the screen branch, apart from the final case below. Trace for
                // three plain rows in a fresh walk: the first has isFirst and a plain next row, so
                // it gets 6. The second meets no flag and has a plain next row, so it gets 2. The
                // third is last, so nextIsCategory holds and it gets 3.
                if (isFirst || inGroup || prevIsCategory) {
                    if (count != 1 && i != count -1) {
                        if (inGroup || prevIsCategory) {
                            if (lastWasCarry) {
                                p.layoutType = 6;
                                lastWasCarry = false;
                            } else {
                                if (!nextIsPlain && nextIsCategory) {
                                    p.layoutType = 5;
                                    lastWasCarry = true;
                                } else {
                                    p.layoutType = 1;
                                    lastWasCarry = false;
                                }
                            }
                        } else if (nextIsPlain || !nextIsCategory) {
                            p.layoutType = 6;
                            lastWasCarry = false;
                        } else {
                            p.layoutType = 4;
                            lastWasCarry = true;
                        }
                    } else {
                        if (inGroup) {
                            if (nextIsPlain) {
                                p.layoutType = 1;
                                lastWasCarry = false;
                            } else {
                                p.layoutType = 5;
                                lastWasCarry = true;
                                inGroup = true;
                            }
                        } else {
                            if (nextIsPlain) {
                                p.layoutType = 6;
                                lastWasCarry = false;
                            } else {
                                p.layoutType = 4;
                                lastWasCarry = true;
                                inGroup = true;
                            }
                        }
                    }
                } else if (nextIsCategory){
                    p.layoutType = 3;
                    lastWasCarry = true;
                    inGroup = true;
                } else {
                    // Only lastWasCarry can be true here, so a plain row after a row of type 3, 4
                    // or 5 takes 6 rather than 2.
                    if (prevIsCategory || lastWasCarry || isFirst || inGroup) {
                        p.layoutType = 6;
                        lastWasCarry = false;
                    } else {
                        p.layoutType = 2;
                        lastWasCarry = false;
                    }
                }
            }
            // Only the first child of a newly entered group sees inGroup set; each row clears it
            // here before the next sibling.
            isFirst = false;
            inGroup = false;
            p.adapter = this;
        }
        // Restores the start state, so the parent's walk resumes from known flags after a nested
        // call returns.
        isFirst = true;
        inGroup = false;
        lastWasCarry = false;
        prevIsScreen = false;
        prevIsCategory = false;
        nextIsScreen = false;
        nextIsCategory = false;
        nextIsPlain = false;
    }

    /**
     * Each distinct combination of class, order and title becomes its own view type; a key that is
     * passed in is reused instead of allocating a new one.
     */
    private static SortKey buildSortKey(Preference p, SortKey key) {
        if (key == null) {
            key = new SortKey();
        }

        String className = p.getClass().getName();
        key.className = className;
        key.order = p.order;
        key.title = p.title;

        return key;
    }

    @Override
    public final int getCount() {
        return visibleItems.size();
    }

    private Preference getPreferenceAt(int position) {
        Preference result = null;
        if (position >= 0 && position < getCount()) {
            result = (Preference) visibleItems.get(position);
        }
        return result;
    }

    @Override
    public final long getItemId(int position) {
        // Out-of-range positions report Long.MIN_VALUE; in-range ids come from each preference,
        // and hasStableIds declares them stable.
        long result = Long.MIN_VALUE;
        if (position >= 0 && position < getCount()) {
            result = getPreferenceAt(position).id;
        }
        return result;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Preference p = getPreferenceAt(position);
        tempKey = buildSortKey(p, tempKey);
        // A row whose key is not in the frozen list, such as a hidden row or one first seen after
        // view types were queried, has no view type of its own. Any recycled view is therefore
        // dropped, and the preference builds a fresh one.
        if (Collections.binarySearch(sortedKeys, tempKey) < 0) {
            convertView = null;
        }
        return p.getView(convertView, parent);
    }

    @Override
    public final boolean isEnabled(int position) {
        boolean enabled = true;

        // Out-of-range positions count as enabled; otherwise the preference's own flag decides.
        if (position >= 0 && position < getCount()) {
            Preference preference = getPreferenceAt(position);
            enabled = preference.enabled;
        }

        return enabled;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each row.
        return false;
    }

    @Override
    public final void onDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    /**
     * Returns -2 for rows that are not adapter items. Returns -1, ListView's ignore type, which is
     * never recycled, for hidden rows and rows whose key is missing. Otherwise returns the key's
     * index in sortedKeys.
     */
    @Override
    public final int getItemViewType(int position) {
        int result;
        // The first query freezes the key set, so later rebuilds cannot shift type indices.
        if (!keysRequested) {
            keysRequested = true;
        }

        Preference pref = getPreferenceAt(position);
        if (!pref.isAdapterItem()) {
            result = -2;
        } else if (pref.hidden) {
            result = -1;
        } else {
            tempKey = buildSortKey(pref, tempKey);
            result = Collections.binarySearch(sortedKeys, tempKey);
            if (result < 0) {
                result = -1;
            }
        }
        return result;
    }

    @Override
    public final int getViewTypeCount() {
        if (!keysRequested) {
            keysRequested = true;
        }
        // ListView requires at least one view type, so an empty key list still reports 1.
        return Math.max(1, sortedKeys.size());
    }
}
