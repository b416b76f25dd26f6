/*
 * Supplies the fully qualified VehicleViewModel class name as a fixed string.
 */
package viewmodel.names;

public final class VehicleViewModelClassName {
  public static String getClassName() {
    return "com.garrefen.supplier2.register.viewmodel.VehicleViewModel";
  }
}
