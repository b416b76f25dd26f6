package com.garrefen.supplier2.bank;

/**代码由 hilt 生成*/
public interface BankActivityInjector  {
    /**
     * BankActivityBase casts the object from generatedComponent() to this type to inject BankActivity.
     */
    void inject(BankActivity activity);
}
