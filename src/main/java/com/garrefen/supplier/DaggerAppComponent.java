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
import com.garrefen.supplier.cod.DriverPaymentFragment;
import com.garrefen.supplier.cod.DriverPaymentFragmentMembersInjector;
import com.garrefen.supplier.cod.DriverPaymentMembersInjector;
import com.garrefen.supplier.dialog.ItemDescriptionDialogViewModel;
import com.garrefen.supplier.document.DocumentSubmittedActivity;
import com.garrefen.supplier.document.DocumentSubmittedActivity_MembersInjector;
import com.garrefen.supplier.document.DriverDocumentFragment;
import com.garrefen.supplier.document.DriverDocumentFragment_MembersInjector;
import com.garrefen.supplier.document.DriverDocumentsActivity;
import com.garrefen.supplier.document.DriverDocumentsActivity_MembersInjector;
import com.garrefen.supplier.document.update.DocumentPageMembersInjector;
import com.garrefen.supplier.document.update.UpdateCriminalRecordFragment;
import com.garrefen.supplier.document.update.UpdateDocumentPageFragment;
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
import com.garrefen.supplier.orderdetail.OrderDetailFragment;
import com.garrefen.supplier.orderdetail.OrderDetailFragment_MembersInjector;
import com.garrefen.supplier.partnerservices.PartnerServiceActivity;
import com.garrefen.supplier.partnerservices.PartnerServiceActivityCompose;
import com.garrefen.supplier.partnerservices.PartnerServiceViewModel;
import com.garrefen.supplier.partnerservices.PartnerServiceViewModelKeyProvider;
import com.garrefen.supplier.profile.ProfileActivity;
import com.garrefen.supplier.qrcode.QRCodeActivity;
import com.garrefen.supplier.qrcode.ui.QRViewModel;
import com.garrefen.supplier.receiveorder.ReceiveOrderActivity;
import com.garrefen.supplier.receiveorder.ReceiveOrderActivity_MembersInjector;
import com.garrefen.supplier.referral.InviteFriendActivity;
import com.garrefen.supplier.referral.InviteFriendActivity_MembersInjector;
import com.garrefen.supplier.reimbursement.ReimbursementFeeActivity;
import com.garrefen.supplier.reimbursement.ReimbursementFeeActivity_MembersInjector;
import com.garrefen.supplier.reimbursement.ReimbursementFeeFragment;
import com.garrefen.supplier.reimbursement.ReimbursementLogActivity;
import com.garrefen.supplier.reimbursement.ReimbursementLogFragment;
import com.garrefen.supplier.reimbursement.ReimbursementLogViewModel;
import com.garrefen.supplier.reimbursement.ReimbursementLogViewModelKeyProvider;
import com.garrefen.supplier.reimbursement.ReimbursementMembersInjector;
import com.garrefen.supplier.searchaddress.SearchAddressActivity;
import com.garrefen.supplier.searchaddress.SearchAddressActivity_MembersInjector;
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
import com.garrefen.supplier.task.TaskDetailFragment;
import com.garrefen.supplier.task.TaskDetailFragment_MembersInjector;
import com.garrefen.supplier.task.TaskFragment;
import com.garrefen.supplier.task.TaskFragment_MembersInjector;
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
import com.garrefen.supplier2.bank.UpdateBankAccountFragment;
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
import com.garrefen.supplier2.setting.UpdateServicesFragment;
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

import app.analytics.AnalyticsHelper;
import app.announcement.AnnouncementFragment;
import app.announcement.AnnouncementsViewModelNameFactory;
import app.banks.BankSelectionDialog;
import app.core.ApiModule;
import app.core.ApiService;
import app.core.ApiServiceFactory;
import app.core.AuthManagerFactory;
import app.core.CoreModule;
import app.core.DataApiFactory;
import app.core.RetrofitClientFactory;
import app.core.RetrofitOptionsFactory;
import app.data.DataApi;
import app.data.LocalStore;
import app.data.RemoteStore;
import app.data.SupplierRepository;
import deposit.DepositFragment;
import app.deposit.DepositFragment_MembersInjector;
import app.deposit.DepositViewModelKeyProvider;
import app.di.ApiServiceModule;
import app.di.BalanceDataSourceFactory;
import app.di.CacheManagerFactory;
import app.di.DatabaseModule;
import app.di.GeocodeHelperFactory;
import app.di.GeocoderFactory;
import app.di.GsonFactory;
import app.di.NetworkModule;
import app.di.RemoteDataSourceFactory;
import app.di.RetrofitFactory;
import app.di.RouteRepositoryFactory;
import app.di.StateStoreFactory;
import app.di.VehicleSourceFactory;
import app.dialogs.AccountDialog;
import app.dialogs.AccountDialog_MembersInjector;
import app.dialogs.ActionDialog;
import app.dialogs.ActionDialog_MembersInjector;
import app.dialogs.ConfirmDialog;
import app.dialogs.ConfirmDialog_MembersInjector;
import app.dialogs.DeliveryConfirmDialog;
import app.dialogs.DeliveryConfirmDialog_MembersInjector;
import app.dialogs.FeedbackDialog;
import app.dialogs.FeedbackDialog_MembersInjector;
import app.dialogs.InfoDialog;
import app.dialogs.NoticeDialog;
import app.dialogs.NoticeDialog_MembersInjector;
import app.dialogs.StatusDialog;
import app.dialogs.StatusDialog_MembersInjector;
import app.items.ItemDescriptionDialogViewModelKeyProvider;
import app.items.ItemDescriptionFragment;
import app.items.ItemNoteFragment;
import app.items.ItemNoteFragment_MembersInjector;
import app.items.ItemPaymentFragment;
import app.items.ItemPaymentFragment_MembersInjector;
import app.items.ItemSupportFragment;
import app.items.ItemSupportFragment_MembersInjector;
import app.items.ItemsFragment;
import app.items.ItemsFragment_MembersInjector;
import app.manager.AuthManager;
import app.manager.TaskManager;
import app.more.MoreFragment;
import app.more.MoreFragment_MembersInjector;
import app.more.UserBalanceFieldInjector;
import app.orderdetail.OrderDetailViewModelKeyProvider;
import app.pod.PodViewModelKeyProvider;
import app.prefs.AppPreferences;
import app.profile.ProfileViewModelKeyProvider;
import app.qr.QRViewModelKeyProvider;
import app.rating.RatingViewModelKeyProvider;
import ixroria.DriverRecordsFragment;
import app.record.DriverRecordsViewModelKeyProvider;
import app.register.RegisterDocumentFragment;
import app.register.RegisterDocumentViewModelKeyProvider;
import app.report.ReportViewModelKeyProvider;
import app.repository.BalanceDataSource;
import app.repository.BalanceRepository;
import app.repository.BalanceSource;
import app.repository.GeocodeHelper;
import app.repository.LocationRepository;
import app.repository.RemoteDataSource;
import app.repository.RouteRepository;
import app.repository.SessionManager;
import app.repository.StateStore;
import app.repository.TaskRepository;
import app.repository.UserManager;
import app.repository.VehicleSource;
import app.search.SearchOrderFragment;
import app.search.SearchResultFragment;
import app.statistic.StatisticFragment;
import app.statistic.StatisticViewModelKeyProvider;
import app.support.ZendeskHelper;
import app.tasks.TasksFragment;
import app.tasks.TasksViewModelKeyProvider;
import app.vehicle.VehicleViewModelKeyProvider;
import app.wallet.WalletFragment;
import app.wallet.WalletFragment_MembersInjector;
import app.widget.AppWidget_MembersInjector;

import retrofit2.Retrofit;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import unnamed.f2$b;
import unnamed.f2$c;
import unnamed.f2$e;

/**
 * Root of the component tree. Service, activity-retained, activity, fragment and view-model
 * components all hold this AppComponentImpl and take their shared bindings from it.
 */
public final class DaggerAppComponent {
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Only the context module can be supplied from outside. The other five have no setter and get
   * their no-argument constructors in build(). A second build() on the same Builder reuses the
   * module objects from the first. The two components still share no providers, because each
   * AppComponentImpl registers its own.
   */
  public static final class Builder {
    private CoreModule cacheModule;

    private ni.a_2 applicationContextModule;

    private DatabaseModule repositoryModule;

    private NetworkModule serviceModule;

    private ApiServiceModule dataModule;

