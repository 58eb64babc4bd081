/*
 * Covers the main screen: three tabs, each with its own stack of screens, where rows open
 * categories or instructions and back pops one level at a time. The static helpers are shared by
 * the other tests. Each acts on the current tab's top fragment and idles the main looper after the
 * action, so posted fragment transactions and menu updates are done before the caller checks the
 * result.
 */
package com.sybedor.mts.firstaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setupActivity takes the activity through create, start and resume and makes it visible; the
	 * idle then runs work posted during those steps.
	 */
	static MainActivity start() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Appends each row's name followed by a semicolon, so two rows give "A;B;" and an empty
	 * adapter gives an empty string; every item must be a ListItem.
	 */
	static String rowNames(ListAdapter adapter) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.append(((ListItem) adapter.getItem(i)).getName()).append(';');
		}
		return names.toString();
	}

	static ListView topList(MainActivity activity) {
		// Throws ClassCastException when the top fragment of the current tab is not an
		// ItemListFragment.
		return ((ItemListFragment) activity.getCurrentFragment().getTopFragment()).getListView();
	}

	static void clickRow(ListView list, int position) {
		// Builds a fresh row view and passes the position as both position and id, so handlers
		// that read the id see the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static WebView topWebView(MainActivity activity) {
		return (WebView) activity.getCurrentFragment().getTopFragment().getView().findViewById(R.id.webView);
	}

	static String shownHtml(MainActivity activity) {
		// Reads the data of the last loadDataWithBaseURL call on the shadow web view, so pages
		// loaded by plain URL are not seen here.
		return shadowOf(topWebView(activity)).getLastLoadDataWithBaseURL().data;
	}

	static void back(MainActivity activity) {
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void selectTab(MainActivity activity, int position) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Menu actionBarMenu(Activity activity) {
		// Reaches the AppCompat toolbar that serves as the action bar, whose menu holds the
		// activity's action items.
		return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
	}

	@Test
	public void startShowsThreeTabsAndTheEmergencyRootList() {
		MainActivity activity = start();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The tab strip's first child holds one ImageButton per tab, in pager order.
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

	@Test
	public void browseOpensCategoryAndInstructionAndBackGoesUp() {
		MainActivity activity = start();

		// Row 0 of the root is a category, so this click pushes a list; the next click on row 0
		// opens an instruction page.
		clickRow(topList(activity), 0);
		assertEquals("Кровотечение", activity.getSupportActionBar().getTitle());
		assertEquals("Остановка кровотечения жгутом;Давящая повязка;", rowNames(topList(activity).getAdapter()));

		clickRow(topList(activity), 0);
		assertEquals("Остановка кровотечения жгутом", activity.getSupportActionBar().getTitle());
		assertTrue(shownHtml(activity).contains("Наложите жгут"));

		back(activity);
		assertEquals("Кровотечение", activity.getSupportActionBar().getTitle());
		back(activity);
		assertEquals("Экстренная помощь", activity.getSupportActionBar().getTitle());
		// Two backs return to the tab root; only the third, with nothing left to pop, finishes the
		// activity.
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void linkInInstructionOpensLinkedInstructionInTheSameTab() {
		MainActivity activity = start();
		clickRow(topList(activity), 0);
		clickRow(topList(activity), 0);
		WebView webView = topWebView(activity);

		// Returning true means the client handled the item link itself, opening the linked
		// instruction on the current tab's stack so that back returns to the first one.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/item/2"));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Давящая повязка", activity.getSupportActionBar().getTitle());
		assertTrue(shownHtml(activity).contains("стерильную салфетку"));
		back(activity);
		assertEquals("Остановка кровотечения жгутом", activity.getSupportActionBar().getTitle());
	}

	@Test
	public void phoneRowShowsPhoneIconAndOpensDialer() {
		MainActivity activity = start();
		selectTab(activity, 1);

		ListView list = topList(activity);
		assertEquals("Единый номер экстренных служб;Скорая помощь;", rowNames(list.getAdapter()));
		ImageView icon = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.image);
		assertEquals(R.drawable.ic_list_item_phone, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// Tapping a phone row starts the dialer with that row's number instead of opening a page.
		clickRow(list, 1);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:103", dial.getDataString());
	}

	@Test
	public void switchingTabsChangesTitleAndMenu() {
		// A controller is used instead of setupActivity so the same activity can be recreated
		// later.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity activity = controller.get();
		// The rules item is hidden on the first tab and becomes visible only on the phones tab.
		assertFalse(actionBarMenu(activity).findItem(R.id.action_rules_conversation).isVisible());

		selectTab(activity, 1);
		assertEquals("Телефоны", activity.getSupportActionBar().getTitle());
		assertTrue(actionBarMenu(activity).findItem(R.id.action_rules_conversation).isVisible());

		selectTab(activity, 2);
		assertEquals("Избранное", activity.getSupportActionBar().getTitle());
		assertFalse(actionBarMenu(activity).findItem(R.id.action_rules_conversation).isVisible());

		// Rotation recreates the activity, which starts again at the first tab.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		activity = controller.get();
		assertEquals("Экстренная помощь", activity.getSupportActionBar().getTitle());
		selectTab(activity, 1);
		assertEquals("Телефоны", activity.getSupportActionBar().getTitle());
	}
}
