/*
 * Drives the donation screen through its three states: no billing, billing offered and purchase
 * done. A checkout flag in the UserSettings singleton carries the purchase across activities,
 * which is why a freshly started main screen shows a different action bar once a product is
 * bought. Billing availability is set before the screen opens by registering a resolver for the
 * billing bind intent with the shadow package manager.
 */
package com.sybedor.mts.firstaid;

import static com.sybedor.mts.firstaid.MainActivityTest.actionBarMenu;
import static com.sybedor.mts.firstaid.MainActivityTest.start;
import static com.sybedor.mts.firstaid.ScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

	/**
	 * Compares the message text and which of the three button groups are visible; each flag is
	 * true only when its view is VISIBLE, so GONE and INVISIBLE both count as hidden.
	 */
	static void assertShown(CheckoutActivity checkout, String text, boolean billing, boolean purchased, boolean donateAgain) {
		assertEquals(text, ((TextView) checkout.findViewById(R.id.tvText)).getText().toString());
		assertEquals(billing, checkout.findViewById(R.id.billingButtons).getVisibility() == View.VISIBLE);
		assertEquals(purchased, checkout.findViewById(R.id.purchasedButtons).getVisibility() == View.VISIBLE);
		assertEquals(donateAgain, checkout.findViewById(R.id.btnBilling).getVisibility() == View.VISIBLE);
	}

	/**
	 * True while the checkout item is forced onto the action bar instead of the overflow menu; the
	 * cast relies on the toolbar menu holding support MenuItemImpl items.
	 */
	static boolean checkoutOnBar(MainActivity main) {
		return ((MenuItemImpl) actionBarMenu(main).findItem(R.id.action_checkout)).requiresActionButton();
	}

	@Test
	public void donationScreenFollowsBillingAvailabilityAndPurchase() {
		MainActivity main = start();
		assertTrue(checkoutOnBar(main));

		CheckoutActivity checkout = open(main, R.id.action_checkout, CheckoutActivity.class);
		assertShown(checkout, "На этом устройстве покупки недоступны.", false, true, false);
		checkout.findViewById(R.id.btnOk).performClick();
		assertTrue(checkout.isFinishing());

		// The next opening is expected to offer donations once the bind intent resolves to this
		// service.
		ResolveInfo billingService = new ResolveInfo();
		billingService.serviceInfo = new ServiceInfo();
		billingService.serviceInfo.packageName = "com.android.vending";
		billingService.serviceInfo.name = "InAppBillingService";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), billingService);
		checkout = open(main, R.id.action_checkout, CheckoutActivity.class);
		assertShown(checkout, "Приложение бесплатное. Если оно вам помогло, вы можете поддержать его развитие.", true, false, false);
		for (int id : new int[]{R.id.btnDonationOption1, R.id.btnDonationOption2, R.id.btnDonationOption3}) {
			assertTrue(checkout.findViewById(id).performClick());
		}
		// Clicking the options does not set the checkout flag; the purchase callback below does.
		assertFalse(UserSettings.getInstance().isCheckout());

		checkout.onBillingError(101, null);
		assertEquals("Сервис недоступен", ShadowToast.getTextOfLatestToast());

		// Invoking the purchase callback directly switches the screen to the thanks state, shows
		// the cat image and sets the checkout flag.
		checkout.onProductPurchased("donate_1_dollar", null);
		assertShown(checkout, "Спасибо за поддержку!", false, true, true);
		assertEquals(R.drawable.fun_cat, shadowOf(((ImageView) checkout.findViewById(R.id.imgCat)).getDrawable()).getCreatedFromResId());
		assertTrue(UserSettings.getInstance().isCheckout());
		assertFalse(checkoutOnBar(start()));

		checkout.findViewById(R.id.btnBilling).performClick();
		assertShown(checkout, "Приложение бесплатное. Если оно вам помогло, вы можете поддержать его развитие.", true, false, false);
	}
}
