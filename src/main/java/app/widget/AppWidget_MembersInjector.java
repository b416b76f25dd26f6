package app.widget;

import app.location.SupplierRepository;
import com.garrefen.supplier.widget.AppWidget;

/**
 * Static setter that writes the widget's repository field.
 */
public final class AppWidget_MembersInjector {
  private AppWidget_MembersInjector() {
  }

  public static void injectRepository(AppWidget instance, SupplierRepository repository) {
    instance.adminRepository = repository;
  }
}
