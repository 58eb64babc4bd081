package com.sybedor.mts.firstaid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

public class MedicineChestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in MainActivity, the page stack lives only in memory, so saved fragments are not
        // restored.
        super.onCreate(null);
        setContentView(R.layout.activity_medicine_chest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The reset item is handled by MedicineChestFragment.
        getMenuInflater().inflate(R.menu.medicine_chest, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