    private ApiModule networkModule;

    private Builder() {
    }

    /**
     * Required. build() creates the other five modules itself but has no default for this one.
     */
    public Builder applicationContextModule(ni.a_2 applicationContextModule) {
      this.applicationContextModule = qi.b.b(applicationContextModule);
      return this;
    }

    /**
     * Every module except the context one defaults to a new instance when still null. The argument
     * order must match the AppComponentImpl constructor. All six parameter types differ, so
     * swapping two arguments fails to compile instead of mixing up modules.
     */
    public AppComponent build() {
      if (cacheModule == null) {
        this.cacheModule = new CoreModule();
      }
      qi.b.a(applicationContextModule, ni.a_2.class);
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
      return new AppComponentImpl(cacheModule, applicationContextModule, repositoryModule, serviceModule, dataModule, networkModule);
    }
  }

  /**
   * Field names do not follow the module types. networkModule holds the ApiModule, serviceModule
   * the NetworkModule, cacheModule the CoreModule, repositoryModule the DatabaseModule and
   * dataModule the ApiServiceModule. ProviderFactory reads these fields directly, so go by the
   * types when wiring a new binding.
   */
  private static final class AppComponentImpl extends AppComponent {
    private final ApiModule networkModule;

    private final NetworkModule serviceModule;

    private final CoreModule cacheModule;

    private final DatabaseModule repositoryModule;

    private final ni.a_2 applicationContextModule;

    private final ApiServiceModule dataModule;

    /**
     * Self-reference handed to the static nested builders and providers, which have no implicit
     * outer instance.
     */
    private final AppComponentImpl appComponentImpl = this;

    private Provider<Retrofit> providesRetrofitProvider;

    private Provider<ApiService> providesApiServiceProvider;

    private Provider<DataApi> providesLocalDataSourceProvider;

    private Provider<AppPreferences> providesPreferencesProvider;

    private Provider<SupplierRepository> providesRepositoryProvider;

    private Provider<CacheManager> providesCacheManagerProvider;

    private Provider<SessionManager> providesSessionManagerProvider;

    private Provider<RemoteDataSource> providesRemoteDataSourceProvider;

    private Provider<Gson> providesGsonProvider;

    private Provider<Object> locationPeriodicWorker_AssistedFactoryProvider;

    private Provider<Object> locationWorker_AssistedFactoryProvider;

    private Provider<Object> uploadAndroidIdWorker_AssistedFactoryProvider;

    private Provider<UserManager> providesUserManagerProvider;

    private Provider<StateStore> providesStateStoreProvider;

    private Provider<GeocodeHelper> providesGeocodeHelperProvider;

    private Provider<LocationRepository> providesLocationRepositoryProvider;

    private Provider<Geocoder> providesGeocoderProvider;

    private Provider<TaskRepository> providesTaskRepositoryProvider;

    private Provider<RouteRepository> providesRouteRepositoryProvider;

    private Provider<BalanceSource> providesBalanceSourceProvider;

    private Provider<VehicleSource> providesVehicleSourceProvider;

    private Provider<BalanceRepository> providesBalanceRepositoryProvider;

    private Provider<BalanceDataSource> providesBalanceDataSourceProvider;

    private Provider<TaskManager> providesTaskManagerProvider;

    private Provider<AuthManager> providesAuthManagerProvider;

    private Provider<FreshchatManager> providesHelpRepositoryProvider;

    private Provider<ZendeskHelper> providesZendeskHelperProvider;

    private Provider<AnalyticsHelper> providesAnalyticsHelperProvider;

