/*
 * Wires the app's object graph for Dagger Hilt. A builder takes the ApplicationContextModule, and
 * AppComponentImpl creates app-wide objects lazily through provider fields. Nested components for
 * retained activity state, activities, fragments, view models, services and accessibility
 * connections all reach back into that one app component. The app, retained, view-model and
 * connection components resolve bindings through their own SwitchingProvider, which maps an
 * integer id to one constructor or factory call and fetches each dependency from provider fields
 * when get() runs. Fields wrapped in DoubleCheck yield one instance per component, while helper
 * methods and view-model providers construct a new object on every call.
 */
package com.zalnera.eviacam.init;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zalnera.ease_lib.features.about.ui.AboutFragment;
import com.zalnera.ease_lib.features.about.ui.AboutViewModel;
import com.zalnera.ease_lib.features.ads.InterstitialAdFragment;
import com.zalnera.ease_lib.features.ads.InterstitialAdViewModel;
import com.zalnera.ease_lib.features.main_activity.MainActivity;
import com.zalnera.ease_lib.features.permissions_requisites.ui.CheckRequisitesFragment;
import com.zalnera.ease_lib.features.permissions_requisites.ui.CheckRequisitesViewModel;
import com.zalnera.ease_lib.features.permissions_requisites.ui.WelcomeFragment;
import com.zalnera.ease_lib.features.permissions_requisites.ui.PermissionsRequisitesManager;
import com.zalnera.ease_lib.features.permissions_requisites.ui.WelcomeFragmentMembersInjector;
import com.zalnera.ease_lib.features.permissions_requisites.ui.CheckRequisitesViewModelKey;
import com.zalnera.ease_lib.features.premium_marketing.InterruptionFragment;
import com.zalnera.ease_lib.features.premium_marketing.InterruptionViewModel;
import com.zalnera.ease_lib.features.premium_marketing.PremiumFeatureFragment;
import com.zalnera.ease_lib.features.premium_marketing.PremiumFeaturePresenter;
import com.zalnera.ease_lib.features.purchase.PurchaseOptionsDialog;
import com.zalnera.ease_lib.features.purchase.PurchaseOptionsPresenter;
import com.zalnera.ease_lib.support.a11y.accessibility_settings.view.activity.ErrorActivity;
import com.zalnera.eviacam.engine.cursor.CursorService;
import com.zalnera.eviacam.features.ask_voice_commands.AskVoiceCommandsShowReferenceFragment;
import com.zalnera.eviacam.features.ask_voice_commands.AskVoiceCommandsShowReferencePresenter;
import com.zalnera.eviacam.features.main_fragment.EnterWizardConfirmationFragment;
import com.zalnera.eviacam.features.main_fragment.EnterWizardConfirmationPresenter;
import com.zalnera.eviacam.features.main_fragment.HowToClickTipFragment;
import com.zalnera.eviacam.features.main_fragment.HowToClickTipPresenter;
import com.zalnera.eviacam.features.main_fragment.MainFragment;
import com.zalnera.eviacam.features.main_fragment.MainFragmentPresenter;
import com.zalnera.eviacam.features.main_fragment.StopConfirmationFragment;
import com.zalnera.eviacam.features.main_fragment.WizardSuggestionFragment;
import com.zalnera.eviacam.features.main_fragment.WizardSuggestionFragmentInjector;
import com.zalnera.eviacam.features.main_fragment.MainFragmentPresenterProvider;
import com.zalnera.eviacam.features.start_fragment.StartFragment;
import com.zalnera.eviacam.features.transition_fragment.TransitionFragment;
import com.zalnera.eviacam.features.voice.ui.view.activity.VoicePreferencesActivity;
import com.zalnera.eviacam.features.wizard.view.activity.WizardActivity;
import com.zalnera.eviacam.features.wizard.view.activity.WizardConfirmationActivity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import app.menu.Settings;

import billing.SettingsStore;
import billing.TrialTimer;

import app.util2.AppInfo;
import app.util2.OverlayPermissionChecker;
import app.util2.DisplaySizeProvider;
import app.util2.OrientationObserver;

/**
 * Holds the builder and every component implementation as private nested classes, so outside code
 * reaches them only through builder() and the AppComponent that Builder.build() returns. Each
 * child component stores the AppComponentImpl it came from and reads app-level bindings from its
 * provider fields. Building a second AppComponentImpl would therefore yield a second, separate set
 * of singletons.
 */
