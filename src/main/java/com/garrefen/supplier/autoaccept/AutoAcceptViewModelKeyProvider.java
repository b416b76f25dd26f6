package com.garrefen.supplier.autoaccept;

import javax.inject.Provider;

public final class AutoAcceptViewModelKeyProvider implements Provider {
	/**
	 * Returns the lookup key derived from the view model class name.
	 */
	public static String getViewModelKey() {
		return dagger.internal.Preconditions.checkNotNullFromProvides(AutoAcceptViewModelClassName.getViewModelClassName());
	}

	@Override
	public String get() {
		// Delegates to the static method, so both paths yield the same key.
		return getViewModelKey();
	}
}
