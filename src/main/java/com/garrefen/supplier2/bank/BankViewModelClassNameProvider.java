package com.garrefen.supplier2.bank;

import javax.inject.Provider;



public final class BankViewModelClassNameProvider implements Provider {
    /**
     * Returns the BankViewModel class name after passing it through Preconditions.checkNotNullFromProvides.
     */
    public static String provide() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(BankViewModelClassNames.getViewModelName());
    }

    @Override
    public String get() {
        return provide();
    }
}
