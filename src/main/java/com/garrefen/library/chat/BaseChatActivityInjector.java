package com.garrefen.library.chat;

import app.location.SupplierRepository;


/**
 * This just injects the supplier repository dependency
 */
public final class BaseChatActivityInjector {

    /**
     * Assigns the supplier repository to the activity's adminRepository field without a null
     * check.
     */
    public static void injectDependency(BaseChatActivity baseChatActivity, SupplierRepository supplierRepository) {
        baseChatActivity.adminRepository = supplierRepository;
    }
}
