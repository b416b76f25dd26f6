/*
 * Declares the method that fills a WithdrawalActivity's fields; WithdrawalInjectedActivity calls
 * it.
 */
package com.garrefen.supplier.balance;

public interface WithdrawalComponent {
	void inject(WithdrawalActivity instance);
}
