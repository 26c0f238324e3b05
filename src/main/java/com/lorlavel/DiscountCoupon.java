/*
 * Starts the coupon page as the first child of this tab group when the tab is created, under the
 * id "DiscountCoupon".
 */
package com.lorlavel;

import android.content.Intent;
import android.os.Bundle;

/**
 * Coupon tab; it starts the coupon page.
 */
public class DiscountCoupon extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("DiscountCoupon", new Intent(this, DiscountCouponPage.class));
	}
}
