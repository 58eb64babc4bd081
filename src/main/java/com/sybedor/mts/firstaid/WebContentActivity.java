/*
 * Base activity that shows database-stored HTML in a WebView. onCreate inflates the layout, takes
 * the WebView and enables JavaScript. Subclasses then call loadContent with a key; the value
 * stored for that key is appended after a fixed head that links the style and scripts from the
 * assets html folder. The home button closes the activity.
 */
package com.sybedor.mts.firstaid;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

public abstract class WebContentActivity extends AppCompatActivity {

	private WebView webView = null;

	private WebView getWebView() {
		return webView;
	}

	/**
	 * Must be called after onCreate, because webView is null until then.
	 */
	void loadContent(String content) {
		String html = "<head>\n" +
				"	<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
				"	<link rel=\"stylesheet\" type=\"text/css\" href=\"html/style.css\" />\n" +
				"	<script type=\"text/javascript\" src=\"html/jquery-1.11.2.min.js\"></script>\n" +
				"	<script type=\"text/javascript\" src=\"html/main.js\"></script>\n" +
				"</head>";

		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		// The parameter is reused: it comes in as the lookup key and is replaced by the HTML body.
		content = databaseHelper.getValue(content);
		databaseHelper.close();

		html += content;

		getWebView().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
	}

	@SuppressLint({"SetJavaScriptEnabled"})
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_content);

		webView = (WebView) findViewById(R.id.webView);

		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
