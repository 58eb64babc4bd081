package com.sybedor.mts.firstaid;

import android.os.Bundle;

/**
 * Child page of a NavigableFragment; carries a title and a pending-update flag.
 */
public class ContentFragment extends MainActivityFragment {

	private String title = "";
	private NavigableFragment parent = null;
	private boolean autoUpdate = false;
	private boolean pendingUpdate = false;

	private NavigableFragment getParent() {
		return parent;
	}

	private boolean isPendingUpdate() {
		return pendingUpdate;
	}

	private boolean isAutoUpdate() {
		return autoUpdate;
	}

	public String getTitle() {
		return title;
	}

	public void setParent(NavigableFragment parent) {
		this.parent = parent;
	}

	void setTitle(String value) {
		title = value;
	}

	/**
	 * When shown, markPendingUpdate is skipped only if autoUpdate is off and an update is already
	 * pending; otherwise it runs, including any override.
	 */
	public void handleVisibility(boolean hidden) {
		if (!hidden) {
			if (isAutoUpdate())
				markPendingUpdate();
			else if (!isPendingUpdate())
				markPendingUpdate();
		}
	}

	/**
	 * True only when the parent is the current tab and this fragment is its top entry.
	 */
	Boolean isActiveInParent() {
		return parent != null ? parent.isCurrentTab() && parent.getTopFragment() == this : false;
	}

	void setAutoUpdate(boolean value) {
		autoUpdate = value;
	}

	/**
	 * pendingUpdate is private and is cleared only in onDestroy.
	 */
	void markPendingUpdate() {
		if (!isPendingUpdate())
			pendingUpdate = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets subclasses add their own menu items.
		setHasOptionsMenu(true);
		Bundle intentData = getArguments();
		if (intentData != null) {
			// A missing "Title" key gives a null title; AutoUpdate defaults to false.
			setTitle(intentData.getString("Title"));
			setAutoUpdate(intentData.getBoolean("AutoUpdate", false));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pendingUpdate = false;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The parent is set by showFragment; until then neither visibility nor the title is
		// updated.
		NavigableFragment tab = getParent();
		if (tab != null) {
			tab.updateFragmentVisibility(this);
			if (tab.isCurrentTab())
				getActionBarCompat().setTitle(getTitle());
		}
	}

}