    private AppComponentImpl(CoreModule cacheModule, ni.a_2 applicationContextModule,
        DatabaseModule repositoryModule, NetworkModule serviceModule, ApiServiceModule dataModule,
        ApiModule networkModule) {

      // Modules are stored before initialize runs because every ProviderFactory.get() reads them
      // through appComponentImpl.
      this.networkModule = networkModule;
      this.serviceModule = serviceModule;
      this.cacheModule = cacheModule;
      this.repositoryModule = repositoryModule;
      this.applicationContextModule = applicationContextModule;
      this.dataModule = dataModule;
      initialize(cacheModule, applicationContextModule, repositoryModule, serviceModule, dataModule, networkModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoreModule cacheModule,
        final ni.a_2 applicationContextModule, final DatabaseModule repositoryModule,
        final NetworkModule serviceModule, final ApiServiceModule dataModule,
        final ApiModule networkModule) {

      // Every dependency is registered before the bindings that read it: Gson before Retrofit,
      // Retrofit before ApiService, RemoteDataSource (8) before SessionManager (7), TaskManager
      // (15) before AuthManager (14). ProviderFactory.get() reads these fields only when it is
      // called, so no provider's get() may run inside this method. A get() here would meet fields
      // that are still null and throw NullPointerException. Keep the same order when adding a
      // binding.
      this.providesGsonProvider = qi.a_2.a(new ProviderFactory<Gson>(appComponentImpl, 2));
      this.providesRetrofitProvider = qi.a_2.a(new ProviderFactory<Retrofit>(appComponentImpl, 1));
      this.providesApiServiceProvider = qi.a_2.a(new ProviderFactory<ApiService>(appComponentImpl, 0));
      this.providesLocalDataSourceProvider = qi.a_2.a(new ProviderFactory<DataApi>(appComponentImpl, 4));

      this.providesPreferencesProvider = qi.a_2.a(new ProviderFactory<AppPreferences>(appComponentImpl, 5));
      this.providesCacheManagerProvider = qi.a_2.a(new ProviderFactory<CacheManager>(appComponentImpl, 6));
      this.providesRepositoryProvider = qi.a_2.a(new ProviderFactory<SupplierRepository>(appComponentImpl, 3));

      this.providesRemoteDataSourceProvider = qi.a_2.a(new ProviderFactory<RemoteDataSource>(appComponentImpl, 8));
      this.providesSessionManagerProvider = qi.a_2.a(new ProviderFactory<SessionManager>(appComponentImpl, 7));
      this.locationPeriodicWorker_AssistedFactoryProvider = qi.c.a(new ProviderFactory<Object>(appComponentImpl, 9));

      this.locationWorker_AssistedFactoryProvider = qi.c.a(new ProviderFactory<Object>(appComponentImpl, 10));
      this.uploadAndroidIdWorker_AssistedFactoryProvider = qi.c.a(new ProviderFactory<Object>(appComponentImpl, 11));

      this.providesStateStoreProvider = qi.a_2.a(new ProviderFactory<StateStore>(appComponentImpl, 13));
      this.providesUserManagerProvider = qi.a_2.a(new ProviderFactory<UserManager>(appComponentImpl, 12));
      this.providesGeocodeHelperProvider = qi.a_2.a(new ProviderFactory<GeocodeHelper>(appComponentImpl, 17));

      this.providesGeocoderProvider = qi.a_2.a(new ProviderFactory<Geocoder>(appComponentImpl, 18));
      this.providesLocationRepositoryProvider = qi.a_2.a(new ProviderFactory<LocationRepository>(appComponentImpl, 16));
      this.providesRouteRepositoryProvider = qi.a_2.a(new ProviderFactory<RouteRepository>(appComponentImpl, 20));

      this.providesTaskRepositoryProvider = qi.a_2.a(new ProviderFactory<TaskRepository>(appComponentImpl, 19));
      this.providesVehicleSourceProvider = qi.a_2.a(new ProviderFactory<VehicleSource>(appComponentImpl, 22));
      this.providesBalanceSourceProvider = qi.a_2.a(new ProviderFactory<BalanceSource>(appComponentImpl, 21));

      this.providesBalanceDataSourceProvider = qi.a_2.a(new ProviderFactory<BalanceDataSource>(appComponentImpl, 24));
      this.providesBalanceRepositoryProvider = qi.a_2.a(new ProviderFactory<BalanceRepository>(appComponentImpl, 23));
      this.providesTaskManagerProvider = qi.a_2.a(new ProviderFactory<TaskManager>(appComponentImpl, 15));

      this.providesAuthManagerProvider = qi.a_2.a(new ProviderFactory<AuthManager>(appComponentImpl, 14));
      this.providesHelpRepositoryProvider = qi.a_2.a(new ProviderFactory<FreshchatManager>(appComponentImpl, 25));
      this.providesZendeskHelperProvider = qi.a_2.a(new ProviderFactory<ZendeskHelper>(appComponentImpl, 26));

      this.providesAnalyticsHelperProvider = qi.a_2.a(new ProviderFactory<AnalyticsHelper>(appComponentImpl, 27));
    }

    /**
     * Builds a new LocalStore on every call from the shared preferences and cache. Within this
     * class only TaskManager (id 15) uses it.
     */
    private LocalStore newLocalStore() {
      return new LocalStore(providesPreferencesProvider.get(), providesCacheManagerProvider.get());
    }

    /**
     * Builds a new RemoteStore on every call. It takes Gson in addition to what LocalStore gets,
     * and is used only by TaskManager (id 15).
     */
    private RemoteStore newRemoteStore() {
      return new RemoteStore(providesPreferencesProvider.get(), providesCacheManagerProvider.get(), providesGsonProvider.get());
    }

    /**
     * Wraps a new map of the three worker factory providers. The workers it can create are exactly
     * the keys in workerProviderMap().
     */
    private f2$b createWorkerFactory() {
      return f2$e.a(workerProviderMap());
    }

    /**
     * Injects five members into App. injectDataStore receives the ApiService, not a data source.
     * The worker factory is built at this point, but each worker's dependencies are read only when
     * that worker is created.
     */
    @CanIgnoreReturnValue
    private App injectAppMembers(App instance) {
      App_MembersInjector.injectDataStore(instance, providesApiServiceProvider.get());
      App_MembersInjector.injectRepository(instance, providesRepositoryProvider.get());
      App_MembersInjector.injectCacheManager(instance, providesCacheManagerProvider.get());
      App_MembersInjector.injectSessionManager(instance, providesSessionManagerProvider.get());
      App_MembersInjector.injectWorkerFactory(instance, createWorkerFactory());
      return instance;
    }

    /**
     * The widget's member named repository receives UserManager, not SupplierRepository.
     */
    @CanIgnoreReturnValue
    private AppWidget injectWidget(AppWidget instance) {
      AppWidget_MembersInjector.injectRepository(instance, providesUserManagerProvider.get());
      return instance;
    }

    @Override
    public void injectApp(App app) {
      injectAppMembers(app);
    }

    /**
     * Always returns an empty set; nothing contributes Boolean values to this component.
     */
    @Override
    public Set<Boolean> b() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public void injectAppWidget(AppWidget appWidget) {
      injectWidget(appWidget);
    }

    /**
     * Returns a new builder on every call. Each build() gives a separate
     * ActivityRetainedComponentImpl with its own viewModelBuilderProvider.
     */
    @Override
    public li.b e() {
      return new ActivityRetainedComponentBuilder(appComponentImpl);
    }

    /**
     * Returns a new builder on every call; the Service must be passed through a(...) before
     * build().
     */
    @Override
    public li.d a() {
      return new ServiceComponentBuilder(appComponentImpl);
    }

    // Creates the binding selected by id.
    private static final class ProviderFactory<T> implements Provider<T> {
      /**
       * Keeping the component lets get() read modules and other providers when it runs, not when
       * this factory is constructed.
       */
      private final AppComponentImpl appComponentImpl;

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
        // SupplierRepository, 4 is DataApi and 14 is AuthManager. An id with no case reaches
        // default and throws AssertionError carrying that id.
        switch (id) {
          case 0:
          // ApiService (0) and DataApi (4) both come from networkModule, which holds the
          // ApiModule, and from the same Retrofit provider.
          return (T) ApiServiceFactory.provideApiService(appComponentImpl.networkModule, appComponentImpl.providesRetrofitProvider.get());

          case 1:
          // The Retrofit client and options come from their factories on every run of this case,
          // not through stored providers; only Gson comes from a provider. Both factories take
          // cacheModule, which holds the CoreModule.
          return (T) RetrofitFactory.provideRetrofit(appComponentImpl.serviceModule, appComponentImpl.providesGsonProvider.get(), RetrofitClientFactory.provideRetrofitClient(appComponentImpl.cacheModule), RetrofitOptionsFactory.provideRetrofitOptions(appComponentImpl.cacheModule));

          case 2:
          return (T) GsonFactory.provideGson(appComponentImpl.serviceModule);

          case 3:
          // SupplierRepository takes the DataApi from case 4, not the ApiService from case 0, plus
          // preferences, cache and a context value from the context module.
          return (T) new SupplierRepository(appComponentImpl.providesLocalDataSourceProvider.get(), appComponentImpl.providesPreferencesProvider.get(), appComponentImpl.providesCacheManagerProvider.get(), ni.c.a(appComponentImpl.applicationContextModule));

          case 4:
          return (T) DataApiFactory.provideDataApi(appComponentImpl.networkModule, appComponentImpl.providesRetrofitProvider.get());

          case 5:
          return (T) new AppPreferences();

          case 6:
          // CacheManager is built from repositoryModule, which holds the DatabaseModule, and a
          // value from the context module.
          return (T) CacheManagerFactory.provideCacheManager(appComponentImpl.repositoryModule, ni.b.a(appComponentImpl.applicationContextModule));

          case 7:
          return (T) new SessionManager(appComponentImpl.providesRemoteDataSourceProvider.get(), appComponentImpl.providesPreferencesProvider.get());

          case 8:
          // Cases 8, 13, 17, 20, 22 and 24 all take dataModule (the ApiServiceModule) and the same
          // Retrofit provider; only the factory method differs.
          return (T) RemoteDataSourceFactory.provideRemoteDataSource(appComponentImpl.dataModule, appComponentImpl.providesRetrofitProvider.get());

          case 9:
          // Ids 9 to 11 return factories, not workers. Each call to a builds a new
          // LocationPeriodicWorker and reads SupplierRepository from its provider at that moment,
          // not when the factory was created.
          return (T) new f2$c() {
            @Override
            public LocationPeriodicWorker a(Context context, WorkerParameters parameters) {
              return new LocationPeriodicWorker(context, parameters, appComponentImpl.providesRepositoryProvider.get());
            }
          };

          case 10:
          return (T) new f2$c() {
            @Override
            public LocationWorker a(Context context, WorkerParameters parameters) {
              // Same shape as case 9: a new LocationWorker per call, with SupplierRepository
              // fetched at creation time.
              return new LocationWorker(context, parameters, appComponentImpl.providesRepositoryProvider.get());
            }
          };

          case 11:
          return (T) new f2$c() {
            @Override
            public UploadAndroidIdWorker a(Context context, WorkerParameters parameters) {
              // Unlike the two location workers, UploadAndroidIdWorker takes the ApiService (id
              // 0), not SupplierRepository.
              return new UploadAndroidIdWorker(context, parameters, appComponentImpl.providesApiServiceProvider.get());
            }
          };

          case 12:
          // UserManager reads StateStore (13), which itself needs Retrofit.
          return (T) new UserManager(appComponentImpl.providesStateStoreProvider.get(), appComponentImpl.providesPreferencesProvider.get(), appComponentImpl.providesCacheManagerProvider.get());

          case 13:
          return (T) StateStoreFactory.provideStateStore(appComponentImpl.dataModule, appComponentImpl.providesRetrofitProvider.get());

          case 14:
          // AuthManager depends on TaskManager, so the first run of this case also triggers case
          // 15 and everything behind it. Most inject methods in this file read AuthManager, so
          // this chain is reached early.
          return (T) AuthManagerFactory.provideAuthManager(appComponentImpl.cacheModule, appComponentImpl.providesTaskManagerProvider.get());

          case 15:
          // TaskManager takes nine arguments. Seven come from providers: LocationRepository 16,
          // TaskRepository 19, SupplierRepository 3, UserManager 12, BalanceSource 21,
          // BalanceRepository 23 and SessionManager 7. The other two are a LocalStore and a
          // RemoteStore made new on each run of this case. A first AuthManager request (14)
          // therefore fans out widely, for example 14 → 15 → 19 → 20 → 1 → 2 to reach Gson.
          return (T) new TaskManager(appComponentImpl.providesLocationRepositoryProvider.get(), appComponentImpl.providesTaskRepositoryProvider.get(), appComponentImpl.providesRepositoryProvider.get(), appComponentImpl.providesUserManagerProvider.get(), appComponentImpl.providesBalanceSourceProvider.get(), appComponentImpl.providesBalanceRepositoryProvider.get(), appComponentImpl.newLocalStore(), appComponentImpl.newRemoteStore(), appComponentImpl.providesSessionManagerProvider.get());

          case 16:
          // LocationRepository needs five bindings: GeocodeHelper 17, preferences 5, cache 6,
          // Geocoder 18 and Gson 2. Its provider is registered after 17 and 18 for that reason.
          return (T) new LocationRepository(appComponentImpl.providesGeocodeHelperProvider.get(), appComponentImpl.providesPreferencesProvider.get(), appComponentImpl.providesCacheManagerProvider.get(), appComponentImpl.providesGeocoderProvider.get(), appComponentImpl.providesGsonProvider.get());

          case 17:
          return (T) GeocodeHelperFactory.provideGeocodeHelper(appComponentImpl.dataModule, appComponentImpl.providesRetrofitProvider.get());

          case 18:
          return (T) GeocoderFactory.provideGeocoder(appComponentImpl.serviceModule, ni.b.a(appComponentImpl.applicationContextModule));

          case 19:
          return (T) new TaskRepository(appComponentImpl.providesRouteRepositoryProvider.get(), appComponentImpl.providesPreferencesProvider.get(), appComponentImpl.providesCacheManagerProvider.get());

          case 20:
          return (T) RouteRepositoryFactory.provideRouteRepository(appComponentImpl.dataModule, appComponentImpl.providesRetrofitProvider.get());

          case 21:
          // BalanceSource reads VehicleSource (22). BalanceRepository (23) reads BalanceDataSource
          // (24), a different binding despite the similar names.
          return (T) new BalanceSource(appComponentImpl.providesVehicleSourceProvider.get(), appComponentImpl.providesPreferencesProvider.get());

          case 22:
          return (T) VehicleSourceFactory.provideVehicleSource(appComponentImpl.dataModule, appComponentImpl.providesRetrofitProvider.get());

          case 23:
          return (T) new BalanceRepository(appComponentImpl.providesBalanceDataSourceProvider.get(), appComponentImpl.providesPreferencesProvider.get(), appComponentImpl.providesGsonProvider.get(), appComponentImpl.providesCacheManagerProvider.get());

          case 24:
          return (T) BalanceDataSourceFactory.provideBalanceDataSource(appComponentImpl.dataModule, appComponentImpl.providesRetrofitProvider.get());

          // FreshchatManager and AnalyticsHelper (27) depend only on the context module, so they
          // pull in no network bindings.
          case 25:
          return (T) new FreshchatManager(ni.c.a(appComponentImpl.applicationContextModule));

          case 26:
          // ZendeskHelper reads LocationRepository and SessionManager, so its provider comes after
          // both in initialize.
          return (T) new ZendeskHelper(appComponentImpl.providesLocationRepositoryProvider.get(), appComponentImpl.providesSessionManagerProvider.get());

          case 27:
          return (T) new AnalyticsHelper(ni.c.a(appComponentImpl.applicationContextModule));

          default:
          // Reached only if a ProviderFactory is created with an id that has no case above.
          throw new AssertionError(id);
        }
      }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<String, Provider<f2$c<? extends ListenableWorker>>> workerProviderMap(
        ) {
      // Keys are the fully qualified class names of the three workers and must match them exactly,
      // including the "woker" package segment. The raw Provider casts are needed because the three
      // fields are declared as Provider<Object>, while the map's value type is Provider<f2$c<?
      // extends ListenableWorker>>. ImmutableMap.of throws IllegalArgumentException on a duplicate
      // key, so a copied entry fails at the first createWorkerFactory call.
      return ImmutableMap.<String, Provider<f2$c<? extends ListenableWorker>>>of("com.garrefen.supplier2.workmanager.LocationPeriodicWorker", (Provider) locationPeriodicWorker_AssistedFactoryProvider, "com.garrefen.supplier2.workmanager.LocationWorker", (Provider) locationWorker_AssistedFactoryProvider, "com.garrefen.supplier.woker.UploadAndroidIdWorker", (Provider) uploadAndroidIdWorker_AssistedFactoryProvider);
    }

    private static final class ServiceComponentBuilder implements li.d {
      private final AppComponentImpl appComponentImpl;

      private Service service;

      private ServiceComponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
      }

      @Override
      public ServiceComponentBuilder a(Service service) {
        this.service = qi.b.b(service);
        return this;
      }

      @Override
      public AppServiceComponent build() {
        qi.b.a(service, Service.class);
        return new ServiceInjectorImpl(appComponentImpl, service);
      }
    }

