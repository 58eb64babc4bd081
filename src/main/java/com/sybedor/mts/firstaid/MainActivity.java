/*
 * Main screen with three tabs in a ViewPager linked to a PagerSlidingTabStrip; each tab is a
 * NavigableFragment holding its own page stack. The fragments list fixes the index order, and
 * currentIndex selects the tab that gets back presses and menu events first. The options menu
 * opens the info, medicine chest, rules conversation and checkout screens, and updateMenuItems
 * adjusts item visibility from the current tab and the purchase flag in UserSettings.
 */
package com.sybedor.mts.firstaid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Filled on every create; getCurrentFragment returns null for any index outside this list.
     */
    final ArrayList fragments = new ArrayList();

    ActionBar actionBar;
    /**
     * Starts at the first tab; it is package-private, and nothing in this class changes it after
     * creation.
     */
    int currentIndex = 0;
    private Menu menu;

    private void updateMenuItems() {
        if (menu != null) {
            menu.findItem(R.id.action_rules_conversation).setVisible(getCurrentFragment() instanceof PhoneNumbersFragment);
            menu.findItem(R.id.action_medicine_chest_reset).setVisible(getCurrentFragment() instanceof MedicineChestContainerFragment);

            MenuItem item = menu.findItem(R.id.action_checkout);
            // Until CheckoutActivity records a purchase, the checkout action stays pinned to the
            // action bar; afterwards it moves to the overflow menu.
            boolean isVisible = !UserSettings.getInstance().isCheckout();
            if (isVisible) {
                MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            } else {
                MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_NEVER);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs keep their page stacks only in memory, so saved fragments and the pager position
        // are not restored: a recreated activity starts again at the first tab.
        super.onCreate(null);
        // Initialised before the menu is built, since updateMenuItems reads the checkout flag from
        // it.
        UserSettings.getInstance().init(this);
        setContentView(R.layout.activity_main);

        actionBar = getSupportActionBar();

        final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        final ViewPager pager = (ViewPager) findViewById(R.id.pager);

        // The list order is what getCurrentFragment indexes, so index 0, where currentIndex
        // starts, is the emergency tab.
        fragments.add(new EmergencyContainerFragment());
        fragments.add(new PhoneNumbersFragment());
        fragments.add(new FavoritesContainerFragment());

        // With three tabs, a limit of 4 keeps every other page within range of any position, so no
        // tab's stack is destroyed while switching.
        pager.setOffscreenPageLimit(4);
        // Pager and tab strip state are not saved, matching the null bundle passed to
        // super.onCreate.
        pager.setSaveEnabled(false);
        tabs.setSaveEnabled(false);
        pager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));


        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new PageChangeListener(this));
    }


    @Override
    public void onBackPressed() {
        NavigableFragment fragment = getCurrentFragment();
        // Back first pops the current tab's stack; with only its root page left, popFragment
        // returns false and the default back handling runs.
        if (fragment == null || !fragment.popFragment())
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();

        // The current tab sees the item first; its result is not used
        if (getCurrentFragment() != null)
            getCurrentFragment().onOptionsItemSelected(item);

        if (id == R.id.action_information) {
            Intent intent = new Intent(this, InfoActivity.class);
            startActivity(intent);
            result = true;

        } else if (id == R.id.action_medicine_chest) {
            Intent intent = new Intent(this, MedicineChestActivity.class);
            startActivity(intent);
            result = true;
        } else if (id == R.id.action_rules_conversation) {
            Intent intent = new Intent(this, RulesConversationActivity.class);
            startActivity(intent);
            result = true;
        } else if (id == R.id.action_checkout) {
            Intent intent = new Intent(this, CheckoutActivity.class);
            startActivity(intent);
            result = true;
        } else
            result = super.onOptionsItemSelected(item);
        return result;
    }

    public NavigableFragment getCurrentFragment() {
        return (currentIndex >= 0 && currentIndex < fragments.size()) ? (NavigableFragment) fragments.get(currentIndex) : null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        updateMenuItems();
        return true;
    }

}
