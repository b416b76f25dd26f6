/*
 * Supplies the fully qualified BankViewModel class name as a fixed string.
 */
package com.garrefen.supplier2.bank;

public final class BankViewModelClassNames {
    public static String getViewModelName() {
        return "com.garrefen.supplier2.bank.BankViewModel";
    }
}
