package app.location.picker;

import app.api.DataController;

public final class FragmentMembersInjector {
  /**
   * Assigns the field directly, so dataController must be visible from this package.
   */
  public static void injectField(LocationPickerDialog instance, DataController instanceValue) {
    instance.dataController = instanceValue;
  }
}
