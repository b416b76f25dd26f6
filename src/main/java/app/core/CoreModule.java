package app.core;

import app.api.GarrefenApi;
import app.api.SupplierServiceImpl;
import com.garrefen.library.BaseApplication;
import com.garrefen.supplier.R;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * App-wide values of the graph: the app name and version that the HTTP client sends, and the data
 * controller, which is the SupplierServiceImpl, under its fullest name (GarrefenApi: every injector
 * typed DataController, ApiService or GarrefenApi takes it).
 */
public class CoreModule {
  @Named("app_name")
  public String provideAppName() {
    return BaseApplication.getInstance().getString(R.string.app_name);
  }

  @Named("app_version")
  public String provideAppVersion() {
    return BaseApplication.getInstance().getAppVersion();
  }

  @Singleton
  public GarrefenApi provideDataController(SupplierServiceImpl service) {
    return service;
  }
}
