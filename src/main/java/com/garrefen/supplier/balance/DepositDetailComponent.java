/*
 * Declares the method that fills a DepositDetailActivity's fields; DepositDetailInjectedActivity
 * calls it.
 */
package com.garrefen.supplier.balance;

public interface DepositDetailComponent {
	void inject(DepositDetailActivity instance);
}
