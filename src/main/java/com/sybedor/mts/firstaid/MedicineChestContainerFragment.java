/*
 * Medicine chest container: a navigable page stack whose first page is a MedicineChestFragment
 * titled with the medicine chest string.
 */
package com.sybedor.mts.firstaid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MedicineChestContainerFragment extends NavigableFragment {

    @Override
    protected int getContainerId() {
        // showFragment adds pages to this view, so fragment_medicine_chest_container must contain
        // it.
        return R.id.medicine_chest_container;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.medicine_chest);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is pushed only while the stack is empty, so a repeated onActivityCreated
        // does not push a second one.
        if (getTopFragment() == null) {
            MedicineChestFragment f = new MedicineChestFragment();
            Bundle b = new Bundle();
            b.putString("Title", getTitle());
            f.setArguments(b);
            showFragment(f);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_medicine_chest_container, container, false);
    }
}
