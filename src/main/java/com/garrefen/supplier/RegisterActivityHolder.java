/*
 * Keeps a fixed reference to a RegisterActivity, under a type declared as a country listener.
 */
package com.garrefen.supplier;

public final class RegisterActivityHolder implements app.country.CountryListener {
    public final RegisterActivity activity;

    public RegisterActivityHolder(RegisterActivity activity) {
        this.activity = activity;
    }
}
