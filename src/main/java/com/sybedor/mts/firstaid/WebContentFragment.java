/*
 * Shows one item's HTML in a WebView and lets the user toggle the item's favorite flag from the
 * options menu. onCreateView reads the ItemId argument and installs LinkClickClient, so tapped
 * links open other items. updateContent loads the item's content, name and favorite flag. The menu
 * is inflated only while the fragment is active in its parent. favoriteItem, favorite and the
 * stored flag are kept in step by updateFavoriteIcon, refreshFavoriteState and
 * onOptionsItemSelected.
 */
package com.sybedor.mts.firstaid;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebContentFragment extends ContentFragment {
	/**
	 * Set only when the menu is inflated. updateFavoriteIcon uses it without a null check.
	 */
	private MenuItem favoriteItem;
	private WebView webView;
	/**
	 * Set to -1 when the argument is missing, which skips every item lookup. With no arguments at
	 * all it stays 0, which passes the >= 0 checks.
	 */
	private int itemId;
	private boolean favorite;

	private void updateFavoriteIcon() {
		if (this.favorite) {
			this.favoriteItem.setIcon(R.drawable.ic_action_favorite);
			this.favoriteItem.setTitle(R.string.remove_from_favorites);
		} else {
			this.favoriteItem.setIcon(R.drawable.ic_action_not_favorite);
			this.favoriteItem.setTitle(R.string.add_to_favorites);
		}
	}

	private void refreshFavoriteState() {
		DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
		if (this.itemId >= 0) {
			Cursor c = databaseHelper.getItem(this.itemId);
			// The flag is read only when the item exists. Otherwise the last known value is kept
			// and shown.
			if (c.getCount() > 0) {
				this.favorite = BoolConverter.toBoolean(c.getInt(c.getColumnIndex("favorite")));
			}
			c.close();
		}
		updateFavoriteIcon();
		databaseHelper.close();
	}

	public void updateContent() {
		super.updateContent();

		String html;
		DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());

		// Stays empty when there is no item, so the page is only the head.
		String htmlContent = "";
		if (this.itemId >= 0) {
			Cursor c = databaseHelper.getItem(this.itemId);
			htmlContent = c.getString(c.getColumnIndex("content"));
			// Caching the flag here means the menu shows the right icon as soon as it is inflated.
			this.favorite = BoolConverter.toBoolean(c.getInt(c.getColumnIndex("favorite")));
			setTitle(c.getString(c.getColumnIndex("name")));
			c.close();
		}

		html = "<head>\n" +
				"	<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
				"	<link rel=\"stylesheet\" type=\"text/css\" href=\"html/style.css\" />\n" +
				"	<script type=\"text/javascript\" src=\"html/jquery-1.11.2.min.js\"></script>\n" +
				"	<script type=\"text/javascript\" src=\"html/main.js\"></script>\n" +
				"</head>";

		html += htmlContent;
		this.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);

		databaseHelper.close();
	}

	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this call, onCreateOptionsMenu and onOptionsItemSelected are never called on
		// this fragment.
		setHasOptionsMenu(true);
	}

	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// Only the fragment active in its parent adds the favorite action, so stacked fragments do
		// not each add one.
		if (isActiveInParent()) {
			inflater.inflate(R.menu.web_content_fragment, menu);
			this.favoriteItem = menu.findItem(R.id.action_favorite);
			refreshFavoriteState();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@SuppressLint({"SetJavaScriptEnabled"})
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View containerView = inflater.inflate(R.layout.fragment_web_content, container, false);

		this.webView = ((WebView) containerView.findViewById(R.id.webView));
		this.webView.setWebViewClient(new LinkClickClient(this));
		this.webView.getSettings().setJavaScriptEnabled(true);
		if (getArguments() != null) {
			this.itemId = getArguments().getInt("ItemId", -1);
		}
		return containerView;
	}

	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;
		// An inactive fragment passes every item on, so a tap on the favorite action is handled by
		// the active one.
		if (!isActiveInParent()) {
			result = super.onOptionsItemSelected(item);
		} else {
			switch (item.getItemId()) {
				case R.id.action_favorite:
					// The local flag is toggled first, then saved and shown. For example, a
					// favorite item becomes false, setItemFavorite stores false, and the menu
					// shows the not-favorite icon with the add-to-favorites title.
					this.favorite = !this.favorite;
					DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
					databaseHelper.setItemFavorite(this.itemId, this.favorite);
					databaseHelper.close();
					updateFavoriteIcon();
					break;
				default:
					result = super.onOptionsItemSelected(item);
			}
		}
		return result;
	}
}
