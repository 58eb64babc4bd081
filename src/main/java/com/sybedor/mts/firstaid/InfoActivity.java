/*
 * Shows the content stored under the quoted name ProjectInfo via WebContentActivity.loadContent.
 */
package com.sybedor.mts.firstaid;

import android.os.Bundle;

public class InfoActivity extends WebContentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContent("'ProjectInfo'");
    }
}
