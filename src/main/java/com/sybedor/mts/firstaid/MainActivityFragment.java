/*
 * Gives fragments access to MainActivity's current tab. When the host activity is not a
 * MainActivity, getCurrentTab returns null, so callers must handle null.
 */
package com.sybedor.mts.firstaid;

public class MainActivityFragment extends BaseFragment {

	private MainActivity getMainActivity() {
		return this.getActivity() instanceof MainActivity ? (MainActivity) this.getActivity() : null;
	}

	NavigableFragment getCurrentTab() {
		return this.getMainActivity() != null ? this.getMainActivity().getCurrentFragment() : null;
	}
}
