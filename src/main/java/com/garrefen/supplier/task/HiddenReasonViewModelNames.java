package com.garrefen.supplier.task;

/**
 * Supplies the fully qualified class name of {@code HiddenReasonViewModel}.
 */
public final class HiddenReasonViewModelNames {
  /**
   * @see HiddenReasonViewModel
   */
  public static String getHiddenReasonViewModelName() {
    // Nothing ties this literal to the class, so renaming or moving HiddenReasonViewModel needs a
    // matching edit here.
    return "com.garrefen.supplier.task.HiddenReasonViewModel";
  }
}
