/*
 * Declares the method that fills a DepositActivity's fields; DepositInjectedActivity calls it.
 */
package com.garrefen.supplier.balance;

public interface DepositComponent {
	void inject(DepositActivity instance);
}
