package com.sybedor.mts.firstaid;

import android.os.Bundle;

/**
 * Child page of a NavigableFragment; carries a title and a flag telling whether its content is
 * loaded.
 */
public class ContentFragment extends MainActivityFragment {

	private String title = "";
	private NavigableFragment parent = null;
	private boolean autoUpdate = false;
	private boolean contentUpdated = false;

	private NavigableFragment getParent() {
		return parent;
	}

	private boolean isContentUpdated() {
		return contentUpdated;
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
	 * When shown, updateContent is skipped only if autoUpdate is off and the content is already
	 * updated; otherwise it runs, including any override.
	 */
	public void handleVisibility(boolean hidden) {
		if (!hidden) {
			if (isAutoUpdate())
				updateContent();
			else if (!isContentUpdated())
				updateContent();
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
	 * contentUpdated is private and is cleared only in onDestroy.
	 */
	void updateContent() {
		if (!isContentUpdated())
			contentUpdated = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets subclasses add their own menu items.
		setHasOptionsMenu(true);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// A missing "Title" key gives a null title; AutoUpdate defaults to false.
			setTitle(arguments.getString("Title"));
			setAutoUpdate(arguments.getBoolean("AutoUpdate", false));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		contentUpdated = false;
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
