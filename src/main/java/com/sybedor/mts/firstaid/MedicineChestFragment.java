/*
 * Shows the medicine chest checklist and saves each toggled check mark to the database. A menu
 * action, after confirmation, clears all marks. updateContent reloads every item through
 * DatabaseHelper into a new MedicineChestAdapter. The confirmation dialog is built once and
 * reused, and this fragment listens to both of its buttons.
 */
package com.sybedor.mts.firstaid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import java.util.ArrayList;

public class MedicineChestFragment extends ContentFragment implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * Created in onActivityCreated. onOptionsItemSelected calls show on it without a null check.
	 */
	private AlertDialog dialog;

	@Override
	void updateContent() {
		super.updateContent();

		DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
		ArrayList items = databaseHelper.getMedicineChestItems();
		databaseHelper.close();

		MedicineChestAdapter adapter = new MedicineChestAdapter(getActivity(), items);
		// A new adapter is installed on each call, so the rows always reflect what is currently
		// stored.
		this.listView.setAdapter(adapter);

	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("\u0421\u0431\u0440\u043e\u0441\u0438\u0442\u044c \u0441\u043f\u0438\u0441\u043e\u043a");
		builder.setMessage("\u0412\u0441\u0435 \u043e\u0442\u043c\u0435\u0442\u043a\u0438 \u0432 \u0441\u043f\u0438\u0441\u043a\u0435 \u043a\u043e\u043c\u043f\u043e\u043d\u0435\u043d\u0442\u043e\u0432 \u0430\u043f\u0442\u0435\u0447\u043a\u0438 \u0431\u0443\u0434\u0443\u0442 \u0441\u043d\u044f\u0442\u044b.");
		builder.setPositiveButton("\u0421\u0431\u0440\u043e\u0441\u0438\u0442\u044c", this);
		builder.setNegativeButton("\u041e\u0442\u043c\u0435\u043d\u0430", this);
		this.dialog = builder.create();
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int which) {
		// The positive button resets every item in the database and reloads the list. Any other
		// button only dismisses the dialog.
		if (which == AlertDialog.BUTTON_POSITIVE) {
			DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
			databaseHelper.resetMedicineChest();
			databaseHelper.close();

			// The reload is needed because the current adapter's items still hold their old
			// checked values.
			updateContent();
		} else {
			dialogInterface.dismiss();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View containerView = inflater.inflate(R.layout.fragment_medicine_chest_main, container, false);

		this.listView = (ListView) containerView.findViewById(R.id.medicine_chest_listView);
		this.listView.setOnItemClickListener(this);

		return containerView;
	}

	@Override
	public void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
		MedicineChestAdapter adapter = (MedicineChestAdapter) adapterView.getAdapter();

		// The tapped row is toggled in place instead of rebuilding the list. The new state is then
		// read back from the view into the model item and saved, so the view, the model and the
		// database agree.
		CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.text);
		checkedTextView.setChecked(!checkedTextView.isChecked());

		MedicineChestItem medicineChestItem = (MedicineChestItem) adapter.getItem(position);
		medicineChestItem.setChecked(checkedTextView.isChecked());

		DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
		databaseHelper.updateMedicineChestItem(medicineChestItem);
		databaseHelper.close();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;
		// Only the reset action is handled here, and it returns true. Every other menu item goes
		// to the base class.
		if (item.getItemId() == R.id.action_medicine_chest_reset) {
			this.dialog.show();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
