package com.sybedor.mts.firstaid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity start() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static String rowNames(ListAdapter adapter) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.append(((ListItem) adapter.getItem(i)).getImageName()).append(';');
		}
		return names.toString();
	}

	@Test
	public void startShowsThreeTabsAndTheEmergencyRootList() {
		MainActivity activity = start();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
		int[] icons = {R.drawable.ic_tab_emergency, R.drawable.ic_tab_phone_numbers, R.drawable.ic_tab_favorites};
		for (int i = 0; i < icons.length; i++) {
			ImageButton tab = (ImageButton) tabs.getChildAt(i);
			assertEquals(icons[i], shadowOf(tab.getDrawable()).getCreatedFromResId());
		}
		assertEquals("Экстренная помощь", activity.getSupportActionBar().getTitle());
		ItemListFragment root = (ItemListFragment) activity.getCurrentFragment().getTopFragment();
		assertEquals("Кровотечение;Ожог;", rowNames(root.getListView().getAdapter()));
	}
}
