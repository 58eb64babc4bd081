/*
 * Shows a list of items chosen by one of three fragment arguments. A tap opens an item, descends
 * into a category, or dials a phone number. onCreateView reads the arguments and wires the click
 * listener. updateContent queries DatabaseHelper and installs a fresh ItemAdapter. ITEM and
 * CATEGORY taps go to the NavigableFragment returned by getCurrentTab.
 */
package com.sybedor.mts.firstaid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public class ItemListFragment extends ContentFragment implements AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * These stay 0 when the fragment has no arguments and become -1 when a key is missing.
	 * updateContent acts only on positive values, so both cases mean "not set".
	 */
	private int categoryType;
	private int sourceType;
	private int categoryId;

	@Override
	void updateContent() {
		super.updateContent();

		DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
		ItemAdapter itemAdapter = null;
		// The first positive selector wins, checked in the order category type, source type,
		// category id. For example, CategoryType 3 with CategoryId 5 lists by type 3 only. If none
		// is positive, no adapter is set and the list keeps its previous one.
		if (categoryType > 0) {
			itemAdapter = new ItemAdapter(getActivity(), databaseHelper.getItemsByCategoryType(categoryType));
		} else if (sourceType > 0) {
			itemAdapter = new ItemAdapter(getActivity(), databaseHelper.getFavorites(sourceType));
		} else if (categoryId > 0) {
			itemAdapter = new ItemAdapter(getActivity(), databaseHelper.getItemsByCategory(categoryId));
		}
		// The helper is closed right after the query, while the new adapter keeps the ArrayList
		// that the query returned.
		databaseHelper.close();

		if (itemAdapter != null) {
			listView.setAdapter(itemAdapter);
		}
	}

	ListView getListView() {
		return listView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View containerView = inflater.inflate(R.layout.fragment_list_content, container, false);

		listView = (ListView) containerView.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);

		if (getArguments() != null) {
			categoryType = getArguments().getInt("CategoryType", -1);
			sourceType = getArguments().getInt("SourceType", -1);
			categoryId = getArguments().getInt("CategoryId", -1);
		}

		// Only source type 1 turns on auto-update. Every other list keeps the base setting.
		if (sourceType == 1) {
			setAutoUpdate(true);
		}

		return containerView;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {

		NavigableFragment currentTab = getCurrentTab();

		ItemAdapter adapter = (ItemAdapter) adapterView.getAdapter();
		ListItem item = (ListItem) adapter.getItem(position);

		// The three kind checks are independent ifs, so a kind other than ITEM, CATEGORY or PHONE
		// does nothing.
		if (item.getType().equals(ItemType.Kind.ITEM)) {
			currentTab.addItem(item.getId());
		}
		if (item.getType().equals(ItemType.Kind.CATEGORY)) {
			currentTab.addItemCategory(item);
		}
		if (item.getType().equals(ItemType.Kind.PHONE)) {
			DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			// ACTION_DIAL only opens the dialer with the stored number filled in for this item id.
			// The user still places the call.
			callIntent.setData(Uri.parse("tel:" + databaseHelper.getPhoneNumber(item.getId())));
			databaseHelper.close();
			startActivity(callIntent);
		}
	}

}
