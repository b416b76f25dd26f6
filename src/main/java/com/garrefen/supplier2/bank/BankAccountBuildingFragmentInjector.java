package com.garrefen.supplier2.bank;

/**代码由 hilt 生成*/
public interface BankAccountBuildingFragmentInjector  {
    /**
     * The object from generatedComponent() is cast to this type when the fragment injects itself.
     */
    void inject(BankAccountBuildingFragment fragment);
}
