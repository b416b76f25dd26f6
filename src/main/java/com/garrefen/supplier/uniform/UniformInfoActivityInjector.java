package com.garrefen.supplier.uniform;

/**代码由 hilt 生成*/
public interface UniformInfoActivityInjector  {
    /**
     * The object returned by generatedComponent() is cast to this type before inject is called.
     */
    void inject(UniformInfoActivity activity);
}
