package com.garrefen.supplier2;

/**代码由 hilt 生成*/
public interface UpdateServiceActivityInjector  {
    /**
     * Must be implemented by the object that generatedComponent() returns, or the cast in inject() fails.
     */
    void inject(UpdateServiceActivity activity);
}
