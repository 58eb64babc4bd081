/*
 * List page for favorites that adds a clear-all action: the menu item opens a confirmation dialog
 * built once in onActivityCreated, and confirming resets every favorite flag in the database
 * before the list is refreshed.
 */
package com.sybedor.mts.firstaid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.Toast;

public class FavoritesFragment extends ItemListFragment implements DialogInterface.OnClickListener {

	private AlertDialog clearDialog;

	@Override
	void updateContent() {
		super.updateContent();
		ListAdapter adapter = getListView().getAdapter();
		// The toast shows only while this page is the top of the current tab, and not while the
		// adapter is still null.
		if (adapter != null && adapter.isEmpty() && isActiveInParent()) {
			Toast.makeText(getActivity(), "Список пуст", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Очистить избранное");
		builder.setMessage("Все инструкции будут удалены из списка избранного.");
		// This fragment listens to both buttons; onClick tells them apart by which.
		builder.setPositiveButton("Очистить", this);
		builder.setNegativeButton("Отмена", this);
		clearDialog = builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
			databaseHelper.resetFavorites();
			databaseHelper.close();
			// Reloads the list after the database change.
			updateContent();
		} else {
			dialog.dismiss();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Pages of other tabs stay alive in the pager, so the reset item is added only while this
		// page is active in the current tab.
		if (isActiveInParent()) {
			inflater.inflate(R.menu.favorites_main_fragment, menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		if (item.getItemId() == R.id.action_favorites_reset) {
			clearDialog.show();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