    /**
     * The Service given to the constructor is not kept; the inject methods read everything from
     * appComponentImpl.
     */
    private static final class ServiceInjectorImpl extends AppServiceComponent {
      private final AppComponentImpl appComponentImpl;

      private final ServiceInjectorImpl serviceInjectorImpl = this;

      private ServiceInjectorImpl(AppComponentImpl appComponentImpl, Service service) {
        this.appComponentImpl = appComponentImpl;


      }

      /**
       * All three services receive only AuthManager.
       */
      @CanIgnoreReturnValue
      private FcmHandleService injectFcmHandleServiceMembers(FcmHandleService instance) {
        FcmHandleServiceMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private LocationFetchingService injectLocationFetchingServiceMembers(LocationFetchingService instance) {
        LocationFetchingServiceMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private LocationListenerService injectLocationListenerServiceMembers(LocationListenerService instance) {
        LocationListenerServiceMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @Override
      public void injectFcmHandleService(FcmHandleService fcmHandleService) {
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

    private static final class ActivityRetainedComponentBuilder implements li.b {
      private final AppComponentImpl appComponentImpl;

      private ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
      }

      @Override
      public AppActivityRetainedComponent build() {
        return new ActivityRetainedComponentImpl(appComponentImpl);
      }
    }

    /**
     * Holds one provider for the view-model builder, created in initialize. b() asks that same
     * provider on every call.
     */
    private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

      private Provider<hi.a_2> viewModelBuilderProvider;

      private ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        initialize();

      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        this.viewModelBuilderProvider = qi.a_2.a(new ActivityRetainedProvider<>(appComponentImpl, activityRetainedComponentImpl, 0));
      }

      @Override
      public hi.a_2 b() {
        return viewModelBuilderProvider.get();
      }

      /**
       * Each call returns a new ActivityComponentBuilder tied to this retained component.
       */
      @Override
      public li.a_2 a() {
        return new ActivityComponentBuilder(appComponentImpl, activityRetainedComponentImpl);
      }

      /**
       * Only id 0 has a case; any other id throws AssertionError.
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
            return (T) dagger.hilt.android.internal.managers.c.a();

            default:
            throw new AssertionError(id);
          }
        }
      }
    }

    /**
     * The activity set through a(...) is handed to ActivityCImpl, which does not keep it.
     */
    private static final class ActivityComponentBuilder implements li.a_2 {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private Activity activity;

      private ActivityComponentBuilder(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      }

      @Override
      public ActivityComponentBuilder a(Activity activity) {
        this.activity = qi.b.b(activity);
        return this;
      }

      @Override
      public AppActivityComponent build() {
        qi.b.a(activity, Activity.class);
        return new ActivityCImpl(appComponentImpl, activityRetainedComponentImpl, activity);
      }
    }

    /**
     * Every inject method reads its members from appComponentImpl. Methods with an empty body
     * leave the activity untouched because it has nothing injected here.
     */
    private static final class ActivityCImpl extends AppActivityComponent {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ActivityCImpl activityCImpl = this;

      private ActivityCImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activity) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;


      }

      /**
       * Builds the entry-point name set and a new ViewModelComponentBuilder on every call.
       * FragmentCImpl.a() delegates here, so a fragment uses its activity's names.
       */
      @Override
      public mi.a_2.c a() {
        return mi.b.a(getEntryPointNames(), new ViewModelComponentBuilder(appComponentImpl, activityRetainedComponentImpl));
      }

      @Override
      public li.c Y() {
        return new FragmentComponentBuilder(appComponentImpl, activityRetainedComponentImpl, activityCImpl);
      }

      @CanIgnoreReturnValue
      private TrainingActivity injectTrainingActivityMembers(TrainingActivity instance) {
        TrainingActivityMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private UniformInfoActivity injectUniformInfoActivityMembers(UniformInfoActivity instance) {
        UniformInfoActivityMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private UpdateDocumentsActivity injectUpdateDocumentsActivityMembers(UpdateDocumentsActivity instance) {
        UpdateDocumentsActivity_MembersInjector.injectStore(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private UpdatePhotoActivity injectUpdatePhotoActivityMembers(UpdatePhotoActivity instance) {
        UpdatePhotoActivity_MembersInjector.injectActivity(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private VNPayActivity injectVNPayActivityMembers(VNPayActivity instance) {
        VNPayMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private WithdrawalActivity injectWithdrawalActivityMembers(WithdrawalActivity instance) {
        WithdrawalMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      /**
       * injectSettings receives the ZendeskHelper and injectStore the AuthManager.
       */
      @CanIgnoreReturnValue
      private ZendeskHelpActivity injectZendeskHelpActivityMembers(ZendeskHelpActivity instance) {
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
        AnnouncementDetailMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private AutoAcceptFilterActivity injectAutoAcceptFilterActivityMembers(
          AutoAcceptFilterActivity instance) {
        AutoAcceptFilterMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      /**
       * The library chat activity receives UserManager, not AuthManager like most activities here.
       */
      @CanIgnoreReturnValue
      private BaseChatActivity injectBaseChatActivityMembers(BaseChatActivity instance) {
        BaseChatActivityInjector.injectDependency(instance, appComponentImpl.providesUserManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private DepositActivity injectDepositActivityMembers(DepositActivity instance) {
        DepositMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private DocumentSubmittedActivity injectDocumentSubmittedActivityMembers(
          DocumentSubmittedActivity instance) {
        DocumentSubmittedActivity_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private DriverDocumentsActivity injectDriverDocumentsActivityMembers(
          DriverDocumentsActivity instance) {
        DriverDocumentsActivity_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      /**
       * injectSettings receives the TaskRepository and injectUser the AuthManager;
       * DriverPaymentFragment gets the same two values.
       */
      @CanIgnoreReturnValue
      private DriverPaymentActivity injectDriverPaymentActivityMembers(DriverPaymentActivity instance) {
        DriverPaymentMembersInjector.injectSettings(instance, appComponentImpl.providesTaskRepositoryProvider.get());
        DriverPaymentMembersInjector.injectUser(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private GroupChatActivity injectGroupChatActivityMembers(GroupChatActivity instance) {
        GroupChatActivity_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private GroupOrderDetailActivity injectGroupOrderDetailActivityMembers(
          GroupOrderDetailActivity instance) {
        GroupOrderDetailActivity_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private HiddenReasonActivity injectHiddenReasonActivityMembers(HiddenReasonActivity instance) {
        HiddenReasonActivityMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private InsuranceActivity injectInsuranceActivityMembers(InsuranceActivity instance) {
        InsuranceActivityMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private InsurancePlanDetailActivity injectInsurancePlanDetailActivityMembers(
          InsurancePlanDetailActivity instance) {
        InsurancePlanDetailActivityMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private InviteFriendActivity injectInviteFriendActivityMembers(InviteFriendActivity instance) {
        InviteFriendActivity_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private ItemListActivity injectItemListActivityMembers(ItemListActivity instance) {
        ItemListActivity_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private LoginActivity injectLoginActivityMembers(LoginActivity instance) {
        LoginActivity_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private ReceiveOrderActivity injectReceiveOrderActivityMembers(ReceiveOrderActivity instance) {
        ReceiveOrderActivity_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private ReferralActivity injectReferralActivityMembers(ReferralActivity instance) {
        ReferralActivity_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private RegisterActivity injectRegisterActivityMembers(RegisterActivity instance) {
        RegisterActivity_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private ReimbursementFeeActivity injectReimbursementFeeActivityMembers(
          ReimbursementFeeActivity instance) {
        ReimbursementFeeActivity_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      /**
       * injectSecondDependency takes the AuthManager and injectFirstDependency the
       * AnalyticsHelper. The names say nothing about which type goes where.
       */
      @CanIgnoreReturnValue
      private RouteStopDetailActivity injectRouteStopDetailActivityMembers(
          RouteStopDetailActivity instance) {
        RouteStopDetailActivityMembersInjector.injectSecondDependency(instance, appComponentImpl.providesAuthManagerProvider.get());
        RouteStopDetailActivityMembersInjector.injectFirstDependency(instance, appComponentImpl.providesAnalyticsHelperProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private SearchAddressActivity injectSearchAddressActivityMembers(SearchAddressActivity instance) {
        SearchAddressActivity_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private SettingActivity injectSettingActivityMembers(SettingActivity instance) {
        SettingActivity_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      /**
       * FreshchatManager comes from the binding named providesHelpRepositoryProvider (id 25),
       * which builds it from the context module alone.
       */
      @CanIgnoreReturnValue
      private SupplierMainActivity injectSupplierMainActivityMembers(SupplierMainActivity instance) {
        SupplierMainActivity_MembersInjector.injectAuthManager(instance, appComponentImpl.providesAuthManagerProvider.get());
        SupplierMainActivity_MembersInjector.injectFreshchatManager(instance, appComponentImpl.providesHelpRepositoryProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private TopUpActivity injectTopUpActivityMembers(TopUpActivity instance) {
        TopUpMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
        return instance;
      }

      @Override
      public void injectReimbursementLogActivity(ReimbursementLogActivity reimbursementLogActivity) {
      }

      @Override
      public void injectDocumentSubmittedActivity(DocumentSubmittedActivity documentSubmittedActivity) {
        injectDocumentSubmittedActivityMembers(documentSubmittedActivity);
      }

      @Override
      public void injectPartnerServiceActivity(PartnerServiceActivity partnerServiceActivity) {
      }

      @Override
      public void injectAnnouncementDetailActivity(AnnouncementDetailActivity announcementDetailActivity) {
        injectAnnouncementDetailActivityMembers(announcementDetailActivity);
      }

      @Override
      public void injectAutoAcceptFilterActivity(AutoAcceptFilterActivity autoAcceptFilterActivity) {
        injectAutoAcceptFilterActivityMembers(autoAcceptFilterActivity);
      }

      @Override
      public void injectTrainingActivity(TrainingActivity trainingActivity) {
        injectTrainingActivityMembers(trainingActivity);
      }

      @Override
      public void injectUpdatePhotoActivity(UpdatePhotoActivity updatePhotoActivity) {
        injectUpdatePhotoActivityMembers(updatePhotoActivity);
      }

      @Override
      public void injectProfileActivity(ProfileActivity profileActivity) {
      }

      @Override
      public void injectOrderDetailTabActivity(OrderDetailTabActivity orderDetailTabActivity) {
      }

      @Override
      public void injectDriverBalanceActivity(DriverBalanceActivity driverBalanceActivity) {
      }

      @Override
      public void injectWebViewActivity(WebViewActivity webViewActivity) {
      }

      @Override
      public void injectWithdrawalActivity(WithdrawalActivity withdrawalActivity) {
        injectWithdrawalActivityMembers(withdrawalActivity);
      }

      @Override
      public void injectDepositActivity(DepositActivity depositActivity) {
        injectDepositActivityMembers(depositActivity);
      }

      @Override
      public void injectItemListActivity(ItemListActivity itemListActivity) {
        injectItemListActivityMembers(itemListActivity);
      }

      @Override
      public void injectInsuranceActivity(InsuranceActivity insuranceActivity) {
        injectInsuranceActivityMembers(insuranceActivity);
      }

      @Override
      public void injectTopUpActivity(TopUpActivity topUpActivity) {
        injectTopUpActivityMembers(topUpActivity);
      }

      @Override
      public void injectGroupChatActivity(GroupChatActivity groupChatActivity) {
        injectGroupChatActivityMembers(groupChatActivity);
      }

      @Override
      public void injectSupplierMainActivity(SupplierMainActivity supplierMainActivity) {
        injectSupplierMainActivityMembers(supplierMainActivity);
      }

      @Override
      public void injectUpdateDocumentsActivity(UpdateDocumentsActivity updateDocumentsActivity) {
        injectUpdateDocumentsActivityMembers(updateDocumentsActivity);
      }

      @Override
      public void injectRouteStopDetailActivity(RouteStopDetailActivity routeStopDetailActivity) {
        injectRouteStopDetailActivityMembers(routeStopDetailActivity);
      }

      @Override
      public void injectUniformInfoActivity(UniformInfoActivity uniformInfoActivity) {
        injectUniformInfoActivityMembers(uniformInfoActivity);
      }

      @Override
      public void injectReimbursementFeeActivity(ReimbursementFeeActivity reimbursementFeeActivity) {
        injectReimbursementFeeActivityMembers(reimbursementFeeActivity);
      }

      @Override
      public void injectSelectHistoryActivity(SelectHistoryActivity selectHistoryActivity) {
      }

      @Override
      public void injectBaseChatActivity(BaseChatActivity baseChatActivity) {
        injectBaseChatActivityMembers(baseChatActivity);
      }

      public Set<String> getEntryPointNames() {
        // ImmutableSet.of takes six leading names and the rest as an array, so this set holds 6 +
        // 13 = 19 names. ImmutableSet drops duplicates without an error. If two key providers
        // return the same string, the set has 18 names and nothing fails here. There is one name
        // per view model registered in ViewModelCImpl.a(), so add or remove both together.
        return ImmutableSet.<String>of(AnnouncementsViewModelNameFactory.provideAnnouncementsViewModelName(), AutoAcceptViewModelKeyProvider.getViewModelKey(), BankViewModelClassNameProvider.getViewModelName(), DepositViewModelKeyProvider.getViewModelKey(), DriverRecordsViewModelKeyProvider.getViewModelKey(), HiddenReasonViewModelKeyProvider.getHiddenReasonViewModelKey(), new String[]{ItemDescriptionDialogViewModelKeyProvider.getViewModelName(), OrderDetailViewModelKeyProvider.getViewModelKey(), PartnerServiceViewModelKeyProvider.viewModelKey(), PodViewModelKeyProvider.getViewModelKey(), ProfileViewModelKeyProvider.getViewModelKey(), QRViewModelKeyProvider.getViewModelKey(), RatingViewModelKeyProvider.getViewModelKey(), RegisterDocumentViewModelKeyProvider.getViewModelKey(), ReimbursementLogViewModelKeyProvider.viewModelKey(), ReportViewModelKeyProvider.getViewModelKey(), StatisticViewModelKeyProvider.getViewModelKey(), TasksViewModelKeyProvider.getViewModelKey(), VehicleViewModelKeyProvider.getProvidedName()});
      }

      @Override
      public void injectDepositDetailActivity(DepositDetailActivity depositDetailActivity) {
      }

      @Override
      public void injectHiddenReasonActivity(HiddenReasonActivity hiddenReasonActivity) {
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

      @Override
      public void injectBankActivity(BankActivity bankActivity) {
      }

      @Override
      public void injectZendeskHelpActivity(ZendeskHelpActivity zendeskHelpActivity) {
        injectZendeskHelpActivityMembers(zendeskHelpActivity);
      }

      @Override
      public void injectStopDetailV1Activity(StopDetailV1Activity stopDetailV1Activity) {
      }

      @Override
      public void injectInviteFriendActivity(InviteFriendActivity inviteFriendActivity) {
        injectInviteFriendActivityMembers(inviteFriendActivity);
      }

      @Override
      public void injectVNPayActivity(VNPayActivity vnPayActivity) {
        injectVNPayActivityMembers(vnPayActivity);
      }

      @Override
      public void injectUpdateServiceActivity(UpdateServiceActivity updateServiceActivity) {
      }

      @Override
      public void injectLoginActivity(LoginActivity loginActivity) {
        injectLoginActivityMembers(loginActivity);
      }

      @Override
      public void injectGroupOrderDetailActivity(GroupOrderDetailActivity groupOrderDetailActivity) {
        injectGroupOrderDetailActivityMembers(groupOrderDetailActivity);
      }

      @Override
      public void injectReceiveOrderActivity(ReceiveOrderActivity receiveOrderActivity) {
        injectReceiveOrderActivityMembers(receiveOrderActivity);
      }

      @Override
      public void injectQRCodeActivity(QRCodeActivity qRCodeActivity) {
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
      public void injectPartnerServiceActivityCompose(PartnerServiceActivityCompose partnerServiceActivityCompose) {
      }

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
      public void injectDriverDocumentsActivity(DriverDocumentsActivity driverDocumentsActivity) {
        injectDriverDocumentsActivityMembers(driverDocumentsActivity);
      }

      @Override
      public void injectReferralActivity(ReferralActivity referralActivity) {
        injectReferralActivityMembers(referralActivity);
      }

      /**
       * The fragment set through a(...) goes to FragmentCImpl, which does not keep it.
       */
      private static final class FragmentComponentBuilder implements li.c {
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
        public FragmentComponentBuilder a(Fragment fragment) {
          this.fragment = qi.b.b(fragment);
          return this;
        }

        @Override
        public AppFragmentComponent build() {
          qi.b.a(fragment, Fragment.class);
          return new FragmentCImpl(appComponentImpl, activityRetainedComponentImpl, activityCImpl, fragment);
        }
      }

      /**
       * Every member comes from appComponentImpl. Fragments and dialogs whose inject method is
       * empty get nothing injected here.
       */
      private static final class FragmentCImpl extends AppFragmentComponent {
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

        /**
         * Delegates to the activity, so fragment and activity use the same entry-point names; each
         * call still builds a new view-model component builder.
         */
        @Override
        public mi.a_2.c a() {
          return activityCImpl.a();
        }

        @CanIgnoreReturnValue
        private UserBalanceFragment injectUserBalanceFragmentMembers(UserBalanceFragment instance) {
          UserBalanceFieldInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private VaccinationInfoFragment injectVaccinationInfoFragmentMembers(VaccinationInfoFragment instance) {
          VaccinationInfoFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private AccountDialog injectAccountDialogMembers(AccountDialog instance) {
          AccountDialog_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        /**
         * FeedbackDialog receives AnalyticsHelper and SessionManager, not AuthManager like the
         * other dialogs.
         */
        @CanIgnoreReturnValue
        private FeedbackDialog injectFeedbackDialogMembers(FeedbackDialog instance) {
          FeedbackDialog_MembersInjector.injectAnalyticsHelper(instance, appComponentImpl.providesAnalyticsHelperProvider.get());
          FeedbackDialog_MembersInjector.injectSessionManager(instance, appComponentImpl.providesSessionManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private ActionDialog injectActionDialogMembers(ActionDialog instance) {
          ActionDialog_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private ItemsFragment injectItemsFragmentMembers(ItemsFragment instance) {
          ItemsFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private DepositFragment injectDepositFragmentMembers(DepositFragment instance) {
          DepositFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private OrderDetailFragment injectOrderDetailFragmentMembers(
            OrderDetailFragment instance) {
          OrderDetailFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private ConfirmDialog injectConfirmDialogMembers(ConfirmDialog instance) {
          ConfirmDialog_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private DeliveryConfirmDialog injectDeliveryConfirmDialogMembers(DeliveryConfirmDialog instance) {
          DeliveryConfirmDialog_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private GroupOrderDetailActivityFragment injectGroupOrderDetailActivityFragmentMembers(
            GroupOrderDetailActivityFragment instance) {
          GroupOrderDetailActivityFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private HelpFragment injectHelpFragmentMembers(HelpFragment instance) {
          HelpFragment_MembersInjector.injectStore(instance, appComponentImpl.providesAuthManagerProvider.get());
          HelpFragment_MembersInjector.injectConfig(instance, appComponentImpl.providesHelpRepositoryProvider.get());
          return instance;
        }

        /**
         * ItemSupportFragment receives ZendeskHelper, not AuthManager.
         */
        @CanIgnoreReturnValue
        private ItemSupportFragment injectItemSupportFragmentMembers(ItemSupportFragment instance) {
          ItemSupportFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesZendeskHelperProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private WalletFragment injectWalletFragmentMembers(WalletFragment instance) {
          WalletFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        /**
         * MoreFragment takes three members; FreshchatManager again comes from
         * providesHelpRepositoryProvider.
         */
        @CanIgnoreReturnValue
        private MoreFragment injectMoreFragmentMembers(MoreFragment instance) {
          MoreFragment_MembersInjector.injectAuthManager(instance, appComponentImpl.providesAuthManagerProvider.get());
          MoreFragment_MembersInjector.injectFreshchatManager(instance, appComponentImpl.providesHelpRepositoryProvider.get());
          MoreFragment_MembersInjector.injectAnalyticsHelper(instance, appComponentImpl.providesAnalyticsHelperProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private ItemPaymentFragment injectItemPaymentFragmentMembers(ItemPaymentFragment instance) {
          ItemPaymentFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private DriverPaymentFragment injectDriverPaymentFragmentMembers(DriverPaymentFragment instance) {
          DriverPaymentFragmentMembersInjector.injectUser(instance, appComponentImpl.providesAuthManagerProvider.get());
          DriverPaymentFragmentMembersInjector.injectSettings(instance, appComponentImpl.providesTaskRepositoryProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private StatusDialog injectStatusDialogMembers(StatusDialog instance) {
          StatusDialog_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private DriverDocumentFragment injectDriverDocumentFragmentMembers(
            DriverDocumentFragment instance) {
          DriverDocumentFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        /**
         * ReimbursementFeeFragment and ReimbursementLogFragment share
         * ReimbursementMembersInjector, so a change to its injectMembers parameters affects both.
         */
        @CanIgnoreReturnValue
        private ReimbursementFeeFragment injectReimbursementFeeFragmentMembers(
            ReimbursementFeeFragment instance) {
          ReimbursementMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private NoticeDialog injectNoticeDialogMembers(NoticeDialog instance) {
          NoticeDialog_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        /**
         * StopDetailV1Fragment takes AuthManager, LocationRepository and AnalyticsHelper, each
         * from a shared app provider.
         */
        @CanIgnoreReturnValue
        private StopDetailV1Fragment injectStopDetailV1FragmentMembers(StopDetailV1Fragment instance) {
          StopDetailV1Fragment_MembersInjector.injectAuthManager(instance, appComponentImpl.providesAuthManagerProvider.get());
          StopDetailV1Fragment_MembersInjector.injectLocationRepository(instance, appComponentImpl.providesLocationRepositoryProvider.get());
          StopDetailV1Fragment_MembersInjector.injectAnalyticsHelper(instance, appComponentImpl.providesAnalyticsHelperProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private TaskFragment injectTaskFragmentMembers(TaskFragment instance
            ) {
          TaskFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private TaskDetailFragment injectTaskDetailFragmentMembers(
            TaskDetailFragment instance) {
          TaskDetailFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private ItemNoteFragment injectItemNoteFragmentMembers(ItemNoteFragment instance) {
          ItemNoteFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private ReimbursementLogFragment injectReimbursementLogFragmentMembers(
            ReimbursementLogFragment instance) {
          ReimbursementMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        /**
         * DocumentPageMembersInjector serves four fragments: this one,
         * UpdateFamilyRegisterFragment, UpdateDocumentPageFragment and UpdateVehiclePhotoFragment.
         */
        @CanIgnoreReturnValue
        private UpdateCriminalRecordFragment injectUpdateCriminalRecordFragmentMembers(
            UpdateCriminalRecordFragment instance) {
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
          UpdateInformationFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private UpdateDocumentPageFragment injectUpdateDocumentPageFragmentMembers(
            UpdateDocumentPageFragment instance) {
          DocumentPageMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private UpdateRequiredPhotosFragment injectUpdateRequiredPhotosFragmentMembers(
            UpdateRequiredPhotosFragment instance) {
          UpdateRequiredPhotosFragment_MembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @CanIgnoreReturnValue
        private UpdateVehiclePhotoFragment injectUpdateVehiclePhotoFragmentMembers(
            UpdateVehiclePhotoFragment instance) {
          DocumentPageMembersInjector.injectMembers(instance, appComponentImpl.providesAuthManagerProvider.get());
          return instance;
        }

        @Override
        public void injectSearchResultFragment(SearchResultFragment searchResultFragment) {
        }

        @Override
        public void injectOrderDetailFragment(OrderDetailFragment instance) {
          injectOrderDetailFragmentMembers(instance);
        }

        @Override
        public void injectRegisterDocumentFragment(RegisterDocumentFragment registerDocumentFragment) {
        }

        @Override
        public void injectDriverPaymentFragment(DriverPaymentFragment instance) {
          injectDriverPaymentFragmentMembers(instance);
        }

        @Override
        public void injectTaskFragment(TaskFragment instance) {
          injectTaskFragmentMembers(instance);
        }

        @Override
        public void injectStopDetailV1Fragment(StopDetailV1Fragment instance) {
          injectStopDetailV1FragmentMembers(instance);
        }

        @Override
        public void injectHelpFragment(HelpFragment helpFragment) {
          injectHelpFragmentMembers(helpFragment);
        }

        @Override
        public void injectDriverRecordsFragment(DriverRecordsFragment driverRecordsFragment) {
        }

        @Override
        public void injectUpdateRequiredPhotosFragment(UpdateRequiredPhotosFragment updateRequiredPhotosFragment) {
          injectUpdateRequiredPhotosFragmentMembers(updateRequiredPhotosFragment);
        }

        @Override
        public void injectAccountDialog(AccountDialog instance) {
          injectAccountDialogMembers(instance);
        }

        @Override
        public void injectBankSelectionDialog(BankSelectionDialog bankSelectionDialog) {
        }

        @Override
        public void injectStatusDialog(StatusDialog instance) {
          injectStatusDialogMembers(instance);
        }

        @Override
        public void injectMoreFragment(MoreFragment instance) {
          injectMoreFragmentMembers(instance);
        }

        @Override
        public void injectUpdateInformationFragment(UpdateInformationFragment updateInformationFragment) {
          injectUpdateInformationFragmentMembers(updateInformationFragment);
        }

        @Override
        public void injectNoticeDialog(NoticeDialog instance) {
          injectNoticeDialogMembers(instance);
        }

        @Override
        public void injectReimbursementLogFragment(ReimbursementLogFragment instance) {
          injectReimbursementLogFragmentMembers(instance);
        }

        @Override
        public void injectTaskDetailFragment(TaskDetailFragment instance) {
          injectTaskDetailFragmentMembers(instance);
        }

        @Override
        public void injectFeedbackDialog(FeedbackDialog instance) {
          injectFeedbackDialogMembers(instance);
        }

        @Override
        public void injectActionDialog(ActionDialog instance) {
          injectActionDialogMembers(instance);
        }

        @Override
        public void injectItemsFragment(ItemsFragment instance) {
          injectItemsFragmentMembers(instance);
        }

        @Override
        public void injectUpdateServicesFragment(UpdateServicesFragment updateServicesFragment) {
        }

        @Override
        public void injectUpdateVehiclePhotoFragment(UpdateVehiclePhotoFragment updateVehiclePhotoFragment) {
          injectUpdateVehiclePhotoFragmentMembers(updateVehiclePhotoFragment);
        }

        @Override
        public void injectUpdateFamilyRegisterFragment(UpdateFamilyRegisterFragment instance) {
          injectUpdateFamilyRegisterFragmentMembers(instance);
        }

        @Override
        public void injectUpdateCriminalRecordFragment(UpdateCriminalRecordFragment instance) {
          injectUpdateCriminalRecordFragmentMembers(instance);
        }

        @Override
        public void injectListBankFragment(ListBankFragment listBankFragment) {
        }

        @Override
        public void injectItemSupportFragment(ItemSupportFragment instance) {
          injectItemSupportFragmentMembers(instance);
        }

        @Override
        public void injectDepositFragment(DepositFragment instance) {
          injectDepositFragmentMembers(instance);
        }

        @Override
        public void injectUpdateDocumentsFragment(UpdateDocumentsFragment updateDocumentsFragment) {
          injectUpdateDocumentsFragmentMembers(updateDocumentsFragment);
        }

        @Override
        public void injectWalletFragment(WalletFragment instance) {
          injectWalletFragmentMembers(instance);
        }

        @Override
        public void injectItemPaymentFragment(ItemPaymentFragment instance) {
          injectItemPaymentFragmentMembers(instance);
        }

        @Override
        public void injectBankAccountBuildingFragment(BankAccountBuildingFragment bankAccountBuildingFragment) {
        }

        @Override
        public void injectTasksFragment(TasksFragment tasksFragment) {
        }

        @Override
        public void injectInfoDialog(InfoDialog infoDialog) {
        }

        @Override
        public void injectDriverDocumentFragment(DriverDocumentFragment instance) {
          injectDriverDocumentFragmentMembers(instance);
        }

        @Override
        public void injectUpdateBankAccountFragment(UpdateBankAccountFragment updateBankAccountFragment) {
        }

        @Override
        public void injectItemNoteFragment(ItemNoteFragment instance) {
          injectItemNoteFragmentMembers(instance);
        }

        @Override
        public void injectItemDescriptionFragment(ItemDescriptionFragment instance) {
        }

        @Override
        public void injectGroupOrderDetailActivityFragment(GroupOrderDetailActivityFragment instance) {
          injectGroupOrderDetailActivityFragmentMembers(instance);
        }

        @Override
        public void injectReimbursementFeeFragment(ReimbursementFeeFragment instance) {
          injectReimbursementFeeFragmentMembers(instance);
        }

        @Override
        public void injectStatisticFragment(StatisticFragment statisticFragment) {
        }

        @Override
        public void injectConfirmDialog(ConfirmDialog instance) {
          injectConfirmDialogMembers(instance);
        }

        @Override
        public void injectDeliveryConfirmDialog(DeliveryConfirmDialog instance) {
          injectDeliveryConfirmDialogMembers(instance);
        }

        @Override
        public void injectAnnouncementFragment(AnnouncementFragment announcementFragment) {
        }

        @Override
        public void injectSearchOrderFragment(SearchOrderFragment searchOrderFragment) {
        }

        @Override
        public void injectVaccinationInfoFragment(VaccinationInfoFragment vaccinationInfoFragment) {
          injectVaccinationInfoFragmentMembers(vaccinationInfoFragment);
        }

        @Override
        public void injectUserBalanceFragment(UserBalanceFragment userBalanceFragment) {
          injectUserBalanceFragmentMembers(userBalanceFragment);
        }

        @Override
        public void injectUpdateDocumentPageFragment(UpdateDocumentPageFragment instance) {
          injectUpdateDocumentPageFragmentMembers(instance);
        }
      }
    }

    /**
     * Both owners must be set through a(...) and b(...) before build(). They reach ViewModelCImpl,
     * but no view model provider reads them.
     */
    private static final class ViewModelComponentBuilder implements li.e_2 {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private androidx.lifecycle.l0 lifecycleOwner;

      private hi.c savedStateOwner;

      private ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      }

      @Override
      public ViewModelComponentBuilder a(androidx.lifecycle.l0 lifecycleOwner) {
        this.lifecycleOwner = qi.b.b(lifecycleOwner);
        return this;
      }

      @Override
      public ViewModelComponentBuilder b(hi.c savedStateOwner) {
        this.savedStateOwner = qi.b.b(savedStateOwner);
        return this;
      }

      @Override
      public AppViewModelComponent build() {
        qi.b.a(lifecycleOwner, androidx.lifecycle.l0.class);
        qi.b.a(savedStateOwner, hi.c.class);
        return new ViewModelCImpl(appComponentImpl, activityRetainedComponentImpl, lifecycleOwner, savedStateOwner);
      }
    }

    private static final class ViewModelCImpl extends AppViewModelComponent {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelCImpl viewModelCImpl = this;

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

      /**
       * The owners go to initialize, which does not use them. Every view model here takes only
       * app-wide bindings.
       */
      private ViewModelCImpl(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          androidx.lifecycle.l0 lifecycleOwnerParam, hi.c savedStateOwnerParam) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;

        initialize(lifecycleOwnerParam, savedStateOwnerParam);

      }

      @SuppressWarnings("unchecked")
      private void initialize(final androidx.lifecycle.l0 lifecycleOwnerParam,
          final hi.c savedStateOwnerParam) {
        // These providers are stored as they are, without the wrapping used in
        // AppComponentImpl.initialize. Each get() therefore runs the matching case and constructs
        // a new view model. Ids 0 to 18 must line up with the cases in ViewModelProvider.get() and
        // with each field's type argument. A mismatch only shows as a ClassCastException when the
        // view model is read.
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

      @SuppressWarnings({"unchecked", "rawtypes"})
      @Override
      public Map<String, Provider<ViewModel>> a() {
        // Keys are the fully qualified view model class names. They must follow any rename or move
        // of those classes, including the "annoucement" and "viewodel" package segments as
        // spelled. The expected size of 19 only presizes the builder. build() still throws
        // IllegalArgumentException if a key is put twice. Each call builds a new map, but its
        // values are the provider fields set once in initialize.
        return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(19).put("com.garrefen.supplier2.annoucement.AnnouncementsViewModel", ((Provider) announcementsViewModelProvider)).put("com.garrefen.supplier.autoaccept.AutoAcceptViewModel", ((Provider) autoAcceptViewModelProvider)).put("com.garrefen.supplier2.bank.BankViewModel", ((Provider) bankViewModelProvider)).put("com.garrefen.supplier.balance.ui.deposit.DepositViewModel", ((Provider) depositViewModelProvider)).put("com.garrefen.supplier2.record.DriverRecordsViewModel", ((Provider) driverRecordsViewModelProvider)).put("com.garrefen.supplier.task.HiddenReasonViewModel", ((Provider) hiddenReasonViewModelProvider)).put("com.garrefen.supplier.dialog.ItemDescriptionDialogViewModel", ((Provider) itemDescriptionDialogViewModelProvider)).put("com.garrefen.supplier2.orderdetail.viewmodel.OrderDetailViewModel", ((Provider) orderDetailViewModelProvider)).put("com.garrefen.supplier.partnerservices.PartnerServiceViewModel", ((Provider) partnerServiceViewModelProvider)).put("com.garrefen.supplier2.dialog.viewodel.PodViewModel", ((Provider) podViewModelProvider)).put("com.garrefen.supplier2.setting.ProfileViewModel", ((Provider) profileViewModelProvider)).put("com.garrefen.supplier.qrcode.ui.QRViewModel", ((Provider) qRViewModelProvider)).put("com.garrefen.supplier2.rating.RatingViewModel", ((Provider) ratingViewModelProvider)).put("com.garrefen.supplier2.register.RegisterDocumentViewModel", ((Provider) registerDocumentViewModelProvider)).put("com.garrefen.supplier.reimbursement.ReimbursementLogViewModel", ((Provider) reimbursementLogViewModelProvider)).put("com.garrefen.supplier2.report.ReportViewModel", ((Provider) reportViewModelProvider)).put("com.garrefen.supplier.statistic.StatisticViewModel", ((Provider) statisticViewModelProvider)).put("com.garrefen.supplier2.task.TasksViewModel", ((Provider) tasksViewModelProvider)).put("com.garrefen.supplier2.register.viewmodel.VehicleViewModel", ((Provider) vehicleViewModelProvider)).build();
      }

      /**
       * Same pattern as ProviderFactory. The id picks the view model, and the three component
       * references are read only when get() runs.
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
          // TasksViewModel (17) reads TaskRepository and BalanceRepository. A first TaskRepository
          // request in turn builds RouteRepository (20) and Retrofit (1). An id with no case
          // throws AssertionError.
          switch (id) {
            case 0:
            // AnnouncementsViewModel, BankViewModel, HiddenReasonViewModel,
            // PartnerServiceViewModel, PodViewModel, ProfileViewModel and VehicleViewModel all
            // take SupplierRepository (id 3).
            return (T) new AnnouncementsViewModel(appComponentImpl.providesRepositoryProvider.get());

            case 1:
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
            // RatingViewModel and ReportViewModel take SessionManager (id 7).
            return (T) new RatingViewModel(appComponentImpl.providesSessionManagerProvider.get());

            case 13:
            // RegisterDocumentViewModel is the only view model with two app-level dependencies
            // other than TasksViewModel.
            return (T) new RegisterDocumentViewModel(appComponentImpl.providesUserManagerProvider.get(), appComponentImpl.providesRepositoryProvider.get());

            case 14:
            return (T) new ReimbursementLogViewModel(appComponentImpl.providesTaskRepositoryProvider.get());

            case 15:
            return (T) new ReportViewModel(appComponentImpl.providesSessionManagerProvider.get());

            case 16:
            return (T) new StatisticViewModel(appComponentImpl.providesUserManagerProvider.get());

            case 17:
            return (T) new TasksViewModel(appComponentImpl.providesTaskRepositoryProvider.get(), appComponentImpl.providesBalanceRepositoryProvider.get());

            case 18:
            return (T) new VehicleViewModel(appComponentImpl.providesRepositoryProvider.get());

            default:
            throw new AssertionError(id);
          }
        }
      }
    }
  }
}
