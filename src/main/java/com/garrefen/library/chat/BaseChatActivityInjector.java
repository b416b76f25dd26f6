package com.garrefen.library.chat;

import app.location.SupplierRepository;

import fi.a_2;

/**
 * This just injects the supplier repository dependency
 */
public final class BaseChatActivityInjector implements a_2<BaseChatActivity> {

    /**
     * Assigns the supplier repository to the activity's adminRepository field without a null
     * check.
     */
    public static void injectDependency(BaseChatActivity baseChatActivity, SupplierRepository supplierRepository) {
        baseChatActivity.adminRepository = supplierRepository;
    }
}
