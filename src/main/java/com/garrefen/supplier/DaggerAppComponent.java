/*
 * Wires the app's objects together as a Dagger/Hilt component tree. AppComponentImpl creates each
 * shared app-level binding once, and child components for services, retained activity state,
 * activities, fragments and view models read those shared bindings through it. Builder.build needs
 * an ApplicationContextModule, and the initialize step that follows only registers memoizing
 * providers, so no binding exists until an inject method or a view-model lookup first calls get.
 * Each provider picks its binding by an integer id in a switch and pulls its inputs from other
 * providers, so one request can build a long chain. Many injectors below read the id-14 binding,
 * whose first creation builds twenty of the twenty-seven app bindings.
 */
package com.garrefen.supplier;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.location.Geocoder;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.garrefen.library.WebViewActivity;
import com.garrefen.library.cache.CacheManager;
import com.garrefen.library.chat.BaseChatActivity;
import com.garrefen.library.chat.BaseChatActivityInjector;
import com.garrefen.supplier.announcement.AnnouncementDetailActivity;
import com.garrefen.supplier.announcement.AnnouncementDetailMembersInjector;
import com.garrefen.supplier.autoaccept.AutoAcceptFilterActivity;
import com.garrefen.supplier.autoaccept.AutoAcceptFilterMembersInjector;
import com.garrefen.supplier.autoaccept.AutoAcceptViewModel;
import com.garrefen.supplier.autoaccept.AutoAcceptViewModelKeyProvider;
import com.garrefen.supplier.balance.DepositActivity;
import com.garrefen.supplier.balance.DepositDetailActivity;
import com.garrefen.supplier.balance.DepositMembersInjector;
import com.garrefen.supplier.balance.DriverBalanceActivity;
import com.garrefen.supplier.balance.TopUpActivity;
import com.garrefen.supplier.balance.TopUpMembersInjector;
import com.garrefen.supplier.balance.VNPayActivity;
import com.garrefen.supplier.balance.VNPayMembersInjector;
import com.garrefen.supplier.balance.WithdrawalActivity;
import com.garrefen.supplier.balance.WithdrawalMembersInjector;
import com.garrefen.supplier.balance.ui.deposit.DepositViewModel;
import com.garrefen.supplier.cod.DriverPaymentActivity;
import com.garrefen.supplier.cod.CodPaymentDialog;
import com.garrefen.supplier.cod.DriverPaymentFragmentMembersInjector;
import com.garrefen.supplier.cod.DriverPaymentMembersInjector;
import com.garrefen.supplier.dialog.ItemDescriptionDialogViewModel;
import com.garrefen.supplier.document.DocumentSubmittedActivity;
import com.garrefen.supplier.document.DocumentSubmittedActivity_MembersInjector;
import com.garrefen.supplier.document.DriverDocumentFragment;
import com.garrefen.supplier.document.DriverDocumentsActivity;
import com.garrefen.supplier.document.DriverDocumentsActivity_MembersInjector;
import com.garrefen.supplier.document.update.DocumentPageMembersInjector;
import com.garrefen.supplier.document.update.UpdateCriminalRecordFragment;
import com.garrefen.supplier.document.update.UpdateDocumentsActivity;
import com.garrefen.supplier.document.update.UpdateDocumentsActivity_MembersInjector;
import com.garrefen.supplier.document.update.UpdateDocumentsFragment;
import com.garrefen.supplier.document.update.UpdateDocumentsFragment_MembersInjector;
import com.garrefen.supplier.document.update.UpdateFamilyRegisterFragment;
import com.garrefen.supplier.document.update.UpdateInformationFragment;
import com.garrefen.supplier.document.update.UpdateInformationFragment_MembersInjector;
import com.garrefen.supplier.document.update.UpdateRequiredPhotosFragment;
import com.garrefen.supplier.document.update.UpdateRequiredPhotosFragment_MembersInjector;
import com.garrefen.supplier.document.update.UpdateVehiclePhotoFragment;
import com.garrefen.supplier.document.update.VaccinationInfoFragment;
import com.garrefen.supplier.document.update.VaccinationInfoFragment_MembersInjector;
import com.garrefen.supplier.fragment.UserBalanceFragment;
import com.garrefen.supplier.help.FreshchatManager;
import com.garrefen.supplier.help.HelpFragment;
import com.garrefen.supplier.help.HelpFragment_MembersInjector;
import com.garrefen.supplier.help.ZendeskHelpActivity;
import com.garrefen.supplier.help.ZendeskHelpActivity_MembersInjector;
import com.garrefen.supplier.orderdetail.GroupChatActivity;
import com.garrefen.supplier.orderdetail.GroupChatActivity_MembersInjector;
import com.garrefen.supplier.orderdetail.GroupOrderDetailActivity;
import com.garrefen.supplier.orderdetail.GroupOrderDetailActivityFragment;
import com.garrefen.supplier.orderdetail.GroupOrderDetailActivityFragment_MembersInjector;
import com.garrefen.supplier.orderdetail.GroupOrderDetailActivity_MembersInjector;
import com.garrefen.supplier.orderdetail.ItemListActivity;
import com.garrefen.supplier.orderdetail.ItemListActivity_MembersInjector;
import com.garrefen.supplier.orderdetail.OrderDetailFragment2;
import com.garrefen.supplier.orderdetail.OrderDetailFragment_MembersInjector;
import com.garrefen.supplier.partnerservices.PartnerServiceActivity;
import com.garrefen.supplier.partnerservices.PartnerServiceActivityCompose;
import com.garrefen.supplier.partnerservices.PartnerServiceViewModel;
import com.garrefen.supplier.partnerservices.PartnerServiceViewModelKeyProvider;
import com.garrefen.supplier.profile.ProfileActivity;
import com.garrefen.supplier.qrcode.QRCodeActivity;
import com.garrefen.supplier.qrcode.ui.QRViewModel;
import com.garrefen.supplier.receiveorder.ReceiveOrderActivity;
import com.garrefen.supplier.receiveorder.ReceiveOrderMembersInjector;
import com.garrefen.supplier.referral.InviteFriendActivity;
import com.garrefen.supplier.referral.InviteFriendMembersInjector;
import com.garrefen.supplier.reimbursement.ReimbursementFeeActivity;
import com.garrefen.supplier.reimbursement.ReimbursementFeeMembersInjector;
import com.garrefen.supplier.reimbursement.ReimbursementSubmitDialog;
import com.garrefen.supplier.reimbursement.ReimbursementLogActivity;
import com.garrefen.supplier.reimbursement.WaitingFeeFragment;
import com.garrefen.supplier.reimbursement.ReimbursementLogViewModel;
import com.garrefen.supplier.reimbursement.ReimbursementLogViewModelKeyProvider;
import com.garrefen.supplier.reimbursement.ReimbursementFragmentMembersInjector;
import com.garrefen.supplier.searchaddress.SearchAddressActivity;
import com.garrefen.supplier.searchaddress.SearchAddressActivityMembersInjector;
import com.garrefen.supplier.service.FcmHandleService;
import com.garrefen.supplier.service.FcmHandleServiceMembersInjector;
import com.garrefen.supplier.service.LocationFetchingService;
import com.garrefen.supplier.service.LocationFetchingServiceMembersInjector;
import com.garrefen.supplier.service.LocationListenerService;
import com.garrefen.supplier.service.LocationListenerServiceMembersInjector;
import com.garrefen.supplier.statistic.StatisticViewModel;
import com.garrefen.supplier.task.HiddenReasonActivity;
import com.garrefen.supplier.task.HiddenReasonActivityMembersInjector;
import com.garrefen.supplier.task.HiddenReasonViewModel;
import com.garrefen.supplier.task.HiddenReasonViewModelKeyProvider;
import com.garrefen.supplier.task.OrderDetailTabActivity;
import com.garrefen.supplier.task.RouteStopDetailActivity;
import com.garrefen.supplier.task.RouteStopDetailActivityMembersInjector;
import com.garrefen.supplier.task.TaskMapFragment;
import com.garrefen.supplier.task.FragmentMembersInjector;
import com.garrefen.supplier.task.TasksContainerFragment;
import com.garrefen.supplier.task.TaskActivityMembersInjector;
import com.garrefen.supplier.training.TrainingActivity;
import com.garrefen.supplier.training.TrainingActivityMembersInjector;
import com.garrefen.supplier.uniform.UniformInfoActivity;
import com.garrefen.supplier.uniform.UniformInfoActivityMembersInjector;
import com.garrefen.supplier.widget.AppWidget;
import com.garrefen.supplier.woker.UploadAndroidIdWorker;
import com.garrefen.supplier2.UpdateServiceActivity;
import com.garrefen.supplier2.annoucement.AnnouncementsViewModel;
import com.garrefen.supplier2.bank.BankAccountBuildingFragment;
import com.garrefen.supplier2.bank.BankActivity;
import com.garrefen.supplier2.bank.BankViewModel;
import com.garrefen.supplier2.bank.BankViewModelClassNameProvider;
import com.garrefen.supplier2.bank.ListBankFragment;
import com.garrefen.supplier2.dialog.viewodel.PodViewModel;
import com.garrefen.supplier2.more.InsuranceActivity;
import com.garrefen.supplier2.more.InsuranceActivityMembersInjector;
import com.garrefen.supplier2.more.InsurancePlanDetailActivity;
import com.garrefen.supplier2.more.InsurancePlanDetailActivityMembersInjector;
import com.garrefen.supplier2.orderdetail.OrderDetailActivity;
import com.garrefen.supplier2.orderdetail.viewmodel.OrderDetailViewModel;
import com.garrefen.supplier2.profile.DeleteDriverAccountActivity;
import com.garrefen.supplier2.rating.RatingViewModel;
import com.garrefen.supplier2.record.DriverRecordsViewModel;
import com.garrefen.supplier2.register.RegisterDocumentViewModel;
import com.garrefen.supplier2.register.viewmodel.VehicleViewModel;
import com.garrefen.supplier2.report.ReportViewModel;
import com.garrefen.supplier2.setting.ProfileViewModel;
import com.garrefen.supplier2.stopdetail.StopDetailV1Activity;
import com.garrefen.supplier2.stopdetail.StopDetailV1Fragment;
import com.garrefen.supplier2.stopdetail.StopDetailV1Fragment_MembersInjector;
import com.garrefen.supplier2.task.TasksViewModel;
import com.garrefen.supplier2.workmanager.LocationPeriodicWorker;
import com.garrefen.supplier2.workmanager.LocationWorker;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;

