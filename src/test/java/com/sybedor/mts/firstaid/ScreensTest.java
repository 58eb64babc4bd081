/*
 * Opens the secondary screens from the main menu and checks their content and up navigation. open
 * pairs each menu choice with the intent it started and builds that screen from the same intent,
 * so any extras the main screen added reach the new activity. The medicine chest test also reopens
 * the screen to check that marks are stored and that a reset clears them.
 */
package com.sybedor.mts.firstaid;

import static com.sybedor.mts.firstaid.FavoritesTest.answerMenuDialog;
import static com.sybedor.mts.firstaid.FavoritesTest.chooseMenuItem;
import static com.sybedor.mts.firstaid.MainActivityTest.clickRow;
import static com.sybedor.mts.firstaid.MainActivityTest.selectTab;
import static com.sybedor.mts.firstaid.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Chooses a main menu item and starts the screen it asks for. */
	static <T extends AppCompatActivity> T open(MainActivity main, int menuItemId, Class<T> screen) {
		chooseMenuItem(main, menuItemId);
		// Removes the started intent from the shadow's queue; if the menu item started nothing,
		// this is null and the next line throws.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static void assertUpCloses(AppCompatActivity activity) {
		// The home-as-up display flag must be set before the click below, or the up arrow would
		// not be shown.
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	static String pageBody(AppCompatActivity activity) {
		String html = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		// Keeps the text after the closing head tag; when there is none, indexOf gives -1, the cut
		// starts at 6, and only the first six characters are dropped.
		return html.substring(html.indexOf("</head>") + "</head>".length());
	}

	@Test
	public void informationScreenShowsProjectInfo() {
		InfoActivity info = open(start(), R.id.action_information, InfoActivity.class);
		assertEquals("<h2>О приложении</h2><p>Краткий справочник по первой помощи.</p>", pageBody(info));
		assertUpCloses(info);
	}

	@Test
	public void rulesOfConversationScreenShowsRulesConversation() {
		MainActivity main = start();
		selectTab(main, 1);
		// The rules item is visible only on the phones tab, so that tab is chosen first.
		RulesConversationActivity rules = open(main, R.id.action_rules_conversation, RulesConversationActivity.class);
		assertTrue(pageBody(rules).startsWith("<h2>Как говорить с диспетчером</h2>"));
		assertUpCloses(rules);
	}

	static ListView chestList(MedicineChestActivity activity) {
		return (ListView) activity.findViewById(R.id.medicine_chest_listView);
	}

	static CheckedTextView chestRow(MedicineChestActivity activity, int position) {
		ListView list = chestList(activity);
		// A fresh row view is built each time, so its check mark comes from the adapter's current
		// data.
		return (CheckedTextView) list.getAdapter().getView(position, null, list).findViewById(R.id.text);
	}

	@Test
	public void medicineChestTogglesStoresAndResetsMarks() {
		MainActivity main = start();
		MedicineChestActivity chest = open(main, R.id.action_medicine_chest, MedicineChestActivity.class);
		ListView list = chestList(chest);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Жгут кровоостанавливающий", chestRow(chest, 0).getText().toString());
		assertEquals("Бинт стерильный", chestRow(chest, 1).getText().toString());
		assertEquals("Перекись водорода", chestRow(chest, 2).getText().toString());
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.image).getVisibility());
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.image).getVisibility());

		clickRow(chestList(chest), 1);
		assertTrue(chestRow(chest, 1).isChecked());
		// A new screen reads the marks again, so row 1 staying checked shows that the mark was
		// stored.
		chest = open(main, R.id.action_medicine_chest, MedicineChestActivity.class);
		assertFalse(chestRow(chest, 0).isChecked());
		assertTrue(chestRow(chest, 1).isChecked());

		answerMenuDialog(chest, R.id.action_medicine_chest_reset, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(chestRow(chest, 1).isChecked());
		// Only the positive answer clears the marks, and reopening below shows that the cleared
		// state was stored too.
		answerMenuDialog(chest, R.id.action_medicine_chest_reset, DialogInterface.BUTTON_POSITIVE);
		assertFalse(chestRow(chest, 1).isChecked());
		chest = open(main, R.id.action_medicine_chest, MedicineChestActivity.class);
		assertFalse(chestRow(chest, 1).isChecked());
		// Built without the menu intent and then recreated, the screen must still hold a single
		// child in its container rather than a second copy.
		chest = Robolectric.buildActivity(MedicineChestActivity.class).setup().recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) chest.findViewById(R.id.medicine_chest_container)).getChildCount());

		assertUpCloses(chest);
	}
}
