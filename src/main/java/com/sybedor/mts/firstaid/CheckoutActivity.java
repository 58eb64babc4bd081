/*
 * Donation screen built on the anjlab BillingProcessor. onCreate creates the processor and shows
 * either the billing state or the not-supported state, and button clicks start purchases of fixed
 * product ids. The processor reports back through the IBillingHandler callbacks here, and purchase
 * results reach it through onActivityResult. A finished purchase switches the screen to the
 * purchased state and sets the checkout flag in UserSettings, which MainActivity reads to move its
 * checkout action out of the action bar. Screen texts come from the Value table through
 * DatabaseHelper.
 */
package com.sybedor.mts.firstaid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.Constants;
import com.anjlab.android.iab.v3.TransactionDetails;

public class CheckoutActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

	private BillingProcessor billingProcessor;

	/**
	 * Click handler shared by all buttons of the screen, dispatched on view id; btnBilling returns
	 * from the purchased state to the donation options.
	 */
	public void btnCheckoutClick(View view) {
		switch (view.getId()) {
			case R.id.btnBilling:
				showBillingState(BillingState.Billing);
				break;
			case R.id.btnDonationOption1:
				purchaseProduct("donate_1_dollar");
				break;
			case R.id.btnDonationOption2:
				purchaseProduct("donate_2_dollar");
				break;
			case R.id.btnDonationOption3:
				purchaseProduct("donate_5_dollar");
				break;
			case R.id.btnOk:
				finish();
				break;
		}
	}

	@Override
	public void onBillingInitialized() {
		// Runs once the processor is ready; purchases made before are loaded from Google Play so
		// that isPurchased in purchaseProduct can see them.
		billingProcessor.loadOwnedPurchasesFromGoogle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that billingProcessor.handleActivityResult consumes are not passed on to the base
		// class.
		if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout);

		billingProcessor = new BillingProcessor(this, getString(R.string.public_key), this);
		showBillingState(BillingProcessor.isIabServiceAvailable(this) ? BillingState.Billing : BillingState.NotSupported);
	}

	@Override
	protected void onDestroy() {
		if (billingProcessor != null) {
			billingProcessor.release();
		}
		super.onDestroy();
	}

	@Override
	public void onPurchaseHistoryRestored() {

	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		// Only BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE shows a toast; every code is logged.
		switch (errorCode) {
			case Constants.BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE:
				Toast.makeText(this, "Сервис недоступен", Toast.LENGTH_SHORT).show();
				break;
		}
		Log.e("BillingProcessor", "Ошибка " + errorCode, error);

	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		showBillingState(BillingState.Purchased);
		showCatImage();
		UserSettings.getInstance().setCheckout(true);
	}


	private void setViewVisibility(int id, boolean isVisible) {
		findViewById(id).setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	private void showBillingState(BillingState state) {
		setViewVisibility(R.id.billingButtons, state == BillingState.Billing);
		// Purchased and NotSupported share the purchased button group; btnBilling is shown only
		// after a purchase, so NotSupported offers no way back to the donation options.
		setViewVisibility(R.id.purchasedButtons, state == BillingState.Purchased || state == BillingState.NotSupported);
		setViewVisibility(R.id.btnBilling, state == BillingState.Purchased);
		String message = "";

		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		switch (state) {
			case Purchased:
				// Names carry their own single quotes because getValue places them straight into
				// its SQL.
				message = databaseHelper.getValue("'BillingThanks'");
				break;
			case NotSupported:
				message = databaseHelper.getValue("'BillingNotSupported'");
				break;
			case Billing:
				message = databaseHelper.getValue("'BillingInfo'");
				break;
		}
		databaseHelper.close();

		((TextView) findViewById(R.id.tvText)).setText(message);
	}

	/**
	 * Consuming an already owned donation first lets Google Play sell the same product again.
	 */
	private void purchaseProduct(String productId) {
		// When isPurchased(productId) is true, consumePurchase(productId) runs first; purchase is
		// called in both cases.
		if (billingProcessor.isPurchased(productId)) {
			billingProcessor.consumePurchase(productId);
		}
		billingProcessor.purchase(this, productId);
	}

	private void showCatImage() {
		((ImageView) findViewById(R.id.imgCat)).setImageResource(R.drawable.fun_cat);
	}
}
