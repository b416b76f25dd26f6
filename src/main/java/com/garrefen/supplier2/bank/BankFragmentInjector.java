package com.garrefen.supplier2.bank;

/**代码由 hilt 生成*/
public interface BankFragmentInjector  {
    /**
     * The parameter is BankOtpDialog, which is the type BankFragmentBase casts itself to.
     */
    void inject(BankOtpDialog fragment);
}
