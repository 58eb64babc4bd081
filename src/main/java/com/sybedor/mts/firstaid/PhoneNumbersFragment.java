/*
 * Phone numbers tab: it inflates its own container layout and, when nothing is on its stack yet,
 * opens category 2 as the root list.
 */
package com.sybedor.mts.firstaid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PhoneNumbersFragment extends NavigableFragment {
	@Override
	protected int getContainerId() {
		return R.id.phone_numbers_container;
	}

	@Override
	public String getTitle() {
		return getString(R.string.phone_numbers);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This check keeps a tab that already has a top fragment from getting a second root
		// category.
		if (getTopFragment() == null) {
			addCategory(2);
		}
	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_phone_numbers_container, container, false);
	}
}
