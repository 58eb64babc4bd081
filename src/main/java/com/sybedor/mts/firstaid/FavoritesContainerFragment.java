/*
 * Favorites tab: a navigable container whose first page is a FavoritesFragment created with
 * SourceType 1 and the tab title.
 */
package com.sybedor.mts.firstaid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FavoritesContainerFragment extends NavigableFragment {

    @Override
    protected int getContainerId() {
        // Pages are placed in the view with id prophylaxis_container, which must exist in
        // fragment_favorites_container.
        return R.id.prophylaxis_container;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.favorites);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is pushed only while the stack is empty, so a repeated onActivityCreated
        // keeps the pages already shown.
        if (getTopFragment() == null) {
            FavoritesFragment f = new FavoritesFragment();
            Bundle b = new Bundle();
            b.putInt("SourceType", 1);
            b.putString("Title", getTitle());
            f.setArguments(b);
            showFragment(f);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorites_container, container, false);
    }
}
