package com.garrefen.supplier2.bank;

import javax.inject.Provider;

import qi.b;

public final class BankViewModelClassNameProvider implements Provider {
    /**
     * Returns the BankViewModel class name after passing it through b.d.
     */
    public static String provide() {
        return b.d(BankViewModelClassNames.getViewModelName());
    }
}