public final class DaggerAppComponent {
  /**
   * Collects the one required module before building the root component. The constructor is
   * private, so instances come only from DaggerAppComponent.builder().
   */
  public static final class Builder {
    private ApplicationContextModule applicationModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException on a null module, so a null never
     * reaches build(). Calling this twice keeps the last module passed.
     */
    public Builder applicationContextModule(ApplicationContextModule module) {
      this.applicationModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when applicationContextModule(...) was
     * never called. Each call builds a new AppComponentImpl, which assigns all its provider fields
     * in its constructor but creates no bound object until something asks for one.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationContextModule.class);
      return new AppComponentImpl(applicationModule);
    }
  }

  /**
   * Hands the app component to each retained component it builds. build() takes no input and can't
   * fail, and every call gives a new ActivityRetainedComponentImpl with its own lifecycle
   * provider.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponent;

    private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(appComponent);
    }
  }

  /**
   * Every build() creates a new ConnectionComponentImpl with its own AccessibilityServiceModule.
   * The provider fields of one build are therefore never reachable from another. Bindings that the
   * connection component reads from appComponent are the exception, because they come from the one
   * app component.
   */
  private static final class ConnectionComponentBuilder implements builders.Builder {
    private final AppComponentImpl appComponent;

    private ConnectionComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectionComponent build() {
      return new ConnectionComponentImpl(appComponent,
          new app.setup.AccessibilityServiceProvider()
      );
    }
  }

  /**
   * Produced by ActivityRetainedComponentImpl.activityComponentBuilder(), so each activity
   * component it builds shares that retained component and, through it, the single app component.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private Activity activity;

    private ActivityComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl retainedComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AppActivityComponent build() {
      // Rejects a build with IllegalStateException when activity(...) was never called.
      // activity(null) already fails earlier, in checkNotNull.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, retainedComponent, activity);
    }
  }

  /**
   * Produced by ActivityComponentImpl.fragmentComponentBuilder(), so its fragment components point
   * at the same activity, retained and app components as the activity that created the builder.
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private final ActivityComponentImpl activityComponent;

    private Fragment fragment;

    private FragmentComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public AppFragmentComponent build() {
      // A missing fragment(...) call ends here with IllegalStateException. Each build gives a new
      // FragmentComponentImpl, which has no provider fields of its own, so fragments of one
      // activity share every binding through the parent components.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, retainedComponent, activityComponent, fragment);
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }
  }

  /**
   * build() checks both stored values, so savedStateHandle(handle) and viewModelLifecycle(lifecycle) both belong in
   * the normal build sequence.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl retainedComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
    }

    @Override
    public AppViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(appComponent, retainedComponent, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
      return this;
    }
  }

  /**
   * Produced by AppComponentImpl.serviceComponentBuilder(), a new builder per call. Service
   * components hang directly off the app component, with no retained or activity layer between
   * them.
   */
  private static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    private final AppComponentImpl appComponent;

    private Service service;

    private ServiceComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(appComponent, service);
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }
  }

  /**
   * Holds one provider per view model or presenter. Unlike the app and connection components, these
   * are plain SwitchingProviders with no DoubleCheck wrapper. Each get() therefore runs the
   * constructor again and returns a new object.
   */
  private static final class ViewModelComponentImpl extends AppViewModelComponent {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    /**
     * Self-reference handed to each SwitchingProvider so the switch cases can call this
     * component's private helpers such as adsLoader() and requisitesProvider().
     */
    private final ViewModelComponentImpl viewModelComponent = this;

    /**
     * Each field holds a raw SwitchingProvider. getHiltViewModelMap() puts these same objects into
     * its map, so a map lookup and a direct field read give identical providers.
     */
    private Provider<AboutViewModel> aboutViewModelProvider;

    private Provider<AskVoiceCommandsShowReferencePresenter> askVoiceCommandsShowReferencePresenterProvider;

    private Provider<CheckRequisitesViewModel> checkRequisitesViewModelProvider;

    private Provider<EnterWizardConfirmationPresenter> enterWizardConfirmationPresenterProvider;

    private Provider<HowToClickTipPresenter> howToClickTipPresenterProvider;

    private Provider<InterruptionViewModel> interruptionViewModelProvider;

    private Provider<InterstitialAdViewModel> interstitialAdViewModelProvider;

    private Provider<MainFragmentPresenter> mainFragmentPresenterProvider;

    private Provider<PremiumFeaturePresenter> premiumFeaturePresenterProvider;

    private Provider<PurchaseOptionsPresenter> purchaseOptionsPresenterProvider;

    /**
     * Creating the ten providers makes no get() call, so constructing this component creates no
     * view model. ViewModelComponentBuilder.build() is the only caller of this constructor.
     */
    private ViewModelComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl retainedComponent, SavedStateHandle savedStateHandle,
        ViewModelLifecycle viewModelLifecycle) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;

      initialize(savedStateHandle, viewModelLifecycle);
    }


    /**
     * Builds a new AdsFetcher on each call around the app-wide AdsManager (app id 40). Every
     * InterstitialAdViewModel therefore gets its own fetcher, while all fetchers wrap one manager.
     */
    private ads.AdsFetcher adsLoader() {
      return new ads.AdsFetcher(appComponent.adsManagerProvider.get());
    }

    /**
     * A new GetPurchasableProducts per call, wrapping the app-level license repository (app id
     * 26). Only PurchaseOptionsPresenter (case 9) uses it.
     */
    private usecase.GetPurchasableProducts purchaseLicense() {
      return new usecase.GetPurchasableProducts(appComponent.licenseStateProvider.get());
    }

    /**
     * requisitesProvider() and requisitesStatusProvider() wrap the same RequisitesRepository
     * instance from app id 69. CheckRequisitesViewModel (case 2) receives one new wrapper of each,
     * so both read a single repository.
     */
    private app.launch.RequisitesProvider requisitesProvider() {
      return new app.launch.RequisitesProvider(appComponent.requisitesRepositoryProvider.get());
    }

    private app.launch.RequisitesStatusProvider requisitesStatusProvider() {
      return new app.launch.RequisitesStatusProvider(appComponent.requisitesRepositoryProvider.get());
    }

    /**
     * GetSale and GetStopIfInterstitialClosed both wrap the app-level RemoteConfigRepository (app
     * id 27). Each call builds a new use case, for PurchaseOptionsPresenter (case 9) and
     * InterstitialAdViewModel (case 6) respectively.
     */
    private usecase.GetSale fetchRemoteConfig() {
      return new usecase.GetSale(appComponent.remoteConfigRepositoryProvider.get());
    }

    private settings.GetStopIfInterstitialClosed getStopIfInterstitialClosed() {
      return new settings.GetStopIfInterstitialClosed(appComponent.remoteConfigRepositoryProvider.get());
    }

    /**
     * Ids 0 to 9 must match the case labels in SwitchingProvider.get(). A new binding takes id 10,
     * a new case, a new entry in getHiltViewModelMap(), and an update of the count passed to
     * newMapBuilder from 10 to 11.
     */
    private void initialize(final SavedStateHandle savedStateHandle, final ViewModelLifecycle viewModelLifecycle) {
      // The providers are stored without DoubleCheck, so reuse of a view model has to happen
      // outside this class. For example, a ViewModelStore keeps the first instance it receives for
      // a class.
      this.aboutViewModelProvider = new SwitchingProvider<AboutViewModel>(appComponent, retainedComponent, viewModelComponent, 0);
      this.askVoiceCommandsShowReferencePresenterProvider = new SwitchingProvider<AskVoiceCommandsShowReferencePresenter>(appComponent, retainedComponent, viewModelComponent, 1);
      this.checkRequisitesViewModelProvider = new SwitchingProvider<CheckRequisitesViewModel>(appComponent, retainedComponent, viewModelComponent, 2);
      this.enterWizardConfirmationPresenterProvider = new SwitchingProvider<EnterWizardConfirmationPresenter>(appComponent, retainedComponent, viewModelComponent, 3);
      this.howToClickTipPresenterProvider = new SwitchingProvider<HowToClickTipPresenter>(appComponent, retainedComponent, viewModelComponent, 4);
      this.interruptionViewModelProvider = new SwitchingProvider<InterruptionViewModel>(appComponent, retainedComponent, viewModelComponent, 5);
      this.interstitialAdViewModelProvider = new SwitchingProvider<InterstitialAdViewModel>(appComponent, retainedComponent, viewModelComponent, 6);
      this.mainFragmentPresenterProvider = new SwitchingProvider<MainFragmentPresenter>(appComponent, retainedComponent, viewModelComponent, 7);
      this.premiumFeaturePresenterProvider = new SwitchingProvider<PremiumFeaturePresenter>(appComponent, retainedComponent, viewModelComponent, 8);
      this.purchaseOptionsPresenterProvider = new SwitchingProvider<PurchaseOptionsPresenter>(appComponent, retainedComponent, viewModelComponent, 9);
    }

    /**
     * A new SetMainFragmentResumed per call around the app-wide AppStateRepository (app id 3). The
     * same store backs observeMainFragmentResumed() in AppComponentImpl, which
     * LicenseEnforcerLaunchAgent (app id 9) receives.
     */
    private app.state.SetMainFragmentResumed setMainFragmentResumed() {
      return new app.state.SetMainFragmentResumed(appComponent.appStateStoreProvider.get());
    }

    /**
     * The keys are fully qualified class names written as plain strings, so renaming or moving one
     * of these classes leaves its old key here. The raw (Provider) casts let providers of different
     * element types fit the value type Provider<ViewModel>. After those casts the compiler no longer
     * checks that each element type is a ViewModel. The 10 passed to newMapBuilder matches the ten chained
     * put(...) entries.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Example: a lookup for MainFragmentPresenter uses its fully qualified class name, finds
      // mainFragmentPresenterProvider, and that provider's get() runs case 7, building a fresh
      // presenter. Each call of this method assembles a new map, but the provider objects inside
      // it are always the same ten fields.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(10).put("com.zalnera.ease_lib.features.about.ui.AboutViewModel", (Provider) aboutViewModelProvider).put("com.zalnera.eviacam.features.ask_voice_commands.AskVoiceCommandsShowReferencePresenter", (Provider) askVoiceCommandsShowReferencePresenterProvider).put("com.zalnera.ease_lib.features.permissions_requisites.ui.CheckRequisitesViewModel", (Provider) checkRequisitesViewModelProvider).put("com.zalnera.eviacam.features.main_fragment.EnterWizardConfirmationPresenter", (Provider) enterWizardConfirmationPresenterProvider).put("com.zalnera.eviacam.features.main_fragment.HowToClickTipPresenter", (Provider) howToClickTipPresenterProvider).put("com.zalnera.ease_lib.features.premium_marketing.InterruptionViewModel", (Provider) interruptionViewModelProvider).put("com.zalnera.ease_lib.features.ads.InterstitialAdViewModel", (Provider) interstitialAdViewModelProvider).put("com.zalnera.eviacam.features.main_fragment.MainFragmentPresenter", (Provider) mainFragmentPresenterProvider).put("com.zalnera.ease_lib.features.premium_marketing.PremiumFeaturePresenter", (Provider) premiumFeaturePresenterProvider).put("com.zalnera.ease_lib.features.purchase.PurchaseOptionsPresenter", (Provider) purchaseOptionsPresenterProvider).build();
    }

    /** Creates the view model bound to the given id. */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl retainedComponent;

      private final ViewModelComponentImpl viewModelComponent;

      /**
       * The id fixes both which case runs and what T really is. get() casts the result to T
       * without a check, so pairing an id with the wrong field type compiles and fails only with a
       * ClassCastException where the value is later used as that type.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent,
          ViewModelComponentImpl viewModelComponent, int id) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      @Override
      public T get() {
        // Each case reads app-level singletons through appComponent and per-call helpers through
        // viewModelComponent. Nothing is cached here, so two get() calls on one provider yield two
        // objects whose shared dependencies are the same app-level instances.
        switch (id) {
          case 0:
          // AboutViewModel reaches the license repository twice. getLicenseState() wraps
          // LicenseStateDefaultRepository (app id 25), whose case reads licenseStateProvider (app
          // id 26), and the last argument is that id 26 instance directly.
          return (T) new AboutViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.appInfoProvider.get(), appComponent.getLicenseState(), appComponent.licenseStateProvider.get());
          case 1:
          // Both arguments are app-level singletons (ids 68 and 48), so every presenter built here
          // shares one navigator and one VoicePreferences.
          return (T) new AskVoiceCommandsShowReferencePresenter(appComponent.serviceNavigatorProvider.get(), appComponent.voicePreferencesProvider.get());
          case 2:
          // The Context comes from ApplicationContextModule. The requisites manager is the
          // app-level id 65 instance, which creates the helpers from ids 66, 67 and 18 the first
          // time it is requested.
          return (T) new CheckRequisitesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.permissionsRequisitesManagerProvider.get(), viewModelComponent.requisitesProvider(), viewModelComponent.requisitesStatusProvider());
          case 3:
          // The navigator is passed as its DoubleCheck provider through a raw cast, so the
          // ServiceNavigator is created only when the presenter first calls get() on it. That
          // object is the same one splashPresenter() returns. AppStartup, by contrast, is resolved
          // now, which on first use constructs app id 11 and its dependencies.
          return (T) new EnterWizardConfirmationPresenter((Provider) appComponent.serviceNavigatorProvider, appComponent.appStartupProvider.get());
          case 4:
          // Created through HowToClickTipPresenterFactory.create rather than a constructor. Both
          // arguments are app-level singletons (ids 71 and 11).
          return (T) com.zalnera.eviacam.features.main_fragment.HowToClickTipPresenterFactory.create(appComponent.tipsStateProvider.get(), appComponent.appStartupProvider.get());
          case 5:
          // Takes only the application Context and the id 26 license repository. Unlike case 0, it
          // receives no GetLicenseStateFlow wrapper.
          return (T) new InterruptionViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.licenseStateProvider.get());
          case 6:
          // adsLoader() and getStopIfInterstitialClosed() are built per view model, around the app-level ads
          // manager and remote config repository.
          return (T) new InterstitialAdViewModel(viewModelComponent.adsLoader(), appComponent.applicationStateHolderProvider.get(), viewModelComponent.getStopIfInterstitialClosed());
          case 7:
          // As with case 3, serviceNavigatorProvider is passed as a provider; every other argument
          // is resolved now. setMainFragmentResumed() builds a new wrapper for each presenter instance.
          return (T) new MainFragmentPresenter((Provider) appComponent.serviceNavigatorProvider,
                    appComponent.voiceStateProvider.get(),
                        appComponent.applicationStateHolderProvider.get(),
                        appComponent.voiceCommandControllerProvider.get(),
                        appComponent.voicePreferencesProvider.get(),
                        appComponent.wizardStateProvider.get(),
                        appComponent.tipsStateProvider.get(),
                        appComponent.adsConfigReaderProvider.get(),
                        appComponent.getLicenseState(),
                        viewModelComponent.setMainFragmentResumed(),
                        appComponent.unitEventSourceProvider.get(),
                        appComponent.adsRefresher());

          case 8:
          // Needs only the application Context, so this is the one case that touches no other
          // binding.
          return (T) new PremiumFeaturePresenter(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));
          case 9:
          // getLicenseState(), purchaseLicense() and fetchRemoteConfig() each build a new wrapper
          // for this presenter. licenseStateProvider.get() returns the one app-level repository
          // that purchaseLicense() also wraps.
          return (T) new PurchaseOptionsPresenter(appComponent.getLicenseState(), viewModelComponent.purchaseLicense(), appComponent.licenseStateProvider.get(), viewModelComponent.fetchRemoteConfig());
          default:
          // Reached only when a provider was built with an id other than 0 to 9, because
          // initialize() assigns only those ten.
          throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds only the retained lifecycle; every other binding an activity needs comes from the app
   * component. Each instance is created by an ActivityRetainedComponentBuilder from
   * AppComponentImpl.retainedComponentBuilder().
   */
  private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedComponentImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;

      initialize();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // DoubleCheck makes every call on one retained component return the same
      // ActivityRetainedLifecycle. A different retained component holds its own lifecycle object.
      return lifecycleProvider.get();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder. Activity components built from different builders of this
      // retained component still share its lifecycle.
      return new ActivityComponentBuilder(appComponent, retainedComponent);
    }

    private void initialize() {
      // Only id 0 exists here. Wrapping it once in DoubleCheck means the lifecycle factory method
      // runs at most once per retained component.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponent, retainedComponent, 0));
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl retainedComponent;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent, int id) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.id = id;
      }

      @Override
      public T get() {
        // Any id other than 0 falls through to the AssertionError below, and initialize() only
        // ever passes 0.
        if (id == 0) {
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
        }
        throw new AssertionError(id);
      }
    }
  }

  /**
   * The six provider fields declared below belong to this instance. Each build of
   * ConnectionComponentBuilder therefore has its own gesture queue, performer, support, overlay
   * remover, gesture executor and observer list fields. The getters that read appComponent.* return
   * app-level bindings, and every other component reaches those same bindings.
   */
  private static final class ConnectionComponentImpl extends ConnectionComponent {
    private final AppComponentImpl appComponent;

    /**
     * The module this connection component was built with. Cases 4 and 5 call it to create the
     * gesture executor and the observer list, so those two objects come from this instance and
     * DoubleCheck caches them per connection component.
     */
    private final app.setup.AccessibilityServiceProvider accessibilityServiceModule;

    /**
     * Passed to each SwitchingProvider so its cases can read this component's provider fields and
     * its private use-case helpers.
     */
    private final ConnectionComponentImpl connectionComponent = this;

    private Provider<com.zalnera.ease_lib.support.a11y.AccessibilitySupport> accessibilitySupportProvider;

    private Provider<app.gesture.OverlayRemover> overlayRemoverProvider;

    private Provider<app.dispatch.GestureExecutor> gestureExecutorProvider;

    private Provider<app.gesture.GesturePerformer> gesturePerformerProvider;

    private Provider<com.zalnera.ease_lib.support.a11y.ObserverList> observerListProvider;

    private Provider<app.gesture.GestureActionQueue> gestureActionQueueProvider;

    /**
     * Stores the module before initialize() so that later get() calls for ids 4 and 5 find
     * accessibilityServiceModule set. initialize() itself creates no bound object.
     */
    private ConnectionComponentImpl(AppComponentImpl appComponent,
        app.setup.AccessibilityServiceProvider accessibilityServiceModule) {
      this.appComponent = appComponent;
      this.accessibilityServiceModule = accessibilityServiceModule;

      initialize(accessibilityServiceModule);
    }

    /**
     * Ids are given out of field order: the queue is 0 and the performer is 1. get() looks fields
     * up at call time, and nothing here calls get(), so order only matters in that all six fields
     * are set before first use. The queue (0) needs the performer (1) and the observer list (5).
     * The performer needs support (2), the remover (3) and the gesture executor (4), and the
     * executor needs the remover again.
     */
    private void initialize(final app.setup.AccessibilityServiceProvider module) {
      this.accessibilitySupportProvider = DoubleCheck.provider(new SwitchingProvider<com.zalnera.ease_lib.support.a11y.AccessibilitySupport>(appComponent, connectionComponent, 2));
      this.overlayRemoverProvider = DoubleCheck.provider(new SwitchingProvider<app.gesture.OverlayRemover>(appComponent, connectionComponent, 3));
      this.gestureExecutorProvider = DoubleCheck.provider(new SwitchingProvider<app.dispatch.GestureExecutor>(appComponent, connectionComponent, 4));
      this.gesturePerformerProvider = DoubleCheck.provider(new SwitchingProvider<app.gesture.GesturePerformer>(appComponent, connectionComponent, 1));
      this.observerListProvider = DoubleCheck.provider(new SwitchingProvider<com.zalnera.ease_lib.support.a11y.ObserverList>(appComponent, connectionComponent, 5));
      this.gestureActionQueueProvider = DoubleCheck.provider(new SwitchingProvider<app.gesture.GestureActionQueue>(appComponent, connectionComponent, 0));
    }

    /**
     * The action-completed and action-cancelled use cases are each built new per call, around the
     * app-level action command queues. GestureActionQueue (id 0) receives one of each.
     */
    private app.usecase.SendActionCancelledUseCase sendActionCancelledUseCase() {
      return new app.usecase.SendActionCancelledUseCase(appComponent.actionCommandQueuesProvider.get());
    }

    private app.usecase.SendActionCompletedUseCase sendActionCompletedUseCase() {
      return new app.usecase.SendActionCompletedUseCase(appComponent.actionCommandQueuesProvider.get());
    }

    @Override
    public geometry2.PointPair getPointerPosition() {
      // The getters that return appComponent's provider results hand out app-wide singletons. A
      // caller holding two connection components receives the same PointPair, AppState,
      // UserPreferences and other shared objects from both.
      return appComponent.pointerPositionProvider.get();
    }

    @Override
    public appstate.AppState getAppState() {
      return appComponent.appStateProvider.get();
    }

    @Override
    public camera.UserPreferences getUserPreferences() {
      return appComponent.userPreferencesProvider.get();
    }

    /**
     * Returns a new FaceFrameProcessor on every call, unlike most getters here, which return a
     * provider's result.
     */
    @Override
    public facedetect.FaceFrameProcessor getFaceFrameProcessor() {
      return new facedetect.FaceFrameProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.faceDetectionModelProvider.get());
    }

    @Override
    public notification.LastMotionHolder getLastMotionHolder() {
      return appComponent.lastMotionHolderProvider.get();
    }

    @Override
    public camera.CameraService getCameraService() {
      return appComponent.cameraServiceProvider.get();
    }

    @Override
    public OrientationObserver getOrientationObserver() {
      return appComponent.orientationObserverProvider.get();
    }

    /**
     * Returns a new AccessibilityWindowManager on each call, built around a fresh ObserveAppState and the
     * app-level result callback.
     */
    @Override
    public overlay.AccessibilityWindowManager getWindowManager() {
      return new overlay.AccessibilityWindowManager(appComponent.observeAppState(), appComponent.resultCallbackProvider.get());
    }

    @Override
    public app.voice.VoiceStateNotifier getVoiceState() {
      return appComponent.voiceStateProvider.get();
    }

    @Override
    public detection.FaceDetectionModel getFaceDetectionModel() {
      return appComponent.faceDetectionModelProvider.get();
    }

    @Override
    public app.util2.DisplayCutoutHelper getDisplayCutoutHelper() {
      return appComponent.displayCutoutHelperProvider.get();
    }

    @Override
    public app.util2.ResultCallback getResultCallback() {
      return appComponent.resultCallbackProvider.get();
    }

    @Override
    public detection.RestModeController getRestModeController() {
      return appComponent.restModeControllerProvider.get();
    }

    /**
     * Builds a new AccessibilityModeEngine on each call. Engines from the same connection component go through
     * the same gestureActionQueueProvider and accessibilitySupportProvider fields. Engines from
     * different builds go through different ones, and all of them share the appComponent
     * providers.
     */
    @Override
    public app.accessibility.mode.AccessibilityModeEngine getAccessibilityModeEngine() {
      // Arguments are positional and must follow the engine constructor's order. observeAppState()
      // and getLicenseState() are new wrappers per engine. On first use,
      // gestureActionQueueProvider.get() builds the queue, which pulls in this component's
      // performer, support, overlay remover, executor and observer list.
      return new app.accessibility.mode.AccessibilityModeEngine(appComponent.observeAppState(), appComponent.restModeControllerProvider.get(),
              appComponent.userPreferencesProvider.get(),
              gestureActionQueueProvider.get(),
              appComponent.analyticsProvider.get(),
              accessibilitySupportProvider.get(),
              appComponent.cursorServiceProvider.get(),
              appComponent.easeLibPreferencesProvider.get(),
              appComponent.actionButtonFactoryProvider.get(),
              appComponent.eventRegistrarProvider.get(),
              appComponent.pointerPositionProvider.get(),
              appComponent.getLicenseState(),
              appComponent.licenseDialogLauncherProvider.get(),
              appComponent.menuEntriesProvider.get(),
              appComponent.appStateProvider.get());

    }

    /** Creates the binding selected by id. */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponent;

      private final ConnectionComponentImpl connectionComponent;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, ConnectionComponentImpl connectionComponent, int id) {
        this.appComponent = appComponent;
        this.connectionComponent = connectionComponent;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          // The queue takes the performer (id 1) and observer list (id 5) from this component, new
          // completed and cancelled use cases, and the app-level ActionStateHolder (app id 39).
          // Requesting it first builds ids 1 to 5 depth-first: the performer starts, support,
          // remover and executor are built inside it, and then the observer list.
          case 0:
          return (T) new app.gesture.GestureActionQueue(connectionComponent.gesturePerformerProvider.get(), connectionComponent.observerListProvider.get(), connectionComponent.sendActionCompletedUseCase(), connectionComponent.sendActionCancelledUseCase(), appComponent.actionStateHolderProvider.get());
          case 1:
          // The executor (id 4) also asks for the overlay remover (id 3). DoubleCheck returns the
          // instance already created for the performer, so both hold one remover.
          return (T) new app.gesture.GesturePerformer(appComponent.observeAppState(), connectionComponent.accessibilitySupportProvider.get(), appComponent.orientationObserverProvider.get(), appComponent.displaySizeProviderProvider.get(), appComponent.resultCallbackProvider.get(),
                        connectionComponent.overlayRemoverProvider.get(),
                    connectionComponent.gestureExecutorProvider.get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));
          case 2:
          // AccessibilitySupport is built from a new ObserveAppState and the app-level
          // ResultCallback. DoubleCheck keeps one per connection component, shared by the
          // performer and by every engine from getAccessibilityModeEngine().
          return (T) new com.zalnera.ease_lib.support.a11y.AccessibilitySupport(appComponent.observeAppState(), appComponent.resultCallbackProvider.get());
          case 3:
          // Has no dependencies. The cached instance goes to both the performer and the executor.
          return (T) new app.gesture.OverlayRemover();
          case 4:
          // Both overlay helpers read accessibilityServiceModule, which is the module
          // ConnectionComponentBuilder created for this particular instance.
          return (T) connectionComponent.accessibilityServiceModule.createGestureExecutor(appComponent.observeAppState(), connectionComponent.overlayRemoverProvider.get());
          case 5:
          // Built by this component's module with a fresh ObserveAppState. Only the gesture queue
          // requests it.
          return (T) connectionComponent.accessibilityServiceModule.getObserverList(appComponent.observeAppState());
          default:
          // initialize() uses only ids 0 to 5, so this line runs only for a provider built with
          // some other id.
          throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Fragment-level component with no provider fields. Each inject method either sets fields from
   * app-level bindings or does nothing, and view-model factories come from the parent activity
   * component.
   */
  private static final class FragmentComponentImpl extends AppFragmentComponent {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent = this;

    private FragmentComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent,
        ActivityComponentImpl activityComponent, Fragment fragment) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
      this.activityComponent = activityComponent;

    }

    /**
     * Empty inject methods, this one and ten others below, leave the fragment's fields untouched.
     * Only StartFragment, TransitionFragment, WelcomeFragment and WizardSuggestionFragment receive
     * values from this component.
     */
    @Override
    public void inject(AskVoiceCommandsShowReferenceFragment fragment) {
    }

    @Override
    public void injectAboutFragment(AboutFragment fragment) {
    }

    @Override
    public void injectStartFragment(StartFragment fragment) {
      // Sets the StartFragment's navigator to the app-wide ServiceNavigator (app id 68), the same
      // instance WizardSuggestionFragment receives.
      injectStartFragmentMembers(fragment);
    }

    @Override
    public void injectTransitionFragment(TransitionFragment fragment) {
      injectTransitionFragmentMembers(fragment);
    }

    @Override
    public void injectPremiumFeatureFragment(PremiumFeatureFragment fragment) {
    }

    @Override
    public void injectInterstitialAdFragment(InterstitialAdFragment fragment) {
    }

    @Override
    public void inject(EnterWizardConfirmationFragment fragment) {
    }

    @Override
    public void inject(CheckRequisitesFragment fragment) {
    }

    @Override
    public void inject(HowToClickTipFragment fragment) {
    }

    @Override
    public void injectInterruptionFragment(InterruptionFragment fragment) {
    }

    @Override
    public void inject(MainFragment fragment) {
    }

    @Override
    public void inject(StopConfirmationFragment fragment) {
    }

    @Override
    public void inject(WelcomeFragment fragment) {
      injectWelcomeFragmentMembers(fragment);
    }

    @Override
    public void inject(WizardSuggestionFragment fragment) {
      injectWizardSuggestionFragmentMembers(fragment);
    }

    @Override
    public void inject(PurchaseOptionsDialog dialog) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Uses the parent activity's factory, so fragment view models resolve through the same key
      // set and through a ViewModelComponentBuilder tied to the same retained component.
      return activityComponent.getHiltInternalFactoryFactory();
    }

    private StartFragment injectStartFragmentMembers(StartFragment instance) {
      com.zalnera.eviacam.features.start_fragment.StartFragmentInjectionHelper.injectServiceNavigator(instance, appComponent.serviceNavigatorProvider.get());
      return instance;
    }

    private TransitionFragment injectTransitionFragmentMembers(TransitionFragment instance) {
      // requisitesFactory() builds a RequisitesFactory for this fragment alone. The analytics tracker
      // comes from the app-level provider.
      com.zalnera.eviacam.features.transition_fragment.TransitionFragmentInjectionHelper.injectGetRequisites(instance, appComponent.requisitesFactory());
      com.zalnera.eviacam.features.transition_fragment.TransitionFragmentInjectionHelper.injectScreenViewTracker(instance, appComponent.analyticsProvider.get());
      return instance;
    }

    private WelcomeFragment injectWelcomeFragmentMembers(WelcomeFragment instance) {
      // Each WelcomeFragment injection gets its own WelcomePresenter from
      // createWelcomePresenter(). ActivityComponentImpl.welcomePresenter() builds an equivalent
      // but separate instance.
      WelcomeFragmentMembersInjector.injectRequisitesUi(instance, createWelcomePresenter());
      return instance;
    }

    private WizardSuggestionFragment injectWizardSuggestionFragmentMembers(
        WizardSuggestionFragment instance) {
      WizardSuggestionFragmentInjector.injectServiceNavigator(instance, appComponent.serviceNavigatorProvider.get());
      return instance;
    }

    private domain.SetEulaAccepted setEulaAccepted() {
      // A new SetEulaAccepted per call, built from the application Context only.
      // createWelcomePresenter() calls it once per presenter.
      return new domain.SetEulaAccepted(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));
    }

    /**
     * A new WelcomePresenter and SetEulaAccepted are built for each injected WelcomeFragment. Only
     * the requisites manager comes from an app-level provider.
     */
    private com.zalnera.ease_lib.features.permissions_requisites.ui.WelcomePresenter createWelcomePresenter() {
      return new com.zalnera.ease_lib.features.permissions_requisites.ui.WelcomePresenter(appComponent.permissionsRequisitesManagerProvider.get(), setEulaAccepted());
    }
  }

  /**
   * Activity-level component. It injects fields into a few activities, builds view-model factories
   * and fragment builders, and hands out presenters either as app-level singletons or from the
   * activity's ViewModelStore.
   */
  private static final class ActivityComponentImpl extends AppActivityComponent {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private final ActivityComponentImpl activityComponent = this;

    /**
     * Used by activityViewModel(), which casts it to ViewModelStoreOwner. For an activity that
     * isn't one, those calls throw ClassCastException.
     */
    private final Activity activity;

    private ActivityComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent,
        Activity activity) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
      this.activity = activity;


    }

    @Override
    public void inject(ErrorActivity activity) {
      // ErrorActivity receives the app-wide AppInfo (app id 28) and nothing else.
      injectErrorActivityMembers(activity);
    }

    /**
     * MainActivity and WizardActivity have empty inject methods, so this component sets no fields
     * on them.
     */
    @Override
    public void injectMainActivity(MainActivity activity) {
    }

    @Override
    public void injectVoicePreferences(VoicePreferencesActivity activity) {
      injectVoicePreferencesMembers(activity);
    }

    @Override
    public void inject(WizardActivity activity) {
    }

    @Override
    public void inject(WizardConfirmationActivity activity) {
      injectWizardConfirmationMembers(activity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a new factory from the key set and a new ViewModelComponentBuilder. Every
      // ViewModelComponentImpl later built from that builder shares this activity's retained
      // component and the app component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(appComponent, retainedComponent));
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      // A new builder per call. Fragment components made from it reference this same
      // ActivityComponentImpl.
      return new FragmentComponentBuilder(appComponent, retainedComponent, activityComponent);
    }

    /** The older screens' presenters: the activity's view models, the navigator, a welcome presenter. */
    private <T extends ViewModel> T activityViewModel(Class<T> type) {
      // ViewModelProvider(owner) works on the owner's ViewModelStore, and get(type) returns the
      // instance already stored for that class or creates and stores one. Example:
      // getMainFragmentPresenter() and stopConfirmationPresenter() both ask for
      // MainFragmentPresenter.class, so on one activity they return the same object.
      return new ViewModelProvider((ViewModelStoreOwner) activity).get(type);
    }

    @Override
    public navigation.StartNavigator splashPresenter() {
      // splashPresenter(), wizardSuggestionPresenter() and oldOsPresenter() all return the single
      // ServiceNavigator from app id 68, typed as StartNavigator.
      return appComponent.serviceNavigatorProvider.get();
    }

    @Override
    public com.zalnera.ease_lib.features.permissions_requisites.ui.WelcomePresenter welcomePresenter() {
      // Builds the same kind of presenter as FragmentComponentImpl.createWelcomePresenter(): a new
      // WelcomePresenter and SetEulaAccepted on each call, around the app-level requisites
      // manager.
      return new com.zalnera.ease_lib.features.permissions_requisites.ui.WelcomePresenter(appComponent.permissionsRequisitesManagerProvider.get(), new domain.SetEulaAccepted(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule)));
    }

    @Override
    public MainFragmentPresenter getMainFragmentPresenter() {
      return activityViewModel(MainFragmentPresenter.class);
    }

    @Override
    public InterruptionViewModel getInterruptionPresenter() {
      return activityViewModel(InterruptionViewModel.class);
    }

    @Override
    public PremiumFeaturePresenter getPremiumFeaturePresenter() {
      return activityViewModel(PremiumFeaturePresenter.class);
    }

    @Override
    public navigation.StartNavigator wizardSuggestionPresenter() {
      return appComponent.serviceNavigatorProvider.get();
    }

    @Override
    public navigation.StartNavigator oldOsPresenter() {
      return appComponent.serviceNavigatorProvider.get();
    }

    @Override
    public HowToClickTipPresenter tipPresenter() {
      return activityViewModel(HowToClickTipPresenter.class);
    }

    @Override
    public EnterWizardConfirmationPresenter wizardConfirmationPresenter() {
      return activityViewModel(EnterWizardConfirmationPresenter.class);
    }

    @Override
    public AskVoiceCommandsShowReferencePresenter voiceCommandsPresenter() {
      return activityViewModel(AskVoiceCommandsShowReferencePresenter.class);
    }

    @Override
    public MainFragmentPresenter stopConfirmationPresenter() {
      return activityViewModel(MainFragmentPresenter.class);
    }

    private ErrorActivity injectErrorActivityMembers(ErrorActivity instance) {
      com.zalnera.ease_lib.support.a11y.accessibility_settings.view.activity.ErrorActivityFieldInjector.injectAppInfo(instance, appComponent.appInfoProvider.get());
      return instance;
    }

    private VoicePreferencesActivity injectVoicePreferencesMembers(VoicePreferencesActivity instance) {
      // VoicePreferencesActivity receives the app-level VoiceOverlay (id 46) and
      // VoiceStateNotifier (id 49). Requesting the overlay first also constructs
      // VoiceCommandManager (47), VoicePreferences (48) and the notifier, so the second call here
      // returns the already cached notifier.
      com.zalnera.eviacam.features.voice.ui.view.activity.VoicePreferencesInjectors.injectVoiceController(instance, appComponent.voiceControllerProvider.get());
      com.zalnera.eviacam.features.voice.ui.view.activity.VoicePreferencesInjectors.injectVoiceState(instance, appComponent.voiceStateProvider.get());
      return instance;
    }

    private WizardConfirmationActivity injectWizardConfirmationMembers(WizardConfirmationActivity instance) {
      // Both values are app-level singletons. The AppState here is the same object
      // getAppStateManager() returns.
      com.zalnera.eviacam.features.wizard.view.activity.WizardConfirmationInjector.injectVoiceState(instance, appComponent.voiceStateProvider.get());
      com.zalnera.eviacam.features.wizard.view.activity.WizardConfirmationInjector.injectAppStateManager(instance, appComponent.appStateProvider.get());
      return instance;
    }

    /**
     * Ten keys come from ten key-provider classes, and the 10 passed to newSetBuilder matches the number of
     * chained add(...) calls. The key values come from those classes, while
     * ViewModelComponentImpl.getHiltViewModelMap() keys its map by class-name strings.
     */
    public Set<String> getViewModelKeys() {
      // Two entries use Class.getName() directly instead of a key class. For a top-level class,
      // that string equals the fully qualified name used as the matching map key. Because this is
      // a set, a repeated key would leave fewer than ten entries.
      return SetBuilder.<String>newSetBuilder(10).add(com.zalnera.ease_lib.features.about.ui.AboutViewModelKeyProvider.provide()).add(com.zalnera.eviacam.features.ask_voice_commands.AskVoiceCommandsPresenterProvider.provide()).add(CheckRequisitesViewModelKey.provide()).add(com.zalnera.eviacam.features.main_fragment.EnterWizardConfirmationPresenterProvider.provide()).add(com.zalnera.eviacam.features.main_fragment.HowToClickTipPresenterProvider.provide()).add(InterruptionViewModel.class.getName()).add(com.zalnera.ease_lib.features.ads.InterstitialAdViewModelKeyProvider.provide()).add(MainFragmentPresenterProvider.provide()).add(PremiumFeaturePresenter.class.getName()).add(com.zalnera.ease_lib.features.purchase.PurchaseOptionsPresenterKey.provide()).build();
    }
  }

  /**
   * Service-level component with no provider fields of its own. Its one inject method takes the
   * service model from the app component.
   */
  private static final class ServiceComponentImpl extends AppServiceComponent {
    private final AppComponentImpl appComponent;

    private final ServiceComponentImpl serviceComponent = this;

    private ServiceComponentImpl(AppComponentImpl appComponent, Service service) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(com.zalnera.ease_lib.support.a11y.AccessibilityServiceExt injectedService) {
      injectServiceMembers(injectedService);
    }

    private com.zalnera.ease_lib.support.a11y.AccessibilityServiceExt injectServiceMembers(
        com.zalnera.ease_lib.support.a11y.AccessibilityServiceExt instance) {
      // createServiceModel() builds a new service model and a new
      // ConnectionComponentBuilder on every call. Each injected service therefore gets its own
      // pair.
      com.zalnera.ease_lib.support.a11y.ServiceModelInjector.injectServiceModel(instance, appComponent.createServiceModel());
      return instance;
    }
  }

  /**
   * Root component. It owns one provider field per app-wide binding, each a DoubleCheck around a
   * SwitchingProvider, plus private helpers that build short-lived wrappers around those
   * singletons for the switch cases and for child components.
   */
  private static final class AppComponentImpl extends AppComponent {
    private final ApplicationContextModule applicationModule;


    private final AppComponentImpl appComponent = this;

    /**
     * Provider fields are assigned only in initialize(). Switch cases, helpers and child
     * components read them directly, mostly by calling get(); a few presenters receive the
     * provider object itself.
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<app.settings.EaseLibPreferences> easeLibPreferencesProvider;

    private Provider<appstate.AppStateRepository> appStateStoreProvider;

    private Provider<app.util2.ScopeProvider> applicationScopeProvider;

    private Provider<appstate.AppState> appStateProvider;

    private Provider<DisplaySizeProvider> displaySizeProviderProvider;

    private Provider<app.scroll.ScrollPreferences> scrollPreferencesProvider;

    private Provider<OrientationObserver> orientationObserverProvider;

    private Provider<app.preferences.PreferencesCommon> appPreferencesProvider;

    private Provider<app.launch2.MainActivityLauncher> mainActivityLauncherProvider;

    private Provider<OverlayPermissionChecker> overlayPermissionCheckerProvider;





    private Provider<app.util2.GoogleAppHelper> googleAppHelperProvider;

    private Provider<app.util2.ResultCallback> resultCallbackProvider;


    private Provider<notification.LastMotionHolder> lastMotionHolderProvider;

    private Provider<analytics.Analytics> analyticsProvider;

    private Provider<camera.CameraService> cameraServiceProvider;

    private Provider<AppStartup> appStartupProvider;

    private Provider<appstatus.ApplicationStateHolder> applicationStateHolderProvider;

    private Provider<AppInfo> appInfoProvider;

    private Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> firebaseConfigProvider;

    private Provider<app.config.RemoteConfigRepository> remoteConfigRepositoryProvider;

    private Provider<billing.PublicKeyProvider> billingRepositoryProvider;

    private Provider<billing.GoogleBillingDataSource.Factory> billingDataSourceFactoryProvider;


    private Provider<SettingsStore> settingsStoreProvider;

    private Provider<billing.LicenseChecker> licenseCheckerProvider;

    private Provider<license.repository.LicenseRepository> licenseStateProvider;

    private Provider<billing.LicenseStateDefaultRepository> licenseStateDefaultRepositoryProvider;


    private Provider<TrialTimer> trialTimerProvider;

    private Provider<billing.UnitEventSource> unitEventSourceProvider;

    private Provider<app.util2.DispatcherProvider> dispatcherProviderProvider;

    private Provider<app.action.ActionStateHolder> actionStateHolderProvider;

    private Provider<license.launch.TimeoutAction> actionFilterProvider;

    private Provider<app.ads2.AdsInitializer> adsInitializerProvider;

    private Provider<app.ads.InterstitialAdProvider> interstitialAdProviderProvider;

    private Provider<app.ads4.AdUnitIds> adUnitIdsProvider;

    private Provider<adsimpl.AdsManager> adsManagerProvider;

    private Provider<license.launch.LicenseEnforcerLaunchAgent> appInitializerProvider;

    private Provider<app.prefs.AppStateTracker> appStateTrackerProvider;

    private Provider<app.voice.VoicePreferences> voicePreferencesProvider;

    private Provider<app.voice.VoiceCommandManager> voiceCommandManagerProvider;

    private Provider<app.voice.VoiceStateNotifier> voiceStateProvider;

    private Provider<app.voice.VoiceOverlay> voiceControllerProvider;

    private Provider<events.EventRegistrar> eventRegistrarProvider;

    private Provider<app.voice2.VoiceCommandController> voiceCommandControllerProvider;

    private Provider<camera.UserPreferences> userPreferencesProvider;

    private Provider<app.prefs.PreferencesTracker> preferencesTrackerProvider;

    private Provider<app.menu2.MenuEntries> menuEntriesProvider;

    private Provider<AppLaunchAgents> appLaunchAgentsProvider;

    private Provider<org.greenrobot.eventbus.EventBus> busProvider;

    private Provider<wizard.WizardState> wizardStateProvider;

    private Provider<CursorService> cursorServiceProvider;

    private Provider<geometry2.PointPair> pointerPositionProvider;

    private Provider<detection.RestModeController> restModeControllerProvider;

    private Provider<app.util2.DisplayCutoutHelper> displayCutoutHelperProvider;

    private Provider<detection.FaceDetectionModel> faceDetectionModelProvider;

    private Provider<app.action.ActionCommandQueues> actionCommandQueuesProvider;

    private Provider<Settings> menuSettingsProvider;

    private Provider<app.menu.ActionButtonFactory> actionButtonFactoryProvider;

    private Provider<app.menu.LicenseDialogLauncher> licenseDialogLauncherProvider;

    private Provider<app.util2.OverlayPermissionHelper> overlayPermissionHelperProvider;

    private Provider<app.util2.CameraPermissionHelper> cameraPermissionHelperProvider;

    private Provider<PermissionsRequisitesManager> permissionsRequisitesManagerProvider;

    private Provider<navigation.ServiceNavigator> serviceNavigatorProvider;



    private Provider<repository.RequisitesRepository> requisitesRepositoryProvider;

    private Provider<tips.TipsState> tipsStateProvider;

    private Provider<ads.AdsConfigReader> adsConfigReaderProvider;

    /**
     * The module is stored before initialize(), so get() calls that read applicationModule
     * through appComponent find it set.
     */
    private AppComponentImpl(ApplicationContextModule applicationModule) {
      this.applicationModule = applicationModule;

      initialize(applicationModule);
    }

    /**
     * emitEvent(), startTrial(), licenseObserver() and adsRefresher() each wrap one singleton in a
     * new object per call. LicenseEnforcerLaunchAgent (case 9) takes three of them and
     * AppLaunchAgents (case 8) takes licenseObserver().
     */
    private trial.TrialInterruptionEmitter emitEvent() {
      return new trial.TrialInterruptionEmitter(unitEventSourceProvider.get());
    }

    private app.state.ObserveAppState observeAppState() {
      // Returns a new ObserveAppState per call over the single AppStateRepository (id 3).
      // AppStartup (11), getAccessibilityService(), the window manager and every
      // connection-component object that takes one all read the same store through separate
      // wrappers.
      return new app.state.ObserveAppState(appStateStoreProvider.get());
    }

    /**
     * This builds a new RequisitesFactory on every call. AppStartup (11) and TransitionFragment
     * injection each receive a separate one. Only the requisites repository behind it comes from
     * the shared provider field.
     */
    private app.launch.RequisitesFactory requisitesFactory() {
      return new app.launch.RequisitesFactory(requisitesRepositoryProvider.get());
    }

    private store.GetStoreSkusUseCase readRemoteConfig() {
      // readRemoteConfig() and refreshRemoteConfig() both wrap the RemoteConfigRepository (id 27).
      // The first feeds the license repository in case 26; the second goes to TrialTimer (24) and
      // LicenseEnforcerLaunchAgent (9). Each call yields a new object.
      return new store.GetStoreSkusUseCase(remoteConfigRepositoryProvider.get());
    }

    private license.usecase.GetTrialConfig refreshRemoteConfig() {
      return new license.usecase.GetTrialConfig(remoteConfigRepositoryProvider.get());
    }

    private void initialize(final ApplicationContextModule applicationModule) {
      // Fields are assigned in an order unrelated to their ids. SwitchingProvider.get() reads
      // fields only when called, and nothing here calls get(), so any order works as long as this
      // method finishes before the first getter runs. Ids 15 to 17, 21, 34, 35 and 70 are used
      // neither here nor by any case below.
      this.sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(appComponent, 1));
      this.easeLibPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<app.settings.EaseLibPreferences>(appComponent, 0));
      this.appStateStoreProvider = DoubleCheck.provider(new SwitchingProvider<appstate.AppStateRepository>(appComponent, 3));
      this.applicationScopeProvider = DoubleCheck.provider(new SwitchingProvider<app.util2.ScopeProvider>(appComponent, 4));
      this.appStateProvider = DoubleCheck.provider(new SwitchingProvider<appstate.AppState>(appComponent, 2));
      this.displaySizeProviderProvider = DoubleCheck.provider(new SwitchingProvider<DisplaySizeProvider>(appComponent, 6));
      this.scrollPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<app.scroll.ScrollPreferences>(appComponent, 5));
      this.orientationObserverProvider = DoubleCheck.provider(new SwitchingProvider<OrientationObserver>(appComponent, 7));
      this.appPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<app.preferences.PreferencesCommon>(appComponent, 12));
      this.mainActivityLauncherProvider = DoubleCheck.provider(new SwitchingProvider<app.launch2.MainActivityLauncher>(appComponent, 13));
      this.overlayPermissionCheckerProvider = DoubleCheck.provider(new SwitchingProvider<OverlayPermissionChecker>(appComponent, 14));
      this.googleAppHelperProvider = DoubleCheck.provider(new SwitchingProvider<app.util2.GoogleAppHelper>(appComponent, 18));
      this.resultCallbackProvider = DoubleCheck.provider(new SwitchingProvider<app.util2.ResultCallback>(appComponent, 19));
      this.lastMotionHolderProvider = DoubleCheck.provider(new SwitchingProvider<notification.LastMotionHolder>(appComponent, 22));
      this.analyticsProvider = DoubleCheck.provider(new SwitchingProvider<analytics.Analytics>(appComponent, 23));
      this.cameraServiceProvider = DoubleCheck.provider(new SwitchingProvider<camera.CameraService>(appComponent, 20));
      // Example: the first getAppStartup() call runs DoubleCheck, which calls SwitchingProvider id
      // 11. That case resolves PreferencesCommon (12), which first creates SharedPreferences (1),
      // then AppState (2) with its store (3) and scope (4), then ids 13, 14, 69, 19, 20 and 52. A
      // second call returns the cached AppStartup without running the switch.
      this.appStartupProvider = DoubleCheck.provider(new SwitchingProvider<AppStartup>(appComponent, 11));
      this.applicationStateHolderProvider = DoubleCheck.provider(new SwitchingProvider<appstatus.ApplicationStateHolder>(appComponent, 10));
      this.appInfoProvider = DoubleCheck.provider(new SwitchingProvider<AppInfo>(appComponent, 28));
      this.firebaseConfigProvider = DoubleCheck.provider(new SwitchingProvider<com.google.firebase.remoteconfig.FirebaseRemoteConfig>(appComponent, 29));
      this.remoteConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.config.RemoteConfigRepository>(appComponent, 27));
      this.billingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<billing.PublicKeyProvider>(appComponent, 31));
      this.billingDataSourceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<billing.GoogleBillingDataSource.Factory>(appComponent, 30));
      this.settingsStoreProvider = DoubleCheck.provider(new SwitchingProvider<SettingsStore>(appComponent, 33));
      this.licenseCheckerProvider = DoubleCheck.provider(new SwitchingProvider<billing.LicenseChecker>(appComponent, 32));
      this.licenseStateProvider = DoubleCheck.provider(new SwitchingProvider<license.repository.LicenseRepository>(appComponent, 26));
      this.licenseStateDefaultRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<billing.LicenseStateDefaultRepository>(appComponent, 25));
      this.trialTimerProvider = DoubleCheck.provider(new SwitchingProvider<TrialTimer>(appComponent, 24));
      this.unitEventSourceProvider = DoubleCheck.provider(new SwitchingProvider<billing.UnitEventSource>(appComponent, 36));
      this.dispatcherProviderProvider = DoubleCheck.provider(new SwitchingProvider<app.util2.DispatcherProvider>(appComponent, 37));
      this.actionStateHolderProvider = DoubleCheck.provider(new SwitchingProvider<app.action.ActionStateHolder>(appComponent, 39));
      this.actionFilterProvider = DoubleCheck.provider(new SwitchingProvider<license.launch.TimeoutAction>(appComponent, 38));
      this.adsInitializerProvider = DoubleCheck.provider(new SwitchingProvider<app.ads2.AdsInitializer>(appComponent, 42));
      this.interstitialAdProviderProvider = DoubleCheck.provider(new SwitchingProvider<app.ads.InterstitialAdProvider>(appComponent, 41));
      this.adUnitIdsProvider = DoubleCheck.provider(new SwitchingProvider<app.ads4.AdUnitIds>(appComponent, 43));
      this.adsManagerProvider = DoubleCheck.provider(new SwitchingProvider<adsimpl.AdsManager>(appComponent, 40));
      this.appInitializerProvider = DoubleCheck.provider(new SwitchingProvider<license.launch.LicenseEnforcerLaunchAgent>(appComponent, 9));
      this.appStateTrackerProvider = DoubleCheck.provider(new SwitchingProvider<app.prefs.AppStateTracker>(appComponent, 44));
      this.voicePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<app.voice.VoicePreferences>(appComponent, 48));
      this.voiceCommandManagerProvider = DoubleCheck.provider(new SwitchingProvider<app.voice.VoiceCommandManager>(appComponent, 47));
      this.voiceStateProvider = DoubleCheck.provider(new SwitchingProvider<app.voice.VoiceStateNotifier>(appComponent, 49));
      this.voiceControllerProvider = DoubleCheck.provider(new SwitchingProvider<app.voice.VoiceOverlay>(appComponent, 46));
      this.eventRegistrarProvider = DoubleCheck.provider(new SwitchingProvider<events.EventRegistrar>(appComponent, 50));
      this.voiceCommandControllerProvider = DoubleCheck.provider(new SwitchingProvider<app.voice2.VoiceCommandController>(appComponent, 45));
      this.userPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<camera.UserPreferences>(appComponent, 52));
      this.preferencesTrackerProvider = DoubleCheck.provider(new SwitchingProvider<app.prefs.PreferencesTracker>(appComponent, 51));
      this.menuEntriesProvider = DoubleCheck.provider(new SwitchingProvider<app.menu2.MenuEntries>(appComponent, 53));
      this.appLaunchAgentsProvider = DoubleCheck.provider(new SwitchingProvider<AppLaunchAgents>(appComponent, 8));
      this.busProvider = DoubleCheck.provider(new SwitchingProvider<org.greenrobot.eventbus.EventBus>(appComponent, 54));
      this.wizardStateProvider = DoubleCheck.provider(new SwitchingProvider<wizard.WizardState>(appComponent, 55));
      this.cursorServiceProvider = DoubleCheck.provider(new SwitchingProvider<CursorService>(appComponent, 56));
      this.pointerPositionProvider = DoubleCheck.provider(new SwitchingProvider<geometry2.PointPair>(appComponent, 57));
      this.restModeControllerProvider = DoubleCheck.provider(new SwitchingProvider<detection.RestModeController>(appComponent, 58));
      this.displayCutoutHelperProvider = DoubleCheck.provider(new SwitchingProvider<app.util2.DisplayCutoutHelper>(appComponent, 59));
      this.faceDetectionModelProvider = DoubleCheck.provider(new SwitchingProvider<detection.FaceDetectionModel>(appComponent, 60));
      this.actionCommandQueuesProvider = DoubleCheck.provider(new SwitchingProvider<app.action.ActionCommandQueues>(appComponent, 61));
      this.menuSettingsProvider = DoubleCheck.provider(new SwitchingProvider<Settings>(appComponent, 63));
      this.actionButtonFactoryProvider = DoubleCheck.provider(new SwitchingProvider<app.menu.ActionButtonFactory>(appComponent, 62));
      this.licenseDialogLauncherProvider = DoubleCheck.provider(new SwitchingProvider<app.menu.LicenseDialogLauncher>(appComponent, 64));
      this.overlayPermissionHelperProvider = DoubleCheck.provider(new SwitchingProvider<app.util2.OverlayPermissionHelper>(appComponent, 66));
      this.cameraPermissionHelperProvider = DoubleCheck.provider(new SwitchingProvider<app.util2.CameraPermissionHelper>(appComponent, 67));
      this.permissionsRequisitesManagerProvider = DoubleCheck.provider(new SwitchingProvider<PermissionsRequisitesManager>(appComponent, 65));
      this.serviceNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<navigation.ServiceNavigator>(appComponent, 68));
      this.requisitesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<repository.RequisitesRepository>(appComponent, 69));
      this.tipsStateProvider = DoubleCheck.provider(new SwitchingProvider<tips.TipsState>(appComponent, 71));
      this.adsConfigReaderProvider = DoubleCheck.provider(new SwitchingProvider<ads.AdsConfigReader>(appComponent, 72));
    }

    private trial.TrialTimerListener startTrial() {
      return new trial.TrialTimerListener(trialTimerProvider.get());
    }

    private license.launch.LicenseRepositoryHolder licenseObserver() {
      return new license.launch.LicenseRepositoryHolder(licenseStateProvider.get());
    }

    /**
     * A new AdsRefresher around the single AdsManager (id 40). LicenseEnforcerLaunchAgent (9) and
     * each MainFragmentPresenter get separate refreshers that wrap the same manager.
     */
    private ads.AdsRefresher adsRefresher() {
      return new ads.AdsRefresher(adsManagerProvider.get());
    }

    /**
     * The notifier wraps the MainActivityLauncher from id 13, the same launcher that AppStartup,
     * LicenseEnforcerLaunchAgent and LicenseDialogLauncher (64) receive.
     */
    private app.notification.ForegroundNotifier foregroundNotifier() {
      return new app.notification.ForegroundNotifier(mainActivityLauncherProvider.get());
    }

    /**
     * Used by createServiceModel(). Like the other state helpers, it wraps the single
     * AppStateRepository (id 3).
     */
    private app.state.SetAppState setAppState() {
      return new app.state.SetAppState(appStateStoreProvider.get());
    }

    /**
     * Wraps a new ObserveAppState, so each GetAccessibilityService holds its own observer over the
     * shared store. Only case 9 uses it.
     */
    private app.state.GetAccessibilityService getAccessibilityService() {
      return new app.state.GetAccessibilityService(observeAppState());
    }

    private app.state.ObserveEngineRunning observeEngineRunning() {
      return new app.state.ObserveEngineRunning(appStateStoreProvider.get());
    }

    private app.state.ObserveMainFragmentResumed observeMainFragmentResumed() {
      return new app.state.ObserveMainFragmentResumed(appStateStoreProvider.get());
    }

    private license.usecase.GetLicenseStateFlow getLicenseState() {
      // Called for view models, TrialTimer, ActionButtonFactory and each accessibility engine.
      // Each call wraps the same LicenseStateDefaultRepository (id 25), whose first creation also
      // builds the license repository (26) and its billing dependencies.
      return new license.usecase.GetLicenseStateFlow(licenseStateDefaultRepositoryProvider.get());
    }

    private app.preferences.PreferenceDefaults preferenceDefaults() {
      // Built once per AppLaunchAgents creation (case 8), combining the shared SharedPreferences
      // (id 1) with the MenuEntries from id 53.
      return new app.preferences.PreferenceDefaults(sharedPreferencesProvider.get(), menuEntriesProvider.get());
    }

    private app.util2.RecordAudioPermissionHelper recordAudioPermissionHelper() {
      // Has no dependencies and no provider field. PermissionsRequisitesManager (65) receives a
      // new one when it is first built.
      return new app.util2.RecordAudioPermissionHelper();
    }

    private app.actions.ActionFilterGate actionFilterGate() {
      // Used only by case 38. That case's DoubleCheck keeps the ActionFilter it returns, so this
      // gate is created once per app component.
      return new app.actions.ActionFilterGate(actionStateHolderProvider.get());
    }

    @Override
    public camera.UserPreferences getUserPreferences() {
      // Public getters like this one return the cached singleton for their id. The first call to
      // any of them may construct a long chain of dependencies.
      return userPreferencesProvider.get();
    }

    @Override
    public appstate.AppState getAppStateManager() {
      return appStateProvider.get();
    }

    @Override
    public AppLaunchAgents getLaunchAgents() {
      // As the case 8 comment says, AppLaunchAgents reaches further than any other binding here,
      // so calling this getter first builds license, startup, voice, preference and ads objects in
      // one go.
      return appLaunchAgentsProvider.get();
    }

    @Override
    public app.scroll.ScrollPreferences getScrollPreferences() {
      return scrollPreferencesProvider.get();
    }

    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
      // A new ServiceComponentBuilder per call. Components from it inject a ServiceModel from
      // createServiceModel() into AccessibilityServiceExt instances.
      return new ServiceComponentBuilder(appComponent);
    }

    @Override
    public AppStartup getAppStartup() {
      return appStartupProvider.get();
    }

    @Override
    public app.voice.VoicePreferences getVoicePreferences() {
      return voicePreferencesProvider.get();
    }


    @Override
    public CursorService getCursorService() {
      return cursorServiceProvider.get();
    }

    /**
     * inject(App) sets no fields on the App instance.
     */
    @Override
    public void inject(App app) {
    }

    @Override
    public app.menu2.MenuEntries getMenuEntries() {
      return menuEntriesProvider.get();
    }

    @Override
    public app.voice.VoiceCommandManager getVoiceCommandManager() {
      return voiceCommandManagerProvider.get();
    }

    @Override
    public analytics.Analytics getAnalytics() {
      return analyticsProvider.get();
    }


    /**
     * This is public and not an override, and ServiceComponentImpl calls it once per injected
     * service. setAppState() and the ConnectionComponentBuilder are created fresh on each call.
     */
    public com.zalnera.ease_lib.support.a11y.ServiceModel createServiceModel() {
      return new com.zalnera.ease_lib.support.a11y.ServiceModel(setAppState(), orientationObserverProvider.get(), new ConnectionComponentBuilder(appComponent));
    }

    @Override
    public app.voice.VoiceOverlay getOverlayView() {
      return voiceControllerProvider.get();
    }

    @Override
    public app.voice.VoiceStateNotifier getVoiceState() {
      return voiceStateProvider.get();
    }

    @Override
    public com.zalnera.ease_lib.features.action_generator.view.internal.DragHandleRenderer getDragHandleRenderer() {
      // Unlike most getters, this builds a new DragHandleRenderer on every call from the
      // application Context alone, and nothing caches it.
      return new com.zalnera.ease_lib.features.action_generator.view.internal.DragHandleRenderer(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule));
    }

    @Override
    public app.preferences.PreferencesCommon getPreferencesCommon() {
      return appPreferencesProvider.get();
    }

    @Override
    public wizard.WizardState getWizardState() {
      return wizardStateProvider.get();
    }

    @Override
    public app.settings.EaseLibPreferences getPreferenceStore() {
      return easeLibPreferencesProvider.get();
    }

    @Override
    public AppInfo getAppInfo() {
      return appInfoProvider.get();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Collections.emptySet() is immutable and shared, so every call returns the same empty set.
      return Collections.emptySet();
    }

    /**
     * This uses the same provider as getPreferenceStore(), so both methods return whatever id 0
     * yields.
     */
    @Override
    public app.settings.EaseLibPreferences getEaseLibPreferences() {
      return easeLibPreferencesProvider.get();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder, and each build() from it a new retained component with
      // its own lifecycle.
      return new ActivityRetainedComponentBuilder(appComponent);
    }

    @Override
    public org.greenrobot.eventbus.EventBus getEventBus() {
      // Case 54 takes EventBus.getDefault(), the library's process-wide bus, so this returns that
      // same object on every call.
      return busProvider.get();
    }

    /** Creates the binding selected by id. */
    private static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * Only the app component is captured. Every dependency is reached through it at get() time,
       * so this provider can be constructed before the fields it reads are assigned.
       */
      private final AppComponentImpl appComponent;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Each case builds exactly one binding. A case that needs another app-wide object calls
        // that object's provider field, which DoubleCheck caches, and a case that needs a wrapper
        // calls a helper, which builds a new one.
        switch (id) {
          case 0:
          // EaseLibPreferences shares the SharedPreferences from id 1 with ScrollPreferences (5),
          // PreferencesCommon (12), SettingsStore (33), VoicePreferences (48), PreferencesTracker
          // (51), Settings (63) and preferenceDefaults().
          return (T) new app.settings.EaseLibPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.sharedPreferencesProvider.get());

          case 1:
          // The SharedPreferences come from AppModule.ServiceProviders.provideDefaultPreferences
          // with the application Context. After the first call, every user listed above reads this
          // one instance.
          return (T) app.setup.AppModule.ServiceProviders.provideDefaultPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 2:
          // AppState takes the store (id 3) and the application scope (id 4). It is the object
          // returned by getAppStateManager() and by the connection component's getAppState().
          return (T) new appstate.AppState(appComponent.appStateStoreProvider.get(), appComponent.applicationScopeProvider.get());

          // The store takes no arguments. Every ObserveAppState, SetAppState, ObserveEngineRunning,
          // ObserveMainFragmentResumed and SetMainFragmentResumed wrapper reads it through appStateStoreProvider.
          case 3:
          return (T) new appstate.AppStateRepository();

          case 4:
          // The scope from provideApplicationScope is shared by AppState (2), TrialTimer (24),
          // LicenseStateDefaultRepository (25), the license repository (26), the billing data
          // source factory (30) and AdsManager (40).
          return (T) app.setup.AppModule.ServiceProviders.provideApplicationScope();

          case 5:
          // Requesting ScrollPreferences first also creates SharedPreferences (1) and
          // DisplaySizeProvider (6) if they don't exist yet, so ids need not be requested in any
          // particular order.
          return (T) new app.scroll.ScrollPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.sharedPreferencesProvider.get(), appComponent.displaySizeProviderProvider.get());

          case 6:
          return (T) new DisplaySizeProvider(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 7:
          // One OrientationObserver serves every GesturePerformer in every connection component
          // and every ServiceModel from createServiceModel().
          return (T) app.setup.AppModule.ServiceProviders.provideOrientationObserver(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          // AppLaunchAgents pulls in AppInitializer (9), AppStartup (11), AppStateTracker (44),
          // VoiceCommandController (45), PreferencesTracker (51) and AdsInitializer (42). The first
          // request for it can therefore trigger much of the graph.
          case 8:
          return (T) new AppLaunchAgents(appComponent.appInitializerProvider.get(), appComponent.licenseObserver(), appComponent.appStartupProvider.get(), appComponent.appStateTrackerProvider.get(), appComponent.voiceCommandControllerProvider.get(),
                        appComponent.preferencesTrackerProvider.get(),
                        appComponent.preferenceDefaults(),
                        appComponent.adsInitializerProvider.get());

          case 9:
          // Seven arguments are new wrappers built for this call: startTrial(),
          // refreshRemoteConfig(), getAccessibilityService(), observeMainFragmentResumed(),
          // emitEvent(), observeEngineRunning() and adsRefresher(). The rest are singletons.
          // ApplicationStateHolder (10) resolves AppStartup (11), so this case reaches the whole
          // startup chain.
          return (T) new license.launch.LicenseEnforcerLaunchAgent(appComponent.applicationStateHolderProvider.get(),
                    appComponent.trialTimerProvider.get(),
                        appComponent.startTrial(),
                        appComponent.mainActivityLauncherProvider.get(),
                        appComponent.refreshRemoteConfig(),
                        appComponent.getAccessibilityService(),
                        appComponent.observeMainFragmentResumed(),
                        appComponent.emitEvent(),
                        appComponent.observeEngineRunning(),
                        appComponent.dispatcherProviderProvider.get(),
                        appComponent.actionFilterProvider.get(),
                        appComponent.adsRefresher());
          case 10:
          // ApplicationStateHolder depends on AppStartup but not the other way round, so
          // requesting 10 builds 11 first and no loop arises. LicenseEnforcerLaunchAgent,
          // InterstitialAdViewModel and MainFragmentPresenter receive this instance.
          return (T) new appstatus.ApplicationStateHolder(appComponent.appStateProvider.get(), appComponent.appStartupProvider.get());

          // AppStartup receives requisitesFactory(), foregroundNotifier() and observeAppState() as new
          // objects built for this case. Its other arguments come from provider fields.
          case 11:
          return (T) new AppStartup(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.appPreferencesProvider.get(),
                        appComponent.appStateProvider.get(),
                        appComponent.mainActivityLauncherProvider.get(),
                        appComponent.overlayPermissionCheckerProvider.get(),
                        appComponent.requisitesFactory(),
                        appComponent.resultCallbackProvider.get(),
                        appComponent.cameraServiceProvider.get(),
                        appComponent.foregroundNotifier(),
                        appComponent.observeAppState());

          case 12:
          return (T) new app.preferences.PreferencesCommon(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.sharedPreferencesProvider.get());

          case 13:
          return (T) new app.launch2.MainActivityLauncher();

          case 14:
          return (T) new OverlayPermissionChecker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 18:
          return (T) new app.util2.GoogleAppHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 19:
          // The binding is typed as ResultCallback but built as ResultCallbackImpl, so every
          // holder of resultCallbackProvider shares one ResultCallbackImpl.
          return (T) new app.util2.ResultCallbackImpl();

          case 20:
          return (T) new camera.CameraService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.userPreferencesProvider.get());

          case 22:
          return (T) new notification.LastMotionHolder();

          case 23:
          return (T) new analytics.Analytics();

          case 24:
          // TrialTimer gets a new GetLicenseStateFlow, a new GetTrialConfig and the shared scope.
          // LicenseEnforcerLaunchAgent receives this timer directly and also wrapped by
          // startTrial().
          return (T) new TrialTimer(appComponent.getLicenseState(), appComponent.refreshRemoteConfig(), appComponent.applicationScopeProvider.get());

          case 25:
          // Wraps the license repository (26). getLicenseState() wraps this object again, so its
          // callers reach the license through two layers.
          return (T) new billing.LicenseStateDefaultRepository(appComponent.licenseStateProvider.get(), appComponent.applicationScopeProvider.get());

          case 26:
          // provideStoreSkuSource assembles the license repository from a new GetStoreSkusUseCase
          // and four singletons: the billing data source factory (30), LicenseChecker (32), the
          // application scope (4) and the id 31 object. First use therefore also creates
          // RemoteConfigRepository (27) with AppInfo (28) and the remote config instance (29).
          return (T) app.setup.AppModule.ServiceProviders.provideStoreSkuSource(appComponent.readRemoteConfig(),
                        appComponent.billingDataSourceFactoryProvider.get(),
                        appComponent.licenseCheckerProvider.get(),
                        appComponent.applicationScopeProvider.get(),
                        appComponent.billingRepositoryProvider.get());
          case 27:
          return (T) new app.config.RemoteConfigRepository(appComponent.appInfoProvider.get(), appComponent.firebaseConfigProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 28:
          return (T) app.setup.AppModule.ServiceProviders.provideAppInfo(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 29:
          return (T) app.setup.AppModule.ServiceProviders.provideRemoteConfig();

          case 30:
          // The factory and LicenseChecker (32) both receive the object from id 31, so they share
          // one instance.
          return (T) new billing.GoogleBillingDataSource.Factory(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                        appComponent.billingRepositoryProvider.get(),
                        appComponent.resultCallbackProvider.get(),
                        appComponent.applicationScopeProvider.get());
          case 31:
          return (T) new billing.BillingRepository();

          case 32:
          // LicenseChecker takes the id 31 object and SettingsStore (33), which in turn uses the
          // shared SharedPreferences (1).
          return (T) new billing.LicenseChecker(appComponent.billingRepositoryProvider.get(), appComponent.settingsStoreProvider.get());

          case 33:
          return (T) new SettingsStore(appComponent.sharedPreferencesProvider.get());

          case 36:
          return (T) new billing.UnitEventSource();

          case 37:
          return (T) app.setup.AppModule.ServiceProviders.provideDispatcherProvider();

          case 38:
          return (T) appComponent.actionFilterGate().asActionFilter();

          case 39:
          return (T) new app.action.ActionStateHolder();

          case 40:
          // AdsManager needs InterstitialAdProvider (41), which needs AdsInitializer (42); the
          // same AdsInitializer also goes to AppLaunchAgents (8). Every AdsFetcher and
          // AdsRefresher wraps this one manager.
          return (T) new adsimpl.AdsManager(appComponent.interstitialAdProviderProvider.get(), appComponent.adUnitIdsProvider.get(), appComponent.applicationScopeProvider.get());

          case 41:
          return (T) new app.ads.InterstitialAdProvider(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.adsInitializerProvider.get());

          case 42:
          return (T) new app.ads2.AdsInitializer(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 43:
          // Returns a constant field, which DoubleCheck caches like any other result. AdsManager
          // (40) and AdsConfigReader (72) read it.
          return (T) app.ads4.AdUnitIds.DEFAULT;

          case 44:
          return (T) new app.prefs.AppStateTracker(appComponent.appPreferencesProvider.get(), appComponent.analyticsProvider.get(), appComponent.appStateProvider.get());

          case 45:
          // Created through VoiceCommandControllerFactory.create. The overlay (46) it needs pulls
          // in the command manager (47), voice preferences (48), voice state (49) and event
          // registrar (50), so this one request builds the whole voice group.
          return (T) app.voice2.VoiceCommandControllerFactory.create(appComponent.voiceControllerProvider.get(), appComponent.appPreferencesProvider.get(), appComponent.eventRegistrarProvider.get(), appComponent.voiceStateProvider.get(), appComponent.appStateProvider.get());

          case 46:
          return (T) new app.voice.VoiceOverlay(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule),
                        appComponent.voiceCommandManagerProvider.get(),
                        appComponent.voiceStateProvider.get(),
                        appComponent.eventRegistrarProvider.get());

          case 47:
          return (T) new app.voice.VoiceCommandManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.voicePreferencesProvider.get());

          case 48:
          return (T) new app.voice.VoicePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.sharedPreferencesProvider.get());

          case 49:
          return (T) new app.voice.VoiceStateNotifier();

          case 50:
          // Takes the registrar from EventRegistrar.getInstance() instead of a constructor.
          // DoubleCheck stores the returned reference, which the overlay, the voice controller and
          // each accessibility engine receive.
          return (T) events.EventRegistrar.getInstance();

          case 51:
          return (T) new app.prefs.PreferencesTracker(appComponent.sharedPreferencesProvider.get(), appComponent.easeLibPreferencesProvider.get(), appComponent.analyticsProvider.get(), appComponent.appPreferencesProvider.get(), appComponent.userPreferencesProvider.get());

          case 52:
          return (T) new camera.UserPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 53:
          return (T) di.MenuEntriesModule.provide();

          case 54:
          return (T) org.greenrobot.eventbus.EventBus.getDefault();

          case 55:
          return (T) new wizard.WizardState(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 56:
          return (T) com.zalnera.eviacam.engine.cursor.CursorServiceFactory.create(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 57:
          return (T) new geometry2.PointPair();

          case 58:
          return (T) new detection.RestModeController();

          case 59:
          return (T) new app.util2.DisplayCutoutHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 60:
          // FaceDetectionModel takes UserPreferences (52). The connection component's
          // getFaceFrameProcessor() pairs this one model with a new processor on every call.
          return (T) new detection.FaceDetectionModel(appComponent.userPreferencesProvider.get());

          case 61:
          return (T) new app.action.ActionCommandQueues();

          case 62:
          // ActionButtonFactory uses the menu Settings (63) and a new GetLicenseStateFlow. Both
          // MenuEntries and this factory are passed to every AccessibilityModeEngine.
          return (T) new app.menu.ActionButtonFactory(appComponent.menuSettingsProvider.get(), appComponent.getLicenseState());

          case 63:
          return (T) new Settings(appComponent.sharedPreferencesProvider.get());

          case 64:
          return (T) new app.menu.LicenseDialogLauncher(appComponent.mainActivityLauncherProvider.get());

          case 65:
          // The manager gets three cached helpers (66, 67 and 18) and a new
          // RecordAudioPermissionHelper. OverlayPermissionHelper (66) shares
          // OverlayPermissionChecker (14) with AppStartup.
          return (T) new PermissionsRequisitesManager(appComponent.overlayPermissionHelperProvider.get(),
                        appComponent.cameraPermissionHelperProvider.get(),
                        appComponent.googleAppHelperProvider.get(),
                        appComponent.recordAudioPermissionHelper());
          case 66:
          return (T) new app.util2.OverlayPermissionHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.overlayPermissionCheckerProvider.get());

          case 67:
          return (T) new app.util2.CameraPermissionHelper();

          case 68:
          // One ServiceNavigator serves StartFragment, WizardSuggestionFragment, the three
          // navigator getters in ActivityComponentImpl and view-model cases 1, 3 and 7.
          return (T) new navigation.ServiceNavigator(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 69:
          // The RequisitesRepository is shared by requisitesFactory(), requisitesProvider() and
          // requisitesStatusProvider(), and each of these wraps it anew on every call.
          return (T) new repository.RequisitesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 71:
          return (T) new tips.TipsState(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 72:
          return (T) new ads.AdsConfigReader(appComponent.adUnitIdsProvider.get());

          default:
          // Every id passed in initialize() has a case above, so this is reached only by a
          // provider built with an unlisted id such as 15 or 70.
          throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Entry point for building the root: call applicationContextModule(...), then build(). Skipping
   * the first step makes build() throw IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }
}
