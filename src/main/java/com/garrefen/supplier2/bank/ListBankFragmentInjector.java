package com.garrefen.supplier2.bank;

/**代码由 hilt 生成*/
public interface ListBankFragmentInjector  {
    /**
     * The object from generatedComponent() is cast to this type in ListBankFragmentBase.inject().
     */
    void inject(ListBankFragment fragment);
}
