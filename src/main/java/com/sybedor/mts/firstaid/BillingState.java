/*
 * Checkout screen states that CheckoutActivity.showBillingState turns into view visibility and
 * text.
 */
package com.sybedor.mts.firstaid;

enum BillingState {
	Billing,
	Purchased,
	NotSupported
}
