/*
 * Declares the method that fills an AutoAcceptFilterActivity's fields;
 * AutoAcceptFilterInjectedActivity calls it.
 */
package com.garrefen.supplier.autoaccept;

public interface AutoAcceptFilterComponent {
    void inject(AutoAcceptFilterActivity autoAcceptActivity);
}
