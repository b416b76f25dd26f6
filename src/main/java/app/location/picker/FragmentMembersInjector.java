/*
 * Sets the dialog's dataController field to the given GarrefenApi instance during injection.
 */
package app.location.picker;

import app.api.GarrefenApi;

public final class FragmentMembersInjector {
  public static void injectField(LocationPickerDialog instance, GarrefenApi instanceValue) {
    instance.dataController = instanceValue;
  }
}
