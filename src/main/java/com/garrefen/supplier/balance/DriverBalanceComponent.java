package com.garrefen.supplier.balance;

/**
 * Declares the method that fills a DriverBalanceActivity's fields; DriverBalanceInjectedActivity
 * calls it.
 */
public interface DriverBalanceComponent {
	void inject(DriverBalanceActivity instance);
}
