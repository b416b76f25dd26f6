/*
 * Builds every REST interface from the Retrofit passed in. Each of the six methods only calls
 * Retrofit.create with its interface class, so they all share that Retrofit's base URL, client,
 * converter and call adapter. Singleton marks each result as one instance per scoped component.
 */
package app.di;

import app.location.AutoAssignApi;
import app.location.ApiService;
import app.location.DriverApi;
import app.location.MapApi;
import app.location.OrderApi;
import app.data.SupplierApi;

import javax.inject.Singleton;

import retrofit2.Retrofit;

public class ApiServiceModule {
    @Singleton
    public SupplierApi provideSupplierApi(Retrofit retrofit) {
        return retrofit.create(SupplierApi.class);
    }

    @Singleton
    public AutoAssignApi provideAutoAssignApi(Retrofit retrofit) {
        return retrofit.create(AutoAssignApi.class);
    }

    @Singleton
    public DriverApi provideDriverApi(Retrofit retrofit) {
        return retrofit.create(DriverApi.class);
    }

    @Singleton
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Singleton
    public MapApi provideMapApi(Retrofit retrofit) {
        return retrofit.create(MapApi.class);
    }

    @Singleton
    public OrderApi provideOrderApi(Retrofit retrofit) {
        return retrofit.create(OrderApi.class);
    }
}
