/*
 * Base fragment giving shortcuts to the host activity's support fragment manager and action bar,
 * both of which need an attached AppCompatActivity host; options items stay unhandled by default.
 */
package com.sybedor.mts.firstaid;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class BaseFragment extends Fragment {

    FragmentManager getFragmentManagerCompat() {
        return getActivity().getSupportFragmentManager();
    }

    ActionBar getActionBarCompat() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
