/*
 * Exercises favorites through the action bar star and the favorites tab. Toggles are checked again
 * after leaving and reopening an instruction, so they must come from storage rather than the open
 * screen. The menu helpers choose actions by id and drain the main looper, so dialogs, fragment
 * changes and menu refreshes have happened before any assertion runs.
 */
package com.sybedor.mts.firstaid;

import static com.sybedor.mts.firstaid.MainActivityTest.actionBarMenu;
import static com.sybedor.mts.firstaid.MainActivityTest.back;
import static com.sybedor.mts.firstaid.MainActivityTest.clickRow;
import static com.sybedor.mts.firstaid.MainActivityTest.rowNames;
import static com.sybedor.mts.firstaid.MainActivityTest.selectTab;
import static com.sybedor.mts.firstaid.MainActivityTest.start;
import static com.sybedor.mts.firstaid.MainActivityTest.topList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	/**
	 * performIdentifierAction runs the item's handler as if it were tapped; the idle afterwards
	 * runs any work it posted.
	 */
	static void chooseMenuItem(Activity activity, int id) {
		actionBarMenu(activity).performIdentifierAction(id, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses a menu item that asks for confirmation and presses one of the dialog's buttons. */
	static AlertDialog answerMenuDialog(Activity activity, int menuItemId, int button) {
		chooseMenuItem(activity, menuItemId);
		// Takes whatever dialog was shown last, so the menu action must open one; otherwise this
		// reads an older dialog or null.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	static void assertStar(MainActivity activity, boolean favorite) {
		MenuItem star = actionBarMenu(activity).findItem(R.id.action_favorite);
		// Title and icon both follow the state, so checking both catches a menu that updated only
		// one of them.
		assertEquals(favorite ? "Удалить из избранного" : "Добавить в избранное", star.getTitle());
		assertEquals(favorite ? R.drawable.ic_action_favorite : R.drawable.ic_action_not_favorite,
				shadowOf(star.getIcon()).getCreatedFromResId());
	}

	@Test
	public void starTogglesFavoriteAndIsStored() {
		MainActivity activity = start();
		// Row 1 of the root list is the burn instruction, following the root order checked in
		// MainActivityTest.
		clickRow(topList(activity), 1);
		assertStar(activity, false);

		chooseMenuItem(activity, R.id.action_favorite);
		assertStar(activity, true);

		// Reopening after going back shows that the star reads the stored mark, not state held by
		// the previous screen.
		back(activity);
		clickRow(topList(activity), 1);
		assertStar(activity, true);

		chooseMenuItem(activity, R.id.action_favorite);
		assertStar(activity, false);
		back(activity);
		clickRow(topList(activity), 1);
		assertStar(activity, false);
	}

	@Test
	public void favoritesTabListsStarredInstructionsAndClearsThemOnConfirmation() {
		MainActivity activity = start();
		selectTab(activity, 2);
		assertEquals("Список пуст", ShadowToast.getTextOfLatestToast());

		selectTab(activity, 0);
		clickRow(topList(activity), 1);
		chooseMenuItem(activity, R.id.action_favorite);
		selectTab(activity, 2);
		ListView list = topList(activity);
		assertEquals("Ожог;", rowNames(list.getAdapter()));
		// Favorite rows hide their image view.
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.image).getVisibility());

		AlertDialog dialog = answerMenuDialog(activity, R.id.action_favorites_reset, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals("Ожог;", rowNames(topList(activity).getAdapter()));

		// Clearing earlier toasts makes the check below prove that the positive answer showed the
		// empty-list toast again.
		ShadowToast.reset();
		answerMenuDialog(activity, R.id.action_favorites_reset, DialogInterface.BUTTON_POSITIVE);
		assertEquals("", rowNames(topList(activity).getAdapter()));
		assertEquals("Список пуст", ShadowToast.getTextOfLatestToast());
	}
}