import app.config.AppConfig;
import app.announcement.AnnouncementFragment;
import app.announcement.AnnouncementsViewModelNameFactory;
import app.core.ApiModule;
import api.DriverApiService;
import app.core.ApiServiceFactory;
import app.core.AuthManagerFactory;
import app.core.CoreModule;
import app.core.DataApiFactory;
import app.core.RetrofitClientFactory;
import app.core.RetrofitOptionsFactory;
import app.data.AreaRepository;
import app.data.CacheRepository;
import app.data.SupplierApi;
import app.data.SupplierRepository;
import deposit.DepositFragment;
import app.di.ApiServiceModule;
import app.di.AutoAssignApiFactory;
import app.di.CacheManagerFactory;
import app.di.DatabaseModule;
import app.di.DriverApiFactory;
import app.di.MapApiFactory;
import app.di.GeocoderFactory;
import app.di.GsonFactory;
import app.di.NetworkModule;
import app.di.RetrofitFactory;
import app.di.OrderApiFactory;
import app.dialog2.ViewModelNameProvider;
import api.DataController;
import app.api.SupplierServiceImpl;
import app.more.MoreFragment;
import app.more.ComponentFieldInjector;
import app.more.UserBalanceFieldInjector;
import app.network.AppExecutors;
import ixroria.DriverRecordsFragment;
import app.location.ApiService;
import app.location.AppRepository;
import app.location.AutoAcceptRepository;
import app.location.AutoAssignApi;
import app.location.DriverApi;
import app.location.GeoRepository;
import app.location.MapApi;
import app.location.OrderApi;
import app.location.OrderRepository;
import app.location.SupplierRepository2;
import app.config2.FileUploader;
import viewmodel.names.VehicleViewModelClassName;
import app.widget.AppWidget_MembersInjector;

import retrofit2.Retrofit;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import unnamed.WorkerCreator;
import unnamed.WorkerFactory;
import unnamed.WorkerFactoryModule_ProvideFactory;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

/**
 * Holds no state of its own. Every component object is reached through newBuilder and the nested
 * classes, which keep all providers and cached singletons.
 */
public final class DaggerAppComponent {
  /**
   * Each call returns an independent Builder. Two builders that are each built give two
   * AppComponentImpl objects, and those two hold separate singletons: separate Retrofit,
   * repositories, caches and so on.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Only the ApplicationContextModule can be supplied from outside. The other five modules have no
   * setter, so build always default-constructs them.
   */
  public static final class Builder {
    /**
     * The field names do not match the module types. cacheModule holds CoreModule,
     * repositoryModule holds DatabaseModule, serviceModule holds NetworkModule, dataModule holds
     * ApiServiceModule and networkModule holds ApiModule. The same mismatched names carry through
     * to AppComponentImpl and the provider switch, so go by the types when tracing a binding.
     */
    private CoreModule cacheModule;

    private ApplicationContextModule applicationContextModule;

    private DatabaseModule repositoryModule;

    private NetworkModule serviceModule;

    private ApiServiceModule dataModule;

