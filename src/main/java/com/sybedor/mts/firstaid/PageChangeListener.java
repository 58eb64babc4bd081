/*
 * Keeps MainActivity in step with the ViewPager. On each page selection it tells the tab returned
 * before currentIndex changes that it is hidden. It then stores the new index and tells the tab
 * returned afterwards that it is shown. Finally it refreshes the action bar title and the options
 * menu.
 */
package com.sybedor.mts.firstaid;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeListener implements OnPageChangeListener {

	final MainActivity activity;

	PageChangeListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		this.activity.getCurrentFragment().notifyHiddenChanged(true);
		this.activity.currentIndex = position;
		this.activity.getCurrentFragment().notifyHiddenChanged(false);

		// The title comes from the top fragment of the newly shown tab. Invalidating the options
		// menu makes the activity build it again.
		this.activity.actionBar.setTitle(this.activity.getCurrentFragment().getTopFragment().getTitle());
		this.activity.supportInvalidateOptionsMenu();
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}
}
