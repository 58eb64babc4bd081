/*
 * Emergency tab: a navigable container whose stack starts with the item list for category type 1,
 * titled with the emergency string.
 */
package com.sybedor.mts.firstaid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmergencyContainerFragment extends NavigableFragment {

    @Override
    protected int getContainerId() {
        return R.id.emergency_container;
    }

    @Override
    public String getTitle() {
        return getString(R.string.emergency);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If onActivityCreated runs again on this instance, the existing stack is kept instead of
        // pushing a second root list.
        if (getTopFragment() == null)
            addCategory(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emergency_container, container, false);
    }
}
