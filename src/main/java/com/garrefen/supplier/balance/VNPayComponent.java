/*
 * Declares the method that fills a VNPayActivity's fields; VNPayInjectedActivity calls it.
 */
package com.garrefen.supplier.balance;

public interface VNPayComponent {
	void inject(VNPayActivity instance);
}
