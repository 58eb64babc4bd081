/*
 * Tab container that keeps its own back stack of ContentFragment pages in one container view.
 * Pages are pushed with showFragment, which either adds a new page over the hidden previous one or
 * re-shows a page already in the fragment manager; popFragment walks back through popLast and
 * popTo. The stack is created in onCreate, so pages can only be pushed after it, and the
 * containers push their first page in onActivityCreated. Hidden-state changes reach the top page
 * through handleVisibility.
 */
package com.sybedor.mts.firstaid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public abstract class NavigableFragment extends MainActivityFragment {

    private ArrayList fragmentStack;

    private void popTo(int index) {
        // Example: stack [A, B, C], popTo(0): showFragment(A) removes C, shows A and appends it,
        // giving [A, B, C, A]; the loop then removes indices 2, 1 and 0, leaving [A].
        if (index < fragmentStack.size() - 1) {
            ContentFragment topLevel = (ContentFragment) fragmentStack.get(index);
            showFragment(topLevel);
            for (int i = fragmentStack.size() - 2; i >= index; i--) {
                fragmentStack.remove(i);
            }
        }
    }

    private void popLast() {
        if (hasPreviousFragment()) {
            popTo(fragmentStack.size() - 2);
        }
    }

    private boolean hasPreviousFragment() {
        return fragmentStack.size() > 1;
    }

    public Boolean isCurrentTab() {
        NavigableFragment tab = getCurrentTab();
        return tab != null ? tab.equals(this) : false;
    }

    void addCategory(int catType) {
        ItemListFragment f = new ItemListFragment();
        Bundle b = new Bundle();
        b.putInt("CategoryType", catType);
        b.putString("Title", getTitle());
        f.setArguments(b);
        showFragment(f);
    }

    /**
     * An already-added fragment is only shown, not started again, so handleVisibility(false) updates
     * it here. A new fragment is added while the previous top is hidden, not removed.
     */
    void showFragment(ContentFragment fragment) {
        FragmentManager fm = getFragmentManagerCompat();
        FragmentTransaction t = fm.beginTransaction();
        if (fm.getFragments().contains(fragment)) {
            if (fragmentStack.size() > 0)
                t.remove((Fragment) fragmentStack.get(fragmentStack.size() - 1));
            if (isCurrentTab()) {
                getActionBarCompat().setTitle(fragment.getTitle());
            }
            t.show(fragment);
            fragment.handleVisibility(false);
        } else {
            if (fragmentStack.size() > 0)
                t.hide((Fragment) fragmentStack.get(fragmentStack.size() - 1));
            t.add(getContainerId(), fragment);
        }
        t.commit();
        // The page is pushed even when re-shown; popTo removes the older entries afterwards.
        fragment.setParent(this);
        fragmentStack.add(fragment);
    }

    protected abstract int getContainerId();

    void addItem(int itemId) {
        WebContentFragment f = new WebContentFragment();
        Bundle b = new Bundle();
        b.putInt("ItemId", itemId);
        f.setArguments(b);
        showFragment(f);
    }

    void addItemCategory(ListItem item) {
        ItemListFragment f = new ItemListFragment();
        Bundle b = new Bundle();
        b.putInt("CategoryId", item.getId());
        b.putString("Title", item.getName());
        f.setArguments(b);
        showFragment(f);
    }

    public void notifyHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ContentFragment top = getTopFragment();
        if (top != null)
            top.handleVisibility(hidden);
    }

    public void updateFragmentVisibility(ContentFragment who) {
        // Called from ContentFragment.onStart so a starting page learns whether its tab is hidden.
        who.handleVisibility(isHidden());
    }

    public boolean popFragment() {
        // False when only the root page or nothing is left, which MainActivity takes as the cue
        // for default back handling.
        boolean has = hasPreviousFragment();
        if (has) {
            popLast();
        }
        return has;
    }

    ContentFragment getTopFragment() {
        return fragmentStack.size() > 0 ? (ContentFragment) fragmentStack.get(fragmentStack.size() - 1) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentStack = new ArrayList();
    }

    protected abstract String getTitle();

}
