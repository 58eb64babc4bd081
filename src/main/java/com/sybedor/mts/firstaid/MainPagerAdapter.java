/*
 * Supplies the main ViewPager with the fragments held in MainActivity.fragments and gives the tab
 * strip an icon for each position.
 */
package com.sybedor.mts.firstaid;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.astuetz.PagerSlidingTabStrip;

class MainPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

	final MainActivity activity;


	public MainPagerAdapter(final MainActivity activity, final FragmentManager manager) {
		super(manager);
		this.activity = activity;
	}

	@Override
	public int getPageIconResId(int position) {
		int iconResId;
		// Positions 0, 1 and 2 map to the emergency, phone numbers and favorites icons. Any other
		// position gets 0, which means no resource.
		switch (position) {
			case 0:
				iconResId = R.drawable.ic_tab_emergency;
				break;
			case 1:
				iconResId = R.drawable.ic_tab_phone_numbers;
				break;
			case 2:
				iconResId = R.drawable.ic_tab_favorites;
				break;
			default:
				iconResId = 0;
				break;
		}
		return iconResId;
	}

	@Override
	public int getCount() {
		// Both the count and the pages read the activity's list live. The list must be filled
		// before the pager asks for pages, and its order must match the icon positions above.
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(final int position) {
		return (Fragment) this.activity.fragments.get(position);
	}
}
