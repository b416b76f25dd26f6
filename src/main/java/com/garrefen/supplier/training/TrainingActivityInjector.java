package com.garrefen.supplier.training;

/**代码由 hilt 生成*/
public interface TrainingActivityInjector  {
    /**
     * inject() casts the object from generatedComponent() to this type, so that object must implement it.
     */
    void inject(TrainingActivity activity);
}