    private ApiModule networkModule;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException at once rather than at build. Calling this twice
     * keeps only the last module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Returns the app component as its SupplierSingletonEntryPoints supertype, so callers see only
     * the entry-point methods. Each call creates a new AppComponentImpl. Because the default
     * modules are stored in the builder's fields on the first call, a second build on the same
     * builder reuses the same module instances but still gets fresh providers and therefore fresh
     * singletons.
     */
    public SupplierSingletonEntryPoints build() {
      // These null checks are true on the first build, since nothing else can set these fields. On
      // a later build from the same builder they are false, and the modules made earlier are
      // reused.
      if (cacheModule == null) {
        this.cacheModule = new CoreModule();
      }
      // Throws IllegalStateException naming ApplicationContextModule when applicationContextModule
      // was never called. CoreModule has already been created by this point, but no component
      // exists yet.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (repositoryModule == null) {
        this.repositoryModule = new DatabaseModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new NetworkModule();
      }
      if (dataModule == null) {
        this.dataModule = new ApiServiceModule();
      }
      if (networkModule == null) {
        this.networkModule = new ApiModule();
      }
      // The argument order must follow the AppComponentImpl constructor. All six parameter types
      // differ, so a swapped argument fails to compile instead of binding the wrong module.
      return new AppComponentImpl(cacheModule, applicationContextModule, repositoryModule, serviceModule, dataModule, networkModule);
    }
  }

  /**
   * App-scoped component. It keeps the six modules and one memoized provider per app binding, and
   * it is the object that every child component and provider holds as appComponentImpl to reach
   * those fields.
   */
  private static final class AppComponentImpl extends SupplierSingletonEntryPoints {
    /**
     * The modules are kept as fields, not used only in the constructor, because
     * ProviderFactory.get reads them through appComponentImpl each time a binding is first
     * created.
     */
    private final ApiModule networkModule;

    private final NetworkModule serviceModule;

    private final CoreModule cacheModule;

    private final DatabaseModule repositoryModule;

    private final ApplicationContextModule applicationContextModule;

    private final ApiServiceModule dataModule;

    /**
     * The self-reference is assigned at field initialization, before the constructor body runs, so
     * it is already non-null when initialize passes it to every ProviderFactory.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * The provider fields are assigned only in initialize and never reassigned. Their names often
     * do not describe their types; for example, providesPreferencesProvider yields AppExecutors
     * and providesGeocodeHelperProvider yields MapApi. Go by each field's type argument and by the
     * id it is registered with.
     */
    private Provider<Retrofit> providesRetrofitProvider;

    private Provider<DriverApiService> providesApiServiceProvider;

    private Provider<SupplierApi> providesLocalDataSourceProvider;

    /**
     * Yields the AppExecutors made by case 5. Many repository cases take it as an argument, so it
     * is usually among the first bindings created.
     */
    private Provider<AppExecutors> providesPreferencesProvider;

    private Provider<SupplierRepository> providesRepositoryProvider;

    /**
     * Yields the CacheManager from case 6, built from DatabaseModule and the Application. It is
     * shared by the app injection, the two store helpers and several repositories.
     */
    private Provider<CacheManager> providesCacheManagerProvider;

    private Provider<AppRepository> providesSessionManagerProvider;

    private Provider<ApiService> providesRemoteDataSourceProvider;

    private Provider<Gson> providesGsonProvider;

    /**
     * The three worker-creator providers are typed Provider<Object>. workerProviderMap relies on
     * each of them yielding a WorkerCreator, since a raw cast there hides the mismatch from the
     * compiler.
     */
    private Provider<Object> locationPeriodicWorker_AssistedFactoryProvider;

    private Provider<Object> locationWorker_AssistedFactoryProvider;

    private Provider<Object> uploadAndroidIdWorker_AssistedFactoryProvider;

    /**
     * Written fully qualified because the simple name SupplierRepository is already bound by the
     * import to app.data.SupplierRepository, which is a different binding (id 3).
     */
    private Provider<app.location.SupplierRepository> providesUserManagerProvider;

    private Provider<DriverApi> providesStateStoreProvider;

    private Provider<MapApi> providesGeocodeHelperProvider;

    private Provider<GeoRepository> providesLocationRepositoryProvider;

    private Provider<Geocoder> providesGeocoderProvider;

    private Provider<OrderRepository> providesTaskRepositoryProvider;

    private Provider<OrderApi> providesRouteRepositoryProvider;

    private Provider<SupplierRepository2> providesBalanceSourceProvider;

    private Provider<AutoAcceptRepository> providesBalanceRepositoryProvider;

    private Provider<AutoAssignApi> providesBalanceDataSourceProvider;

    private Provider<SupplierServiceImpl> providesTaskManagerProvider;

    /**
     * Yields the id-14 binding, which many activity, fragment, dialog and service injectors read.
     * Its first get runs case 15 and, through it, ids 1 to 8, 12, 13 and 15 to 21, 23 and 24, so
     * twenty of the twenty-seven app bindings exist afterwards.
     */
    private Provider<app.api.GarrefenApi> providesAuthManagerProvider;

    /**
     * Yields the id-25 binding, built only from the application Context. Reading it alone triggers
     * no network bindings.
     */
    private Provider<FreshchatManager> providesHelpRepositoryProvider;

    private Provider<FileUploader> providesZendeskHelperProvider;

    /**
     * Yields the AppConfig from case 27. RouteStopDetailActivity, MoreFragment,
     * StopDetailV1Fragment and CancelReasonDialog each receive this same instance.
     */
    private Provider<AppConfig> providesAnalyticsHelperProvider;

    /**
     * Construction only stores the modules and registers providers. No binding object is created
     * here; each one is made on its first get.
     */
    private AppComponentImpl(CoreModule cacheModule, ApplicationContextModule applicationContextModule,
        DatabaseModule repositoryModule, NetworkModule serviceModule, ApiServiceModule dataModule,
        ApiModule networkModule) {

      this.networkModule = networkModule;
      this.serviceModule = serviceModule;
      this.cacheModule = cacheModule;
      this.repositoryModule = repositoryModule;
      this.applicationContextModule = applicationContextModule;
      this.dataModule = dataModule;
      // Runs after all six module fields are assigned, because the providers registered there read
      // those fields from appComponentImpl whenever a binding is first created.
      initialize(cacheModule, applicationContextModule, repositoryModule, serviceModule, dataModule, networkModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoreModule cacheModule,
        final ApplicationContextModule applicationContextModule, final DatabaseModule repositoryModule,
        final NetworkModule serviceModule, final ApiServiceModule dataModule,
        final ApiModule networkModule) {

      // Every dependency is registered before the bindings that read it: Gson before Retrofit,
      // Retrofit before DriverApiService, ApiService (8) before AppRepository (7), SupplierServiceImpl
      // (15) before DataController (14). ProviderFactory.get() reads these fields only when it is
      // called, so no provider's get() may run inside this method. A get() here would meet fields
      // that are still null and throw NullPointerException. Keep the same order when adding a
      // binding.
      this.providesGsonProvider = DoubleCheck.provider(new ProviderFactory<Gson>(appComponentImpl, 2));
      // DoubleCheck.provider memoizes behind a lock. The first get runs case 1 once, and every
      // later get, from any thread, returns that same Retrofit.
      this.providesRetrofitProvider = DoubleCheck.provider(new ProviderFactory<Retrofit>(appComponentImpl, 1));
      this.providesApiServiceProvider = DoubleCheck.provider(new ProviderFactory<DriverApiService>(appComponentImpl, 0));
      this.providesLocalDataSourceProvider = DoubleCheck.provider(new ProviderFactory<SupplierApi>(appComponentImpl, 4));

      this.providesPreferencesProvider = DoubleCheck.provider(new ProviderFactory<AppExecutors>(appComponentImpl, 5));
      this.providesCacheManagerProvider = DoubleCheck.provider(new ProviderFactory<CacheManager>(appComponentImpl, 6));
      this.providesRepositoryProvider = DoubleCheck.provider(new ProviderFactory<SupplierRepository>(appComponentImpl, 3));

      this.providesRemoteDataSourceProvider = DoubleCheck.provider(new ProviderFactory<ApiService>(appComponentImpl, 8));
      this.providesSessionManagerProvider = DoubleCheck.provider(new ProviderFactory<AppRepository>(appComponentImpl, 7));
      // SingleCheck memoizes without a lock. Two threads making the first call at the same moment
      // may each run case 9, and one result is kept. The creators hold no fields of their own, so
      // a duplicate changes nothing observable.
      this.locationPeriodicWorker_AssistedFactoryProvider = SingleCheck.provider(new ProviderFactory<Object>(appComponentImpl, 9));

      this.locationWorker_AssistedFactoryProvider = SingleCheck.provider(new ProviderFactory<Object>(appComponentImpl, 10));
      this.uploadAndroidIdWorker_AssistedFactoryProvider = SingleCheck.provider(new ProviderFactory<Object>(appComponentImpl, 11));

      this.providesStateStoreProvider = DoubleCheck.provider(new ProviderFactory<DriverApi>(appComponentImpl, 13));
      this.providesUserManagerProvider = DoubleCheck.provider(new ProviderFactory<app.location.SupplierRepository>(appComponentImpl, 12));
      this.providesGeocodeHelperProvider = DoubleCheck.provider(new ProviderFactory<MapApi>(appComponentImpl, 17));

      // The Geocoder is created from NetworkModule and the Application. Only GeoRepository (id 16)
      // reads it.
      this.providesGeocoderProvider = DoubleCheck.provider(new ProviderFactory<Geocoder>(appComponentImpl, 18));
      this.providesLocationRepositoryProvider = DoubleCheck.provider(new ProviderFactory<GeoRepository>(appComponentImpl, 16));
      this.providesRouteRepositoryProvider = DoubleCheck.provider(new ProviderFactory<OrderApi>(appComponentImpl, 20));

      this.providesTaskRepositoryProvider = DoubleCheck.provider(new ProviderFactory<OrderRepository>(appComponentImpl, 19));
      this.providesBalanceSourceProvider = DoubleCheck.provider(new ProviderFactory<SupplierRepository2>(appComponentImpl, 21));

      // Registered just before AutoAcceptRepository (23), its only reader among the app bindings.
      this.providesBalanceDataSourceProvider = DoubleCheck.provider(new ProviderFactory<AutoAssignApi>(appComponentImpl, 24));
      this.providesBalanceRepositoryProvider = DoubleCheck.provider(new ProviderFactory<AutoAcceptRepository>(appComponentImpl, 23));
      // SupplierServiceImpl (15) is registered after everything its case reads and before the
      // id-14 provider on the next line, which reads it.
      this.providesTaskManagerProvider = DoubleCheck.provider(new ProviderFactory<SupplierServiceImpl>(appComponentImpl, 15));

      this.providesAuthManagerProvider = DoubleCheck.provider(new ProviderFactory<app.api.GarrefenApi>(appComponentImpl, 14));
      this.providesHelpRepositoryProvider = DoubleCheck.provider(new ProviderFactory<FreshchatManager>(appComponentImpl, 25));
      // Registered after ids 16 and 7, which case 26 reads.
      this.providesZendeskHelperProvider = DoubleCheck.provider(new ProviderFactory<FileUploader>(appComponentImpl, 26));

      // Last registration. Nothing in initialize reads the values.
      this.providesAnalyticsHelperProvider = DoubleCheck.provider(new ProviderFactory<AppConfig>(appComponentImpl, 27));
    }

    /**
     * Builds a new CacheRepository on every call from the shared preferences and cache. Within this
     * class only SupplierServiceImpl (id 15) uses it.
     */
    private CacheRepository newLocalStore() {
      // The preferences and cache passed here are the shared singletons from ids 5 and 6. Only the
      // CacheRepository wrapper is new on each call.
      return new CacheRepository(providesPreferencesProvider.get(), providesCacheManagerProvider.get());
    }

    /**
     * Builds a new AreaRepository on every call. It takes Gson in addition to what CacheRepository gets,
     * and is used only by SupplierServiceImpl (id 15).
     */
    private AreaRepository newRemoteStore() {
      // Calling this may be the first Gson request, which runs case 2. The preferences and cache
      // are the same singletons that newLocalStore receives.
      return new AreaRepository(providesPreferencesProvider.get(), providesCacheManagerProvider.get(), providesGsonProvider.get());
    }

    /**
     * Builds a new three-entry map and a new factory on each call. In this class it is called only
     * from injectAppMembers, so each App injection gets its own factory over the same memoized
     * creator providers.
     */
    private WorkerFactory createWorkerFactory() {
      // The map carries providers, not creators, so building the factory creates no worker creator
      // and reads no repository.
      return WorkerFactoryModule_ProvideFactory.createWorkerFactory(workerProviderMap());
    }

    /**
     * Injects five members into App. injectDataStore receives the DriverApiService, not a data source.
     * The worker factory is built at this point, but each worker's dependencies are read only when
     * that worker is created.
     */
    @CanIgnoreReturnValue
    private App injectAppMembers(App instance) {
      // The first get here runs case 0, which in turn builds Retrofit (1) and Gson (2). The
      // SupplierRepository request on the next line then reuses both.
      AppMembersInjector.injectDriverApiService(instance, providesApiServiceProvider.get());
      // SupplierRepository (3) additionally pulls SupplierApi (4), AppExecutors (5) and
      // CacheManager (6), along with the application Context.
      AppMembersInjector.injectSupplierRepository(instance, providesRepositoryProvider.get());
      AppMembersInjector.injectCacheManager(instance, providesCacheManagerProvider.get());
      // AppRepository (7) first builds ApiService (8) from ApiServiceModule and the shared
      // Retrofit.
      AppMembersInjector.injectBaseRepository(instance, providesSessionManagerProvider.get());
      // Passes a fresh WorkerFactory, not a cached one. Calling injectApp twice on different App
      // objects gives each object its own factory.
      AppMembersInjector.injectWorkerFactory(instance, createWorkerFactory());
      return instance;
    }

    /**
     * The widget's member named repository receives app.location.SupplierRepository, not SupplierRepository.
     */
    @CanIgnoreReturnValue
    private AppWidget injectWidget(AppWidget instance) {
      // Only this one member is injected into the widget. The value comes from id 12, whose first
      // get also creates DriverApi (13).
      AppWidget_MembersInjector.injectRepository(instance, providesUserManagerProvider.get());
      return instance;
    }

    /**
     * Entry point for the Application object. It does nothing beyond the five member injections.
     */
    @Override
    public void injectApp(App app) {
      injectAppMembers(app);
    }

    /**
     * Returns an empty set, so no element is contributed for this Hilt flag and the flag keeps its
     * library default.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public void injectAppWidget(AppWidget appWidget) {
      injectWidget(appWidget);
    }

    /**
     * Each call returns a new builder. Every retained component built from it shares this app
     * component's singletons but has its own lifecycle provider.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilder(appComponentImpl);
    }

    /**
     * Each call returns a new builder. build needs a non-null Service.
     */
    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceComponentBuilder(appComponentImpl);
    }

    // Creates the binding selected by id.
    private static final class ProviderFactory<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      /**
       * Used ids are 0 to 27 except 22. A ProviderFactory made with 22 or any other unused id
       * compiles but throws AssertionError when get is first called.
       */
      private final int id;

      ProviderFactory(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The id must match the type argument used for this provider in initialize. The (T) casts
        // are unchecked, so a wrong id compiles and only fails as a ClassCastException at the
        // first caller that reads the value. Ids do not follow field order: 3 is
        // SupplierRepository, 4 is SupplierApi and 14 is DataController. An id with no case reaches
        // default and throws AssertionError carrying that id.
        switch (id) {
          // If two cases ever read each other's providers, the first get recurses into the
          // DoubleCheck that is still empty and never returns, ending in StackOverflowError. Any
          // new dependency has to keep the id graph acyclic.
          case 0:
          // DriverApiService (0) and SupplierApi (4) both come from networkModule, which holds the
          // ApiModule, and from the same Retrofit provider.
          return (T) ApiServiceFactory.provideApiService(appComponentImpl.networkModule, appComponentImpl.providesRetrofitProvider.get());

          case 1:
          // Retrofit takes Gson (2) from its provider. The client and options are built from
          // CoreModule directly here, so they are made once, on the single run of this case, and
          // are not shared bindings of their own.
          return (T) RetrofitFactory.provideRetrofit(appComponentImpl.serviceModule, appComponentImpl.providesGsonProvider.get(), RetrofitClientFactory.provideRetrofitClient(appComponentImpl.cacheModule), RetrofitOptionsFactory.provideRetrofitOptions(appComponentImpl.cacheModule));

          case 2:
          // Gson depends only on NetworkModule, so it is the root of every chain that reaches
          // Retrofit. For example, 0 leads to 1 and then to 2.
          return (T) GsonFactory.provideGson(appComponentImpl.serviceModule);

          case 3:
          // SupplierRepository takes the SupplierApi from case 4, not the DriverApiService from case 0, plus
          // preferences, cache and a context value from the context module.
          return (T) new SupplierRepository(appComponentImpl.providesLocalDataSourceProvider.get(), appComponentImpl.providesPreferencesProvider.get(), appComponentImpl.providesCacheManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          case 4:
          return (T) DataApiFactory.provideDataApi(appComponentImpl.networkModule, appComponentImpl.providesRetrofitProvider.get());

          case 5:
          // AppExecutors is created with no inputs. DoubleCheck makes it one instance for the
          // whole component.
          return (T) new AppExecutors();

          case 6:
          // The CacheManager needs the Application rather than a plain Context, which the context
          // module supplies through provideApplication.
          return (T) CacheManagerFactory.provideCacheManager(appComponentImpl.repositoryModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));

          case 7:
          // AppRepository reads ApiService (8), not DriverApiService (0). Its first run therefore
          // builds 8, then 1, then 2.
          return (T) new AppRepository(appComponentImpl.providesRemoteDataSourceProvider.get(), appComponentImpl.providesPreferencesProvider.get());

          case 8:
          // Fully qualified because the simple name ApiServiceFactory is bound by the import to
          // app.core.ApiServiceFactory, which case 0 uses. This is a different class, and it takes
          // ApiServiceModule instead of ApiModule.
          return (T) app.di.ApiServiceFactory.provideApiService(appComponentImpl.dataModule, appComponentImpl.providesRetrofitProvider.get());

          case 9:
          // The creator captures the provider fields, not their values. SupplierRepository is
          // fetched inside create, so building the worker factory does not build it; the first
          // worker created does, and later workers reuse the same singleton.
          return (T) new WorkerCreator() {
            @Override
            public LocationPeriodicWorker create(Context context, WorkerParameters parameters) {
              return new LocationPeriodicWorker(context, parameters, appComponentImpl.providesRepositoryProvider.get());
            }
          };

          case 10:
          // Same shape as case 9, for the other location worker, and it reads the same id-3
          // repository.
          return (T) new WorkerCreator() {
            @Override
            public LocationWorker create(Context context, WorkerParameters parameters) {
              return new LocationWorker(context, parameters, appComponentImpl.providesRepositoryProvider.get());
            }
          };

          case 11:
          return (T) new WorkerCreator() {
            @Override
            public UploadAndroidIdWorker create(Context context, WorkerParameters parameters) {
              // Unlike the two location workers, UploadAndroidIdWorker takes the DriverApiService (id
              // 0), not SupplierRepository.
              return new UploadAndroidIdWorker(context, parameters, appComponentImpl.providesApiServiceProvider.get());
            }
          };

          case 12:
          // app.location.SupplierRepository reads DriverApi (13), which itself needs Retrofit.
          return (T) new app.location.SupplierRepository(appComponentImpl.providesStateStoreProvider.get(), appComponentImpl.providesPreferencesProvider.get(), appComponentImpl.providesCacheManagerProvider.get());

          case 13:
          // DriverApi is created from ApiServiceModule (dataModule) and the shared Retrofit. Its
          // only reader is case 12.
          return (T) DriverApiFactory.provideDriverApi(appComponentImpl.dataModule, appComponentImpl.providesRetrofitProvider.get());

          case 14:
          // DataController depends on SupplierServiceImpl, so the first run of this case also triggers case
          // 15 and everything behind it. Most inject methods in this file read DataController, so
          // this chain is reached early.
          return (T) AuthManagerFactory.provideAuthManager(appComponentImpl.cacheModule, appComponentImpl.providesTaskManagerProvider.get());

          case 15:
          // SupplierServiceImpl takes nine arguments. Seven come from providers: GeoRepository 16,
          // OrderRepository 19, SupplierRepository 3, app.location.SupplierRepository 12, SupplierRepository2 21,
          // AutoAcceptRepository 23 and AppRepository 7. The other two are a CacheRepository and a
          // AreaRepository made new on each run of this case. A first DataController request (14)
          // therefore fans out widely, for example 14 → 15 → 19 → 20 → 1 → 2 to reach Gson.
          return (T) new SupplierServiceImpl(appComponentImpl.providesLocationRepositoryProvider.get(), appComponentImpl.providesTaskRepositoryProvider.get(), appComponentImpl.providesRepositoryProvider.get(), appComponentImpl.providesUserManagerProvider.get(), appComponentImpl.providesBalanceSourceProvider.get(), appComponentImpl.providesBalanceRepositoryProvider.get(), appComponentImpl.newLocalStore(), appComponentImpl.newRemoteStore(), appComponentImpl.providesSessionManagerProvider.get());

          case 16:
          // GeoRepository needs five bindings: MapApi 17, preferences 5, cache 6,
          // Geocoder 18 and Gson 2. Its provider is registered after 17 and 18 for that reason.
          return (T) new GeoRepository(appComponentImpl.providesGeocodeHelperProvider.get(), appComponentImpl.providesPreferencesProvider.get(), appComponentImpl.providesCacheManagerProvider.get(), appComponentImpl.providesGeocoderProvider.get(), appComponentImpl.providesGsonProvider.get());

          case 17:
          // MapApi is one of the Retrofit-backed APIs from ApiServiceModule, and case 16 is its
          // only reader.
          return (T) MapApiFactory.provideMapApi(appComponentImpl.dataModule, appComponentImpl.providesRetrofitProvider.get());

          case 18:
          // The Geocoder uses the Application, like the cache in case 6. It is read only by case
          // 16.
          return (T) GeocoderFactory.provideGeocoder(appComponentImpl.serviceModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));

          case 19:
          // OrderRepository reads OrderApi (20), preferences and cache. DriverPaymentActivity,
          // CodPaymentDialog and three view models also read it directly.
          return (T) new OrderRepository(appComponentImpl.providesRouteRepositoryProvider.get(), appComponentImpl.providesPreferencesProvider.get(), appComponentImpl.providesCacheManagerProvider.get());

          case 20:
          // OrderApi is created from ApiServiceModule and the shared Retrofit.
          return (T) OrderApiFactory.provideOrderApi(appComponentImpl.dataModule, appComponentImpl.providesRetrofitProvider.get());

          case 21:
          // SupplierRepository2 reads the one SupplierApi (4), as app.data.SupplierRepository does.
          // AutoAcceptRepository (23) reads AutoAssignApi (24), a different binding.
          return (T) new SupplierRepository2(appComponentImpl.providesLocalDataSourceProvider.get(), appComponentImpl.providesPreferencesProvider.get());

          case 23:
          // AutoAcceptRepository needs four bindings: AutoAssignApi (24), preferences (5), Gson
          // (2) and cache (6). A first get creates 24, and through it Retrofit, if they do not
          // exist yet.
          return (T) new AutoAcceptRepository(appComponentImpl.providesBalanceDataSourceProvider.get(), appComponentImpl.providesPreferencesProvider.get(), appComponentImpl.providesGsonProvider.get(), appComponentImpl.providesCacheManagerProvider.get());

          case 24:
          // AutoAssignApi is created from ApiServiceModule and the shared Retrofit. Only case 23
          // reads it.
          return (T) AutoAssignApiFactory.provideAutoAssignApi(appComponentImpl.dataModule, appComponentImpl.providesRetrofitProvider.get());

          // FreshchatManager and AppConfig (27) depend only on the context module, so they
          // pull in no network bindings.
          case 25:
          return (T) new FreshchatManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          case 26:
          // FileUploader reads GeoRepository and AppRepository, so its provider comes after
          // both in initialize.
          return (T) new FileUploader(appComponentImpl.providesLocationRepositoryProvider.get(), appComponentImpl.providesSessionManagerProvider.get());

          case 27:
          // AppConfig is built only from the application Context, so it can be created without
          // touching the network graph.
          return (T) new AppConfig(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          default:
          // Reached only by an id that has no case, such as 22. The thrown error carries the id,
          // which identifies the bad registration.
          throw new AssertionError(id);
        }
      }
    }

    /**
     * Builds a new map on each call, but its three values are the same memoized provider fields,
     * so every map hands out the same creators.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<String, Provider<WorkerCreator<? extends ListenableWorker>>> workerProviderMap(
        ) {
      // Keys are the fully qualified class names of the three workers and must match them exactly,
      // including the "woker" package segment. The raw Provider casts are needed because the three
      // fields are declared as Provider<Object>, while the map's value type is Provider<WorkerCreator<?
      // extends ListenableWorker>>. ImmutableMap.of throws IllegalArgumentException on a duplicate
      // key, so a copied entry fails at the first createWorkerFactory call.
      return ImmutableMap.<String, Provider<WorkerCreator<? extends ListenableWorker>>>of("com.garrefen.supplier2.workmanager.LocationPeriodicWorker", (Provider) locationPeriodicWorker_AssistedFactoryProvider, "com.garrefen.supplier2.workmanager.LocationWorker", (Provider) locationWorker_AssistedFactoryProvider, "com.garrefen.supplier.woker.UploadAndroidIdWorker", (Provider) uploadAndroidIdWorker_AssistedFactoryProvider);
    }

    /**
     * Builds a ServiceInjectorImpl for one Service. Each builder is meant for one build, and build
     * throws IllegalStateException if service was not called first.
     */
    private static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
      private final AppComponentImpl appComponentImpl;

      private Service service;

      private ServiceComponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
      }

      @Override
      public ServiceComponentBuilder service(Service service) {
        // A null service throws NullPointerException here, before build.
        this.service = Preconditions.checkNotNull(service);
        return this;
      }

      @Override
      public SupplierServiceEntryPoints build() {
        // Throws IllegalStateException naming Service when service(...) was never called.
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new ServiceInjectorImpl(appComponentImpl, service);
      }
    }

    /**
     * Service-level component with no providers of its own. Each injection reads the app-level
     * singletons, so services and activities share one instance of every binding.
     */
    private static final class ServiceInjectorImpl extends SupplierServiceEntryPoints {
      private final AppComponentImpl appComponentImpl;

      private final ServiceInjectorImpl serviceInjectorImpl = this;

      private ServiceInjectorImpl(AppComponentImpl appComponentImpl, Service service) {
        this.appComponentImpl = appComponentImpl;

      }

      /**
       * All three services receive only DataController.
       */
      @CanIgnoreReturnValue
      private FcmHandleService injectFcmHandleServiceMembers(FcmHandleService instance) {
        // The first call in the process to any service injector may build the whole id-14 chain on
        // the calling thread. Later calls only return the cached instance.
        FcmHandleServiceMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private LocationFetchingService injectLocationFetchingServiceMembers(LocationFetchingService instance) {
        // Receives the same id-14 instance that the other two services and the activities get.
        LocationFetchingServiceMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private LocationListenerService injectLocationListenerServiceMembers(LocationListenerService instance) {
        LocationListenerServiceMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      /**
       * Entry point for the messaging service. It injects one member and nothing else.
       */
      @Override
      public void inject(FcmHandleService fcmHandleService) {
        injectFcmHandleServiceMembers(fcmHandleService);
      }

      @Override
      public void injectLocationFetchingService(LocationFetchingService locationFetchingService) {
        injectLocationFetchingServiceMembers(locationFetchingService);
      }

      @Override
      public void injectLocationListenerService(LocationListenerService locationListenerService) {
        injectLocationListenerServiceMembers(locationListenerService);
      }
    }

    /**
     * Collects the SavedStateHandleHolder that Hilt supplies before it builds the retained
     * component. build checks that the holder was set.
     */
    private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
      private final AppComponentImpl appComponentImpl;

      private SavedStateHandleHolder savedStateHandleHolder;

      private ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
      }

      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        // A null holder throws NullPointerException here, so the later build check fails only when
        // the setter was skipped altogether.
        this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
        return this;
      }

      @Override
      public SupplierViewEntryPoints build() {
        // Throws IllegalStateException naming SavedStateHandleHolder when the holder is missing.
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new ActivityRetainedComponentImpl(appComponentImpl);
      }
    }

    /**
     * Retained component, one for each retained activity scope. Its activity and view-model
     * children reach app bindings through appComponentImpl and take only the lifecycle object from
     * here.
     */
    private static final class ActivityRetainedComponentImpl extends SupplierViewEntryPoints {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

      /**
       * Despite its name, this field yields the ActivityRetainedLifecycle. DoubleCheck makes it
       * one object for this retained component, and a different retained component gets its own.
       */
      private Provider<ActivityRetainedLifecycle> viewModelBuilderProvider;

      private ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        initialize();

      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Registered with id 0, which is the only case ActivityRetainedProvider handles.
        this.viewModelBuilderProvider = DoubleCheck.provider(new ActivityRetainedProvider<>(appComponentImpl, activityRetainedComponentImpl, 0));
      }

      @Override
      public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // Every call on this component returns the same lifecycle object, created on the first
        // call.
        return viewModelBuilderProvider.get();
      }

      @Override
      public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a new builder. Activities built from it share this retained component
        // and therefore its lifecycle.
        return new ActivityComponentBuilder(appComponentImpl, activityRetainedComponentImpl);
      }

      /**
       * Provider for bindings scoped to the retained component. Only id 0 exists, and any other id
       * throws AssertionError on get.
       */
      private static final class ActivityRetainedProvider<T> implements Provider<T> {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final int id;

        ActivityRetainedProvider(AppComponentImpl appComponentImpl,
            ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
          this.appComponentImpl = appComponentImpl;
          this.activityRetainedComponentImpl = activityRetainedComponentImpl;
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          switch (id) {
            case 0:
            // The lifecycle comes from Hilt's lifecycle module with no inputs. The DoubleCheck
            // wrapper in initialize is what keeps it to one per component.
            return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

            default:
            throw new AssertionError(id);
          }
        }
      }
    }

    /**
     * Needs a non-null Activity before build. Each ActivityCImpl it builds shares the retained
     * component passed in.
     */
    private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private Activity activity;

      private ActivityComponentBuilder(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      }

      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        // A null activity throws NullPointerException here.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public SupplierEntryPoints build() {
        // Throws IllegalStateException naming Activity when activity(...) was never called.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(appComponentImpl, activityRetainedComponentImpl, activity);
      }
    }

    /**
     * Activity-level component. It has no providers of its own, and each inject method writes
     * app-level singletons into the activity's members.
     */
    private static final class ActivityCImpl extends SupplierEntryPoints {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ActivityCImpl activityCImpl = this;

      private ActivityCImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activity) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;

      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Builds a new key map and a new ViewModelComponentBuilder on each call. Any view-model
        // component made from it shares this activity's retained component.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(appComponentImpl, activityRetainedComponentImpl));
      }

      @Override
      public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a new builder. Fragments built from it share this activity component
        // and its view-model key set.
        return new FragmentComponentBuilder(appComponentImpl, activityRetainedComponentImpl, activityCImpl);
      }

      @CanIgnoreReturnValue
      private TrainingActivity injectTrainingActivityMembers(TrainingActivity instance) {
        // Like many activity injectors below, this reads only the id-14 binding. If it is the
        // first such read in the process, it builds the twenty-binding chain before returning.
        TrainingActivityMembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private UniformInfoActivity injectUniformInfoActivityMembers(UniformInfoActivity instance) {
        UniformInfoActivityMembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private UpdateDocumentsActivity injectUpdateDocumentsActivityMembers(UpdateDocumentsActivity instance) {
        // The injector method is called injectStore but receives the id-14 binding. Member names
        // here do not tell the injected type.
        UpdateDocumentsActivity_MembersInjector.injectStore(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private UpdatePhotoActivity injectUpdatePhotoActivityMembers(UpdatePhotoActivity instance) {
        // injectActivity also receives the id-14 binding, not an Activity.
        UpdatePhotoActivity_MembersInjector.injectActivity(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private VNPayActivity injectVNPayActivityMembers(VNPayActivity instance) {
        VNPayMembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private WithdrawalActivity injectWithdrawalActivityMembers(WithdrawalActivity instance) {
        WithdrawalMembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      /**
       * injectSettings receives the FileUploader and injectStore the DataController.
       */
      @CanIgnoreReturnValue
      private ZendeskHelpActivity injectZendeskHelpActivityMembers(ZendeskHelpActivity instance) {
        // FileUploader (id 26) may create GeoRepository (16) and AppRepository (7) on its first
        // get, before the id-14 read on the next line.
        ZendeskHelpActivity_MembersInjector.injectSettings(instance, appComponentImpl.providesZendeskHelperProvider.get());
        ZendeskHelpActivity_MembersInjector.injectStore(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private ActivatePhoneActivity injectActivatePhoneActivityMembers(ActivatePhoneActivity instance) {
        ActivatePhoneActivity_MembersInjector.injectActivity(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private AddressPickerActivity injectAddressPickerActivityMembers(AddressPickerActivity instance) {
        AddressPickerActivity_MembersInjector.injectActivity(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private AnnouncementDetailActivity injectAnnouncementDetailActivityMembers(
          AnnouncementDetailActivity instance) {
        AnnouncementDetailMembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private AutoAcceptFilterActivity injectAutoAcceptFilterActivityMembers(
          AutoAcceptFilterActivity instance) {
        AutoAcceptFilterMembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      /**
       * The library chat activity receives app.location.SupplierRepository, not DataController like most activities here.
       */
      @CanIgnoreReturnValue
      private BaseChatActivity injectBaseChatActivityMembers(BaseChatActivity instance) {
        // Does not read id 14. Opening only this screen first creates id 12 and DriverApi (13)
        // without building SupplierServiceImpl.
        BaseChatActivityInjector.injectDependency(instance, appComponentImpl.providesUserManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private DepositActivity injectDepositActivityMembers(DepositActivity instance) {
        DepositMembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private DocumentSubmittedActivity injectDocumentSubmittedActivityMembers(
          DocumentSubmittedActivity instance) {
        DocumentSubmittedActivity_MembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private DriverDocumentsActivity injectDriverDocumentsActivityMembers(
          DriverDocumentsActivity instance) {
        DriverDocumentsActivity_MembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      /**
       * injectSettings receives the OrderRepository and injectUser the DataController;
       * DriverPaymentFragment gets the same two values.
       */
      @CanIgnoreReturnValue
      private DriverPaymentActivity injectDriverPaymentActivityMembers(DriverPaymentActivity instance) {
        // Reading OrderRepository (19) first creates OrderApi (20) and Retrofit if needed. The
        // id-14 read that follows then finds 19 already cached.
        DriverPaymentMembersInjector.injectSettings(instance, appComponentImpl.providesTaskRepositoryProvider.get());
        DriverPaymentMembersInjector.injectUser(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private GroupChatActivity injectGroupChatActivityMembers(GroupChatActivity instance) {
        GroupChatActivity_MembersInjector.injectStore(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private GroupOrderDetailActivity injectGroupOrderDetailActivityMembers(
          GroupOrderDetailActivity instance) {
        GroupOrderDetailActivity_MembersInjector.injectStore(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private HiddenReasonActivity injectHiddenReasonActivityMembers(HiddenReasonActivity instance) {
        HiddenReasonActivityMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private InsuranceActivity injectInsuranceActivityMembers(InsuranceActivity instance) {
        // injectDependency1 receives the id-14 binding, the same value as the plan-detail screen's
        // injector.
        InsuranceActivityMembersInjector.injectDependency1(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private InsurancePlanDetailActivity injectInsurancePlanDetailActivityMembers(
          InsurancePlanDetailActivity instance) {
        InsurancePlanDetailActivityMembersInjector.injectDependency1(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private InviteFriendActivity injectInviteFriendActivityMembers(InviteFriendActivity instance) {
        // injectFactory receives the id-14 binding, not a factory. ReceiveOrderActivity and
        // ReimbursementFeeActivity use the same naming.
        InviteFriendMembersInjector.injectFactory(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private ItemListActivity injectItemListActivityMembers(ItemListActivity instance) {
        ItemListActivity_MembersInjector.injectStore(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private LoginActivity injectLoginActivityMembers(LoginActivity instance) {
        LoginActivityMembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private ReceiveOrderActivity injectReceiveOrderActivityMembers(ReceiveOrderActivity instance) {
        ReceiveOrderMembersInjector.injectFactory(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private ReferralActivity injectReferralActivityMembers(ReferralActivity instance) {
        ReferralActivity_MembersInjector.injectActivity(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private RegisterActivity injectRegisterActivityMembers(RegisterActivity instance) {
        RegisterActivity_MembersInjector.injectActivity(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private ReimbursementFeeActivity injectReimbursementFeeActivityMembers(
          ReimbursementFeeActivity instance) {
        ReimbursementFeeMembersInjector.injectFactory(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      /**
       * injectSecondDependency takes the DataController and injectFirstDependency the
       * AppConfig. The names say nothing about which type goes where.
       */
      @CanIgnoreReturnValue
      private RouteStopDetailActivity injectRouteStopDetailActivityMembers(
          RouteStopDetailActivity instance) {
        RouteStopDetailActivityMembersInjector.injectSecondDependency(instance, appComponentImpl.providesAuthManagerProvider.get());
        // AppConfig (27) depends only on the Context. After the id-14 read on the line above, this
        // step adds no network work.
        RouteStopDetailActivityMembersInjector.injectFirstDependency(instance, appComponentImpl.providesAnalyticsHelperProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private SearchAddressActivity injectSearchAddressActivityMembers(SearchAddressActivity instance) {
        SearchAddressActivityMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private SettingActivity injectSettingActivityMembers(SettingActivity instance) {
        SettingActivity_MembersInjector.injectActivity(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private SupplierMainActivity injectSupplierMainActivityMembers(SupplierMainActivity instance) {
        // The id-14 binding is injected before the id-25 binding. Either order gives the same
        // instances, because the two chains share no binding.
        SupplierMainActivity_MembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        // The id-25 binding is built from the Context alone.
        SupplierMainActivity_MembersInjector.injectHelpDependency(instance, appComponentImpl.providesHelpRepositoryProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private TopUpActivity injectTopUpActivityMembers(TopUpActivity instance) {
        TopUpMembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      /**
       * Kept as an entry point with an empty body, because the activity has no members bound here.
       * Calling it is harmless and builds nothing.
       */
      @Override
      public void injectReimbursementLog(ReimbursementLogActivity reimbursementLogActivity) {
      }

      /**
       * Entry point that delegates to its private injector. Several overloads share the name
       * inject and are told apart only by parameter type.
       */
      @Override
      public void inject(DocumentSubmittedActivity documentSubmittedActivity) {
        injectDocumentSubmittedActivityMembers(documentSubmittedActivity);
      }

      /**
       * Empty: this activity takes no members from this component.
       */
      @Override
      public void injectPartnerService(PartnerServiceActivity partnerServiceActivity) {
      }

      @Override
      public void inject(AnnouncementDetailActivity announcementDetailActivity) {
        injectAnnouncementDetailActivityMembers(announcementDetailActivity);
      }

      @Override
      public void inject(AutoAcceptFilterActivity autoAcceptFilterActivity) {
        injectAutoAcceptFilterActivityMembers(autoAcceptFilterActivity);
      }

      @Override
      public void inject(TrainingActivity trainingActivity) {
        injectTrainingActivityMembers(trainingActivity);
      }

      @Override
      public void injectUpdatePhotoActivity(UpdatePhotoActivity updatePhotoActivity) {
        injectUpdatePhotoActivityMembers(updatePhotoActivity);
      }

      /**
       * Empty: no members are injected into the profile screen.
       */
      @Override
      public void injectProfile(ProfileActivity profileActivity) {
      }

      @Override
      public void inject(OrderDetailTabActivity orderDetailTabActivity) {
      }

      @Override
      public void inject(DriverBalanceActivity driverBalanceActivity) {
      }

      /**
       * Empty: the web-view activity from the library takes no members here.
       */
      @Override
      public void injectWebView(WebViewActivity webViewActivity) {
      }

      @Override
      public void inject(WithdrawalActivity withdrawalActivity) {
        injectWithdrawalActivityMembers(withdrawalActivity);
      }

      @Override
      public void inject(DepositActivity depositActivity) {
        injectDepositActivityMembers(depositActivity);
      }

      @Override
      public void injectActivity(ItemListActivity itemListActivity) {
        injectItemListActivityMembers(itemListActivity);
      }

      @Override
      public void injectInsuranceActivity(InsuranceActivity insuranceActivity) {
        injectInsuranceActivityMembers(insuranceActivity);
      }

      @Override
      public void inject(TopUpActivity topUpActivity) {
        injectTopUpActivityMembers(topUpActivity);
      }

      @Override
      public void injectActivity(GroupChatActivity groupChatActivity) {
        injectGroupChatActivityMembers(groupChatActivity);
      }

      /**
       * Entry point for the main screen. It receives both the id-14 and the id-25 bindings.
       */
      @Override
      public void injectSupplierMainActivity(SupplierMainActivity supplierMainActivity) {
        injectSupplierMainActivityMembers(supplierMainActivity);
      }

      @Override
      public void injectActivity(UpdateDocumentsActivity updateDocumentsActivity) {
        injectUpdateDocumentsActivityMembers(updateDocumentsActivity);
      }

      @Override
      public void inject(RouteStopDetailActivity routeStopDetailActivity) {
        injectRouteStopDetailActivityMembers(routeStopDetailActivity);
      }

      @Override
      public void inject(UniformInfoActivity uniformInfoActivity) {
        injectUniformInfoActivityMembers(uniformInfoActivity);
      }

      @Override
      public void injectReimbursementFee(ReimbursementFeeActivity reimbursementFeeActivity) {
        injectReimbursementFeeActivityMembers(reimbursementFeeActivity);
      }

      /**
       * Empty: nothing is injected.
       */
      @Override
      public void injectSelectHistoryActivity(SelectHistoryActivity selectHistoryActivity) {
      }

      @Override
      public void injectChatActivity(BaseChatActivity baseChatActivity) {
        injectBaseChatActivityMembers(baseChatActivity);
      }

      /** Hilt 2.56 asks for the view-model classes as a class-keyed map; the names below give them. */
      private Map<Class<?>, Boolean> getViewModelKeys() {
        // Builds string keys first. LazyClassKeyMap then matches them against classes by name, so
        // no view-model class has to be loaded just to build this map.
        ImmutableMap.Builder<String, Boolean> keys = ImmutableMap.builder();
        // The names come from an ImmutableSet, which has already dropped duplicates. The builder
        // therefore never sees a repeated key, and build will not throw on duplicates.
        for (String name : getEntryPointNames()) {
          // The value is always TRUE. Only the presence of a class name matters to the factory,
          // which routes that view model through the Hilt map.
          keys.put(name, Boolean.TRUE);
        }
        return LazyClassKeyMap.of(keys.build());
      }

      /**
       * Returns nineteen names when all are distinct. Six come from provider methods instead of
       * class literals, and any of them that repeats another name is silently dropped by
       * ImmutableSet.of, which leaves fewer keys. A null name throws NullPointerException. The
       * list has to agree with getHiltViewModelMap's nineteen keys, or a view model is either not
       * routed through Hilt or has no provider.
       */
      public Set<String> getEntryPointNames() {
        return ImmutableSet.<String>of(AnnouncementsViewModelNameFactory.provideAnnouncementsViewModelName(), AutoAcceptViewModelKeyProvider.getViewModelKey(), BankViewModelClassNameProvider.provide(), DepositViewModel.class.getName(), DriverRecordsViewModel.class.getName(), HiddenReasonViewModelKeyProvider.provide(), new String[]{ViewModelNameProvider.getViewModelName(), OrderDetailViewModel.class.getName(), PartnerServiceViewModelKeyProvider.viewModelKey(), PodViewModel.class.getName(), ProfileViewModel.class.getName(), QRViewModel.class.getName(), RatingViewModel.class.getName(), RegisterDocumentViewModel.class.getName(), ReimbursementLogViewModelKeyProvider.viewModelKey(), ReportViewModel.class.getName(), StatisticViewModel.class.getName(), TasksViewModel.class.getName(), VehicleViewModelClassName.getClassName()});
      }

      /**
       * Empty: this screen takes no members here.
       */
      @Override
      public void inject(DepositDetailActivity depositDetailActivity) {
      }

      @Override
      public void inject(HiddenReasonActivity hiddenReasonActivity) {
        injectHiddenReasonActivityMembers(hiddenReasonActivity);
      }

      @Override
      public void injectSearchAddressActivity(SearchAddressActivity searchAddressActivity) {
        injectSearchAddressActivityMembers(searchAddressActivity);
      }

      @Override
      public void injectInsurancePlanDetailActivity(InsurancePlanDetailActivity insurancePlanDetailActivity) {
        injectInsurancePlanDetailActivityMembers(insurancePlanDetailActivity);
      }

      @Override
      public void injectOrderDetailActivity(OrderDetailActivity orderDetailActivity) {
      }

      /**
       * Empty: the bank screen takes no members here. Its view model comes through the Hilt map
       * instead.
       */
      @Override
      public void inject(BankActivity bankActivity) {
      }

      @Override
      public void injectActivity(ZendeskHelpActivity zendeskHelpActivity) {
        injectZendeskHelpActivityMembers(zendeskHelpActivity);
      }

      @Override
      public void injectStopDetailV1Activity(StopDetailV1Activity stopDetailV1Activity) {
      }

      @Override
      public void injectInviteFriend(InviteFriendActivity inviteFriendActivity) {
        injectInviteFriendActivityMembers(inviteFriendActivity);
      }

      @Override
      public void inject(VNPayActivity vnPayActivity) {
        injectVNPayActivityMembers(vnPayActivity);
      }

      @Override
      public void inject(UpdateServiceActivity updateServiceActivity) {
      }

      @Override
      public void inject(LoginActivity loginActivity) {
        injectLoginActivityMembers(loginActivity);
      }

      @Override
      public void injectActivity(GroupOrderDetailActivity groupOrderDetailActivity) {
        injectGroupOrderDetailActivityMembers(groupOrderDetailActivity);
      }

      @Override
      public void injectReceiveOrder(ReceiveOrderActivity receiveOrderActivity) {
        injectReceiveOrderActivityMembers(receiveOrderActivity);
      }

      @Override
      public void injectQRCode(QRCodeActivity qRCodeActivity) {
      }

      @Override
      public void injectAddressPickerActivity(AddressPickerActivity addressPickerActivity) {
        injectAddressPickerActivityMembers(addressPickerActivity);
      }

      @Override
      public void injectActivatePhoneActivity(ActivatePhoneActivity activatePhoneActivity) {
        injectActivatePhoneActivityMembers(activatePhoneActivity);
      }

      @Override
      public void injectPartnerServiceCompose(PartnerServiceActivityCompose partnerServiceActivityCompose) {
      }

      /**
       * Empty: nothing is injected into a plain FragmentActivity here.
       */
      @Override
      public void injectFragmentActivity(FragmentActivity fragmentActivity) {
      }

      @Override
      public void injectSettingActivity(SettingActivity settingActivity) {
        injectSettingActivityMembers(settingActivity);
      }

      @Override
      public void injectDriverPaymentActivity(DriverPaymentActivity driverPaymentActivity) {
        injectDriverPaymentActivityMembers(driverPaymentActivity);
      }

      @Override
      public void injectDeleteDriverAccountActivity(DeleteDriverAccountActivity deleteDriverAccountActivity) {
      }

      @Override
      public void injectRegisterActivity(RegisterActivity registerActivity) {
        injectRegisterActivityMembers(registerActivity);
      }

      @Override
      public void inject(DriverDocumentsActivity driverDocumentsActivity) {
        injectDriverDocumentsActivityMembers(driverDocumentsActivity);
      }

      @Override
      public void injectReferralActivity(ReferralActivity referralActivity) {
        injectReferralActivityMembers(referralActivity);
      }

      /**
       * Needs a non-null Fragment before build. Every FragmentCImpl it builds shares this activity
       * component.
       */
      private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityCImpl activityCImpl;

        private Fragment fragment;

        private FragmentComponentBuilder(AppComponentImpl appComponentImpl,
            ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl) {
          this.appComponentImpl = appComponentImpl;
          this.activityRetainedComponentImpl = activityRetainedComponentImpl;
          this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          // A null fragment throws NullPointerException here.
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public SupplierBindingEntryPoints build() {
          // Throws IllegalStateException naming Fragment when fragment(...) was never called.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(appComponentImpl, activityRetainedComponentImpl, activityCImpl, fragment);
        }
      }

      /**
       * Fragment-level component. Like the activity component, it has no providers of its own and
       * writes app-level singletons into fragments and dialogs.
       */
      private static final class FragmentCImpl extends SupplierBindingEntryPoints {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl = this;

        private FragmentCImpl(AppComponentImpl appComponentImpl,
            ActivityRetainedComponentImpl activityRetainedComponentImpl,
            ActivityCImpl activityCImpl, Fragment fragment) {
          this.appComponentImpl = appComponentImpl;
          this.activityRetainedComponentImpl = activityRetainedComponentImpl;
          this.activityCImpl = activityCImpl;

        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Delegates to the parent activity, so a fragment's view models use the same key set and
          // share the same retained component as the activity's view models. Each call still
          // creates a new factory.
          return activityCImpl.getHiltInternalFactoryFactory();
        }

        /** BankOtpDialog has no injected members. */
        @Override
        public void inject(com.garrefen.supplier2.bank.BankOtpDialog fragment) {
        }

        /** The document update screens' shared base (documents' VaccinationDocumentFragment). */
        @Override
        public void inject(com.garrefen.supplier.document.update.DocumentUpdateFragment instance) {
          // Uses the same shared injector as the criminal-record, family-register and
          // vehicle-photo fragments. All four receive the id-14 binding.
          DocumentPageMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        }

        @CanIgnoreReturnValue
        private UserBalanceFragment injectUserBalanceFragmentMembers(UserBalanceFragment instance) {
          // The injector method is called injectImageLoader but receives the id-14 binding.
          UserBalanceFieldInjector.injectImageLoader(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private VaccinationInfoFragment injectVaccinationInfoFragmentMembers(VaccinationInfoFragment instance) {
          VaccinationInfoFragment_MembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private DepositFragment injectDepositFragmentMembers(DepositFragment instance) {
          // Assigns the field directly instead of calling a members injector. The field has to
          // stay visible from this package, or this line stops compiling.
          instance.dataController = appComponentImpl.providesAuthManagerProvider.get();
          return instance;
        }

        @CanIgnoreReturnValue
        private OrderDetailFragment2 injectOrderDetailFragmentMembers(
            OrderDetailFragment2 instance) {
          OrderDetailFragment_MembersInjector.injectStore(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private GroupOrderDetailActivityFragment injectGroupOrderDetailActivityFragmentMembers(
            GroupOrderDetailActivityFragment instance) {
          GroupOrderDetailActivityFragment_MembersInjector.injectStore(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private HelpFragment injectHelpFragmentMembers(HelpFragment instance) {
          HelpFragment_MembersInjector.injectStore(instance, appComponentImpl.providesAuthManagerProvider.get());
          // injectConfig receives the id-25 binding, and injectStore receives id 14.
          HelpFragment_MembersInjector.injectConfig(instance, appComponentImpl.providesHelpRepositoryProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private MoreFragment injectMoreFragmentMembers(MoreFragment instance) {
          // MoreFragment receives three values: id 14 through injectImageLoader, id 25 through
          // injectHelpCenter and AppConfig through injectAnalytics.
          ComponentFieldInjector.injectImageLoader(instance, appComponentImpl.providesAuthManagerProvider.get());
          ComponentFieldInjector.injectHelpCenter(instance, appComponentImpl.providesHelpRepositoryProvider.get());
          ComponentFieldInjector.injectAnalytics(instance, appComponentImpl.providesAnalyticsHelperProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private CodPaymentDialog injectDriverPaymentFragmentMembers(CodPaymentDialog instance) {
          // Same two values as DriverPaymentActivity, in the opposite order. The order does not
          // matter, because the first id-14 build creates OrderRepository (19) along the way
          // anyway.
          DriverPaymentFragmentMembersInjector.injectUser(instance, appComponentImpl.providesAuthManagerProvider.get());
          DriverPaymentFragmentMembersInjector.injectSettings(instance, appComponentImpl.providesTaskRepositoryProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private DriverDocumentFragment injectDriverDocumentFragmentMembers(
            DriverDocumentFragment instance) {
          // Fully qualified, and done through the base DocumentFragment injector, so
          // DriverDocumentFragment gets the member its base class declares.
          com.garrefen.supplier.document.DocumentFragment_MembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private ReimbursementSubmitDialog injectReimbursementFeeFragmentMembers(
            ReimbursementSubmitDialog instance) {
          // injectFactory receives the id-14 binding. WaitingFeeFragment uses the same injector.
          ReimbursementFragmentMembersInjector.injectFactory(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        /**
         * StopDetailV1Fragment takes DataController, GeoRepository and AppConfig, each
         * from a shared app provider.
         */
        @CanIgnoreReturnValue
        private StopDetailV1Fragment injectStopDetailV1FragmentMembers(StopDetailV1Fragment instance) {
          StopDetailV1Fragment_MembersInjector.injectAuthManager(instance, appComponentImpl.providesAuthManagerProvider.get());
          // GeoRepository (16) is the shared instance that SupplierServiceImpl and FileUploader
          // also hold.
          StopDetailV1Fragment_MembersInjector.injectLocationRepository(instance, appComponentImpl.providesLocationRepositoryProvider.get());
          StopDetailV1Fragment_MembersInjector.injectAnalyticsHelper(instance, appComponentImpl.providesAnalyticsHelperProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private TasksContainerFragment injectTaskFragmentMembers(TasksContainerFragment instance
            ) {
          // A fragment injected through an injector named for an activity. It receives the id-14
          // binding.
          TaskActivityMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private TaskMapFragment injectTaskDetailFragmentMembers(
            TaskMapFragment instance) {
          // Uses the FragmentMembersInjector imported from the task package, unlike the
          // location-picker dialog further down.
          FragmentMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        /**
         * WaitingFeeFragment inherits ReimbursementSubmitDialog's injected data controller.
         */
        @CanIgnoreReturnValue
        private WaitingFeeFragment injectReimbursementLogFragmentMembers(
            WaitingFeeFragment instance) {
          // The same injector call as for ReimbursementSubmitDialog, applied to a
          // WaitingFeeFragment instance.
          ReimbursementFragmentMembersInjector.injectFactory(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private UpdateCriminalRecordFragment injectUpdateCriminalRecordFragmentMembers(
            UpdateCriminalRecordFragment instance) {
          // Shares DocumentPageMembersInjector with the other document-update pages.
          DocumentPageMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private UpdateDocumentsFragment injectUpdateDocumentsFragmentMembers(
            UpdateDocumentsFragment instance) {
          UpdateDocumentsFragment_MembersInjector.injectStore(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private UpdateFamilyRegisterFragment injectUpdateFamilyRegisterFragmentMembers(
            UpdateFamilyRegisterFragment instance) {
          DocumentPageMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private UpdateInformationFragment injectUpdateInformationFragmentMembers(
            UpdateInformationFragment instance) {
          // Receives the id-14 binding, like the required-photos and vaccination fragments.
          UpdateInformationFragment_MembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private UpdateRequiredPhotosFragment injectUpdateRequiredPhotosFragmentMembers(
            UpdateRequiredPhotosFragment instance) {
          UpdateRequiredPhotosFragment_MembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private UpdateVehiclePhotoFragment injectUpdateVehiclePhotoFragmentMembers(
            UpdateVehiclePhotoFragment instance) {
          DocumentPageMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        /**
         * Entry point that delegates. OrderDetailFragment2 is injected through
         * OrderDetailFragment_MembersInjector.injectStore.
         */
        @Override
        public void injectFragment(OrderDetailFragment2 instance) {
          injectOrderDetailFragmentMembers(instance);
        }

        @Override
        public void injectDriverPaymentFragment(CodPaymentDialog instance) {
          injectDriverPaymentFragmentMembers(instance);
        }

        @Override
        public void inject(TasksContainerFragment instance) {
          injectTaskFragmentMembers(instance);
        }

        @Override
        public void injectStopDetailV1Fragment(StopDetailV1Fragment instance) {
          injectStopDetailV1FragmentMembers(instance);
        }

        @Override
        public void injectFragment(HelpFragment helpFragment) {
          injectHelpFragmentMembers(helpFragment);
        }

        /**
         * Empty: the records fragment takes no members here. Its view model comes through the Hilt
         * map.
         */
        @Override
        public void injectDriverRecordsFragment(DriverRecordsFragment driverRecordsFragment) {
        }

        @Override
        public void inject(UpdateRequiredPhotosFragment updateRequiredPhotosFragment) {
          injectUpdateRequiredPhotosFragmentMembers(updateRequiredPhotosFragment);
        }

        @Override
        public void injectFragment(MoreFragment instance) {
          injectMoreFragmentMembers(instance);
        }

        @Override
        public void inject(UpdateInformationFragment updateInformationFragment) {
          injectUpdateInformationFragmentMembers(updateInformationFragment);
        }

        @Override
        public void injectFragment(WaitingFeeFragment instance) {
          injectReimbursementLogFragmentMembers(instance);
        }

        @Override
        public void inject(TaskMapFragment instance) {
          injectTaskDetailFragmentMembers(instance);
        }

        @Override
        public void injectFragment(UpdateVehiclePhotoFragment updateVehiclePhotoFragment) {
          injectUpdateVehiclePhotoFragmentMembers(updateVehiclePhotoFragment);
        }

        @Override
        public void injectFragment(UpdateFamilyRegisterFragment instance) {
          injectUpdateFamilyRegisterFragmentMembers(instance);
        }

        @Override
        public void inject(UpdateCriminalRecordFragment instance) {
          injectUpdateCriminalRecordFragmentMembers(instance);
        }

        /**
         * Empty: the bank list fragment takes no members here.
         */
        @Override
        public void inject(ListBankFragment listBankFragment) {
        }

        @Override
        public void injectDepositFragment(DepositFragment instance) {
          injectDepositFragmentMembers(instance);
        }

        @Override
        public void injectFragment(UpdateDocumentsFragment updateDocumentsFragment) {
          injectUpdateDocumentsFragmentMembers(updateDocumentsFragment);
        }

        @Override
        public void inject(BankAccountBuildingFragment bankAccountBuildingFragment) {
        }

        @Override
        public void inject(DriverDocumentFragment instance) {
          injectDriverDocumentFragmentMembers(instance);
        }

        @Override
        public void injectFragment(GroupOrderDetailActivityFragment instance) {
          injectGroupOrderDetailActivityFragmentMembers(instance);
        }

        @Override
        public void injectFragment(ReimbursementSubmitDialog instance) {
          injectReimbursementFeeFragmentMembers(instance);
        }

        /**
         * Empty: the announcement fragment takes no members here.
         */
        @Override
        public void injectFragment(AnnouncementFragment announcementFragment) {
        }

        @Override
        public void inject(VaccinationInfoFragment vaccinationInfoFragment) {
          injectVaccinationInfoFragmentMembers(vaccinationInfoFragment);
        }

        @Override
        public void injectUserBalance(UserBalanceFragment userBalanceFragment) {
          injectUserBalanceFragmentMembers(userBalanceFragment);
        }

        @Override
        public void inject(app.location.picker.LocationPickerDialog instance) {
          // Fully qualified because the simple name FragmentMembersInjector is already imported
          // from the task package. This is a different class.
          app.location.picker.FragmentMembersInjector.injectField(instance, appComponentImpl.providesAuthManagerProvider.get());
        }

        @Override
        public void inject(app.dialog2.TempBlockedDialog instance) {
          app.dialog2.TempBlockedDialogMembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        }

        /**
         * HeatmapOptionsDialog declares no injected fields.
         */
        @Override
        public void inject(app.dialog2.HeatmapOptionsDialog instance) {
        }

        @Override
        public void inject(app.dialog2.PodPaymentDialog instance) {
          app.dialog2.PodPaymentDialogMembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        }

        @Override
        public void inject(app.dialog2.ItemDescriptionDialog instance) {
          // injectApiController receives FileUploader (26), not the id-14 binding. Its first get
          // can create GeoRepository and AppRepository.
          app.dialog2.ItemDescriptionDialogMembersInjector.injectApiController(instance, appComponentImpl.providesZendeskHelperProvider.get());
        }

        /**
         * Named bind rather than inject, but it works the same way: it writes the id-14 binding
         * into the dialog.
         */
        @Override
        public void bind(app.dialog2.DepositSuccessDialog instance) {
          app.dialog2.DepositSuccessDialogMembersInjector.injectDataController(instance, appComponentImpl.providesAuthManagerProvider.get());
        }

        @Override
        public void injectDeliveryConfirmDialog(app.dialogs.DeliveryConfirmDialog instance) {
          // Direct field write. The dataController field must be reachable from this package.
          instance.dataController = appComponentImpl.providesAuthManagerProvider.get();
        }

        @Override
        public void inject(app.dialogs.VehicleDialog instance) {
          instance.dataController = appComponentImpl.providesAuthManagerProvider.get();
        }

        @Override
        public void inject(app.dialogs.CancelReasonDialog instance) {
          // The field named viewModelFactory receives AppConfig (27). baseRepository, on the next
          // line, receives AppRepository (7).
          instance.viewModelFactory = appComponentImpl.providesAnalyticsHelperProvider.get();
          instance.baseRepository = appComponentImpl.providesSessionManagerProvider.get();
        }

        @Override
        public void inject(app.dialogs.CancelReasonDialog2 instance) {
          instance.dataController = appComponentImpl.providesAuthManagerProvider.get();
        }

        @Override
        public void inject(app.dialogs.CancelReasonDialog3 instance) {
          instance.dataController = appComponentImpl.providesAuthManagerProvider.get();
        }

        @Override
        public void inject(app.dialogs.ReportInfoDialog instance) {
          instance.dataController = appComponentImpl.providesAuthManagerProvider.get();
        }

        @Override
        public void inject(app.dialogs.PodDialog instance) {
          // The field named repository receives the id-14 binding.
          instance.repository = appComponentImpl.providesAuthManagerProvider.get();
        }
      }
    }

    /**
     * Requires both a SavedStateHandle and a ViewModelLifecycle before build. The factory made in
     * getHiltInternalFactoryFactory supplies them.
     */
    private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      /**
       * Despite their names, lifecycleOwner holds the SavedStateHandle and savedStateOwner holds
       * the ViewModelLifecycle.
       */
      private SavedStateHandle lifecycleOwner;

      private ViewModelLifecycle savedStateOwner;

      private ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      }

      @Override
      public ViewModelComponentBuilder savedStateHandle(SavedStateHandle lifecycleOwner) {
        // A null handle throws NullPointerException here.
        this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
        return this;
      }

      @Override
      public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle savedStateOwner) {
        this.savedStateOwner = Preconditions.checkNotNull(savedStateOwner);
        return this;
      }

      @Override
      public SupplierBroadcastEntryPoints build() {
        // Each missing value throws IllegalStateException naming its type. The handle is checked
        // first.
        Preconditions.checkBuilderRequirement(lifecycleOwner, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(savedStateOwner, ViewModelLifecycle.class);
        return new ViewModelCImpl(appComponentImpl, activityRetainedComponentImpl, lifecycleOwner, savedStateOwner);
      }
    }

    /**
     * View-model component, built for each view-model creation. It registers nineteen providers,
     * and each one constructs a new view model from app-level singletons.
     */
    private static final class ViewModelCImpl extends SupplierBroadcastEntryPoints {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelCImpl viewModelCImpl = this;

      /**
       * These providers are not wrapped in DoubleCheck. Each get creates a new view-model
       * instance, and any reuse must come from whoever holds the result.
       */
      private Provider<AnnouncementsViewModel> announcementsViewModelProvider;

      private Provider<AutoAcceptViewModel> autoAcceptViewModelProvider;

      private Provider<BankViewModel> bankViewModelProvider;

      private Provider<DepositViewModel> depositViewModelProvider;

      private Provider<DriverRecordsViewModel> driverRecordsViewModelProvider;

      private Provider<HiddenReasonViewModel> hiddenReasonViewModelProvider;

      private Provider<ItemDescriptionDialogViewModel> itemDescriptionDialogViewModelProvider;

      private Provider<OrderDetailViewModel> orderDetailViewModelProvider;

      private Provider<PartnerServiceViewModel> partnerServiceViewModelProvider;

      private Provider<PodViewModel> podViewModelProvider;

      private Provider<ProfileViewModel> profileViewModelProvider;

      private Provider<QRViewModel> qRViewModelProvider;

      private Provider<RatingViewModel> ratingViewModelProvider;

      private Provider<RegisterDocumentViewModel> registerDocumentViewModelProvider;

      private Provider<ReimbursementLogViewModel> reimbursementLogViewModelProvider;

      private Provider<ReportViewModel> reportViewModelProvider;

      private Provider<StatisticViewModel> statisticViewModelProvider;

      private Provider<TasksViewModel> tasksViewModelProvider;

      private Provider<VehicleViewModel> vehicleViewModelProvider;

      private ViewModelCImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          SavedStateHandle lifecycleOwnerParam, ViewModelLifecycle savedStateOwnerParam) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;

        initialize(lifecycleOwnerParam, savedStateOwnerParam);

      }

      @SuppressWarnings("unchecked")
      private void initialize(final SavedStateHandle lifecycleOwnerParam,
          final ViewModelLifecycle savedStateOwnerParam) {
        // Ids 0 to 18 follow the alphabetical order of the view-model classes, and
        // ViewModelProvider.get uses the same order. The id here has to match both the type
        // argument inferred from the field and the key used in getHiltViewModelMap.
        this.announcementsViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 0);

        this.autoAcceptViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 1);

        this.bankViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 2);

        this.depositViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 3);

        this.driverRecordsViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 4);

        this.hiddenReasonViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 5);

        this.itemDescriptionDialogViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 6);

        this.orderDetailViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 7);

        this.partnerServiceViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 8);

        this.podViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 9);

        this.profileViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 10);

        this.qRViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 11);

        this.ratingViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 12);

        this.registerDocumentViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 13);

        this.reimbursementLogViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 14);

        this.reportViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 15);

        this.statisticViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 16);

        this.tasksViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 17);

        this.vehicleViewModelProvider = new ViewModelProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 18);

      }

      @Override
      public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Empty: none of these view models is created through an assisted factory.
        return ImmutableMap.of();
      }

      @SuppressWarnings({"unchecked", "rawtypes"})
      @Override
      public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // Builds a new map on each call with nineteen string keys that must equal each class's
        // full name, since LazyClassKeyMap looks classes up by name. A repeated key makes build
        // throw IllegalArgumentException. The raw Provider casts are needed because each field has
        // a different type argument.
        return LazyClassKeyMap.of(ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(19).put("com.garrefen.supplier2.annoucement.AnnouncementsViewModel", ((Provider) announcementsViewModelProvider)).put("com.garrefen.supplier.autoaccept.AutoAcceptViewModel", ((Provider) autoAcceptViewModelProvider)).put("com.garrefen.supplier2.bank.BankViewModel", ((Provider) bankViewModelProvider)).put("com.garrefen.supplier.balance.ui.deposit.DepositViewModel", ((Provider) depositViewModelProvider)).put("com.garrefen.supplier2.record.DriverRecordsViewModel", ((Provider) driverRecordsViewModelProvider)).put("com.garrefen.supplier.task.HiddenReasonViewModel", ((Provider) hiddenReasonViewModelProvider)).put("com.garrefen.supplier.dialog.ItemDescriptionDialogViewModel", ((Provider) itemDescriptionDialogViewModelProvider)).put("com.garrefen.supplier2.orderdetail.viewmodel.OrderDetailViewModel", ((Provider) orderDetailViewModelProvider)).put("com.garrefen.supplier.partnerservices.PartnerServiceViewModel", ((Provider) partnerServiceViewModelProvider)).put("com.garrefen.supplier2.dialog.viewodel.PodViewModel", ((Provider) podViewModelProvider)).put("com.garrefen.supplier2.setting.ProfileViewModel", ((Provider) profileViewModelProvider)).put("com.garrefen.supplier.qrcode.ui.QRViewModel", ((Provider) qRViewModelProvider)).put("com.garrefen.supplier2.rating.RatingViewModel", ((Provider) ratingViewModelProvider)).put("com.garrefen.supplier2.register.RegisterDocumentViewModel", ((Provider) registerDocumentViewModelProvider)).put("com.garrefen.supplier.reimbursement.ReimbursementLogViewModel", ((Provider) reimbursementLogViewModelProvider)).put("com.garrefen.supplier2.report.ReportViewModel", ((Provider) reportViewModelProvider)).put("com.garrefen.supplier.statistic.StatisticViewModel", ((Provider) statisticViewModelProvider)).put("com.garrefen.supplier2.task.TasksViewModel", ((Provider) tasksViewModelProvider)).put("com.garrefen.supplier2.register.viewmodel.VehicleViewModel", ((Provider) vehicleViewModelProvider)).build());
      }

      /**
       * Provider for view models, keyed by id like ProviderFactory. It holds the component
       * references so each case can read app-level providers when get runs.
       */
      private static final class ViewModelProvider<T> implements Provider<T> {
        private final AppComponentImpl appComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ViewModelCImpl viewModelCImpl;

        private final int id;

        ViewModelProvider(AppComponentImpl appComponentImpl,
            ActivityRetainedComponentImpl activityRetainedComponentImpl,
            ViewModelCImpl viewModelCImpl, int id) {
          this.appComponentImpl = appComponentImpl;
          this.activityRetainedComponentImpl = activityRetainedComponentImpl;
          this.viewModelCImpl = viewModelCImpl;
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Each case reads its dependencies from app-level providers when it runs. For example,
          // TasksViewModel (17) reads OrderRepository and AutoAcceptRepository. A first OrderRepository
          // request in turn builds OrderApi (20) and Retrofit (1). An id with no case
          // throws AssertionError.
          switch (id) {
            case 0:
            // AnnouncementsViewModel takes SupplierRepository (3). Its first get creates
            // SupplierApi (4), Retrofit (1), Gson (2), AppExecutors (5) and the cache (6) if they
            // do not exist yet.
            return (T) new AnnouncementsViewModel(appComponentImpl.providesRepositoryProvider.get());

            case 1:
            // Reading the id-14 binding here may build its twenty-binding chain when no screen has
            // done so yet.
            return (T) new AutoAcceptViewModel(appComponentImpl.providesAuthManagerProvider.get());

            case 2:
            return (T) new BankViewModel(appComponentImpl.providesRepositoryProvider.get());

            case 3:
            return (T) new DepositViewModel(appComponentImpl.providesAuthManagerProvider.get());

            case 4:
            return (T) new DriverRecordsViewModel(appComponentImpl.providesAuthManagerProvider.get());

            case 5:
            return (T) new HiddenReasonViewModel(appComponentImpl.providesRepositoryProvider.get());

            case 6:
            // ItemDescriptionDialogViewModel takes OrderRepository (19), as
            // ReimbursementLogViewModel does in case 14.
            return (T) new ItemDescriptionDialogViewModel(appComponentImpl.providesTaskRepositoryProvider.get());

            case 7:
            return (T) new OrderDetailViewModel(appComponentImpl.providesAuthManagerProvider.get());

            case 8:
            return (T) new PartnerServiceViewModel(appComponentImpl.providesRepositoryProvider.get());

            case 9:
            return (T) new PodViewModel(appComponentImpl.providesRepositoryProvider.get());

            case 10:
            return (T) new ProfileViewModel(appComponentImpl.providesRepositoryProvider.get());

            case 11:
            return (T) new QRViewModel(appComponentImpl.providesAuthManagerProvider.get());

            case 12:
            // RatingViewModel and ReportViewModel take AppRepository (id 7).
            return (T) new RatingViewModel(appComponentImpl.providesSessionManagerProvider.get());

            case 13:
            // The only view model here that takes two repositories: id 12 first, then id 3.
            return (T) new RegisterDocumentViewModel(appComponentImpl.providesUserManagerProvider.get(), appComponentImpl.providesRepositoryProvider.get());

            case 14:
            return (T) new ReimbursementLogViewModel(appComponentImpl.providesTaskRepositoryProvider.get());

            case 15:
            return (T) new ReportViewModel(appComponentImpl.providesSessionManagerProvider.get());

            case 16:
            // StatisticViewModel takes id 12. Its first get creates DriverApi (13).
            return (T) new StatisticViewModel(appComponentImpl.providesUserManagerProvider.get());

            case 17:
            // Takes OrderRepository (19) and AutoAcceptRepository (23).
            return (T) new TasksViewModel(appComponentImpl.providesTaskRepositoryProvider.get(), appComponentImpl.providesBalanceRepositoryProvider.get());

            case 18:
            // VehicleViewModel takes SupplierRepository (3), like the bank, profile and pod view
            // models.
            return (T) new VehicleViewModel(appComponentImpl.providesRepositoryProvider.get());

            default:
            // Reached only by an id outside 0 to 18. It means a registration in initialize used a
            // number that has no case.
            throw new AssertionError(id);
          }
        }
      }
    }
  }
}
