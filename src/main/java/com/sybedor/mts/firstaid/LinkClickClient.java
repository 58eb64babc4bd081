package com.sybedor.mts.firstaid;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkClickClient extends WebViewClient {

	private final ContentFragment fragment;

	public LinkClickClient(final ContentFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Always returns true, so the WebView never loads any link itself.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
		// The last path segment of a link is the id of the item to open
		Uri uri = Uri.parse(url);
		try {
			int id = Integer.parseInt(uri.getLastPathSegment());
			fragment.getCurrentTab().addItem(id);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return true;
	}
}
