package com.zalnera.eviacam.init;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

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

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import app.menu.Settings;

import billing.SettingsStore;
import billing.SettingsLoader;
import billing.TrialTimer;

import app.util2.AppInfo;
import app.util2.Logger;
import app.util2.DisplaySizeProvider;
import app.util2.OrientationObserver;

/**
 * Each component holds one provider field per binding. Each provider is a SwitchingProvider whose
 * integer id selects the case that constructs the object. Child components keep references to
 * their parents instead of copying bindings, so a binding reached through a child is the parent's
 * own provider field.
 */
public final class DaggerAppComponent {
  public static final class Builder {
    private zd.a_2 applicationModule;

    private di.RetainedModule retainedModule;

    private di.ViewModelModule viewModelModule;

    private Builder() {
    }

    public Builder setApplicationModule(zd.a_2 module) {
      this.applicationModule = ce.d_2.b(module);
      return this;
    }

    public ComponentEntryPoint build() {
      ce.d_2.a(applicationModule, zd.a_2.class);
      // retainedModule and viewModelModule have no setter, so both are always null here. Every
      // build() therefore creates new module instances.
      if (retainedModule == null) {
        this.retainedModule = new di.RetainedModule();
      }
      if (viewModelModule == null) {
        this.viewModelModule = new di.ViewModelModule();
      }
      // Each build() returns a separate AppComponentImpl whose provider fields are not shared with
      // any other one.
      return new AppComponentImpl(applicationModule, retainedModule, viewModelModule);
    }
  }

  /**
   * Every build() yields a new retained component. That component becomes the common parent of the
   * activity and view model components created from it.
   */
  private static final class ActivityRetainedComponentBuilder implements xd.b_2 {
    private final AppComponentImpl appComponent;

    private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponentBase build() {
      return new ActivityRetainedComponentImpl(appComponent);
    }
  }

  /**
   * Every build() creates a new SingletonComponentImpl with its own AccessibilityServiceModule.
   * The provider fields of one build are therefore never reachable from another. Bindings that the
   * singleton component reads from appComponent are the exception, because they come from the one
   * app component.
   */
  private static final class SingletonComponentBuilder implements builders.Builder {
    private final AppComponentImpl appComponent;

    private SingletonComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SharedEntryPoint build() {
      return new SingletonComponentImpl(appComponent,
          new setup.AccessibilityServiceModule()
      );
    }
  }

  private static final class ActivityComponentBuilder implements xd.a_2 {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private Activity activity;

    private ActivityComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl retainedComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
    }

    @Override
    public ActivityComponentBuilder a(Activity activity) {
      this.activity = ce.d_2.b(activity);
      return this;
    }

    @Override
    public MainActivityBase build() {
      ce.d_2.a(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, retainedComponent, activity);
    }
  }

  /**
   * The fragment component keeps all three ancestors. Member injection reads app-level providers,
   * and view model lookup goes through the activity component.
   */
  private static final class FragmentComponentBuilder implements xd.c_2 {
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
    public FragmentComponentBase build() {
      ce.d_2.a(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, retainedComponent, activityComponent, fragment);
    }

    @Override
    public FragmentComponentBuilder a(Fragment fragment) {
      this.fragment = ce.d_2.b(fragment);
      return this;
    }
  }

  /**
   * build() passes both stored values to ce.d_2.a, so b(handle) and a(lifecycle) both belong in
   * the normal build sequence.
   */
  private static final class ViewModelComponentBuilder implements xd.e_2 {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private SavedStateHandle savedStateHandle;

    private td.c_2 viewModelLifecycle;

    private ViewModelComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl retainedComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
    }

    @Override
    public ViewModelComponentBase build() {
      ce.d_2.a(savedStateHandle, SavedStateHandle.class);
      ce.d_2.a(viewModelLifecycle, td.c_2.class);
      return new ViewModelComponentImpl(appComponent, retainedComponent, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelComponentBuilder b(SavedStateHandle handle) {
      this.savedStateHandle = ce.d_2.b(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder a(td.c_2 lifecycle) {
      this.viewModelLifecycle = ce.d_2.b(lifecycle);
      return this;
    }
  }

  /**
   * A Service has no retained or activity ancestor, so this builder needs only the app component.
   */
  private static final class ServiceComponentBuilder implements xd.d_2 {
    private final AppComponentImpl appComponent;

    private Service service;

    private ServiceComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceComponentBase build() {
      ce.d_2.a(service, Service.class);
      return new ServiceComponentImpl(appComponent, service);
    }

    @Override
    public ServiceComponentBuilder a(Service service) {
      this.service = ce.d_2.b(service);
      return this;
    }
  }

  /**
   * Holds one provider per view model or presenter. Unlike the app and singleton components, these
   * are plain SwitchingProviders with no ce.b_2.a wrapper. Each get() therefore runs the
   * constructor again and returns a new object.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponentBase {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    /**
     * The field initializer runs before the constructor body, so this reference is already set
     * when initialize() hands it to the SwitchingProviders.
     */
    private final ViewModelComponentImpl viewModelComponent = this;

    private we.a_2<AboutViewModel> aboutViewModelProvider;

    private we.a_2<AskVoiceCommandsShowReferencePresenter> askVoiceCommandsShowReferencePresenterProvider;

    private we.a_2<CheckRequisitesViewModel> checkRequisitesViewModelProvider;

    private we.a_2<EnterWizardConfirmationPresenter> enterWizardConfirmationPresenterProvider;

    private we.a_2<HowToClickTipPresenter> howToClickTipPresenterProvider;

    private we.a_2<InterruptionViewModel> interruptionViewModelProvider;

    private we.a_2<InterstitialAdViewModel> interstitialAdViewModelProvider;

    private we.a_2<MainFragmentPresenter> mainFragmentPresenterProvider;

    private we.a_2<PremiumFeaturePresenter> premiumFeaturePresenterProvider;

    private we.a_2<PurchaseOptionsPresenter> purchaseOptionsPresenterProvider;

    private ViewModelComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl retainedComponent, SavedStateHandle savedStateHandle,
        td.c_2 viewModelLifecycle) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;

      initialize(savedStateHandle, viewModelLifecycle);
    }

    /**
     * Only the event source passed in comes from an app-level provider field. The wrapper itself
     * is new for each view model that asks for it.
     */
    private licensing.ObserveEvents observeEvents() {
      return new licensing.ObserveEvents(appComponent.unitEventSourceProvider.get());
    }

    private ads.AdsLoader adsLoader() {
      return new ads.AdsLoader(appComponent.adsManagerProvider.get());
    }

    private licensing.PurchaseLicense purchaseLicense() {
      return new licensing.PurchaseLicense(appComponent.licenseStateProvider.get(),
          appComponent.schedulerProviderProvider.get());
    }

    private service.RequisitesLoader requisitesLoader() {
      return new service.RequisitesLoader(appComponent.requisitesRepositoryProvider.get());
    }

    private service.RequisitesUpdater requisitesUpdater() {
      return new service.RequisitesUpdater(appComponent.requisitesRepositoryProvider.get());
    }

    private licensing.FetchRemoteConfig fetchRemoteConfig() {
      return new licensing.FetchRemoteConfig(appComponent.remoteConfigRepositoryProvider.get(),
          appComponent.schedulerProviderProvider.get());
    }

    private licensing.GetRemoteConfig getRemoteConfig() {
      return new licensing.GetRemoteConfig(appComponent.remoteConfigRepositoryProvider.get());
    }

    /**
     * Ids 0 to 9 must match the case labels in SwitchingProvider.get(). A new binding takes id 10,
     * a new case, a new entry in a(), and an update of the count passed to b from 10 to 11.
     */
    private void initialize(final SavedStateHandle savedStateHandle, final td.c_2 viewModelLifecycle) {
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

    private appstate.ClearAppState clearAppState() {
      return new appstate.ClearAppState(appComponent.appStateStoreProvider.get());
    }

    /**
     * The keys are fully qualified class names written as plain strings, so renaming or moving one
     * of these classes leaves its old key here. The raw (we.a_2) casts let providers of different
     * element types fit the value type we.a_2<ViewModel>. After those casts the compiler no longer
     * checks that each element type is a ViewModel. The 10 passed to b matches the ten chained
     * c(...) entries.
     */
    @Override
    public Map<String, we.a_2<ViewModel>> a() {
      return ce.c_2.<String, we.a_2<ViewModel>>b(10).c("com.zalnera.ease_lib.features.about.ui.AboutViewModel", (we.a_2) aboutViewModelProvider).c("com.zalnera.eviacam.features.ask_voice_commands.AskVoiceCommandsShowReferencePresenter", (we.a_2) askVoiceCommandsShowReferencePresenterProvider).c("com.zalnera.ease_lib.features.permissions_requisites.ui.CheckRequisitesViewModel", (we.a_2) checkRequisitesViewModelProvider).c("com.zalnera.eviacam.features.main_fragment.EnterWizardConfirmationPresenter", (we.a_2) enterWizardConfirmationPresenterProvider).c("com.zalnera.eviacam.features.main_fragment.HowToClickTipPresenter", (we.a_2) howToClickTipPresenterProvider).c("com.zalnera.ease_lib.features.premium_marketing.InterruptionViewModel", (we.a_2) interruptionViewModelProvider).c("com.zalnera.ease_lib.features.ads.InterstitialAdViewModel", (we.a_2) interstitialAdViewModelProvider).c("com.zalnera.eviacam.features.main_fragment.MainFragmentPresenter", (we.a_2) mainFragmentPresenterProvider).c("com.zalnera.ease_lib.features.premium_marketing.PremiumFeaturePresenter", (we.a_2) premiumFeaturePresenterProvider).c("com.zalnera.ease_lib.features.purchase.PurchaseOptionsPresenter", (we.a_2) purchaseOptionsPresenterProvider).a();
    }

    /** Creates the view model bound to the given id. */
    private static final class SwitchingProvider<T> implements we.a_2<T> {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl retainedComponent;

      private final ViewModelComponentImpl viewModelComponent;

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
        switch (id) {
          case 0:
          return (T) new AboutViewModel(zd.b_2.a(appComponent.applicationModule), appComponent.appInfoProvider.get(), appComponent.getLicenseState(), appComponent.licenseStateProvider.get());
          case 1:
          return (T) new AskVoiceCommandsShowReferencePresenter(appComponent.serviceNavigatorProvider.get(), appComponent.voicePreferencesProvider.get());
          case 2:
          return (T) new CheckRequisitesViewModel(zd.b_2.a(appComponent.applicationModule), appComponent.permissionsRequisitesManagerProvider.get(), viewModelComponent.requisitesLoader(), viewModelComponent.requisitesUpdater());
          case 3:
          // The navigator provider itself is passed, not a value from it, so the presenter can
          // obtain the navigator after construction.
          return (T) new EnterWizardConfirmationPresenter(appComponent.serviceNavigatorProvider, appComponent.appStartupProvider.get());
          case 4:
          return (T) com.zalnera.eviacam.features.main_fragment.HowToClickTipPresenterFactory.create(appComponent.clickTipStateProvider.get(), appComponent.appStartupProvider.get());
          case 5:
          return (T) new InterruptionViewModel(zd.b_2.a(appComponent.applicationModule), appComponent.licenseStateProvider.get());
          case 6:
          // adsLoader() and getRemoteConfig() are built per view model, around the app-level ads
          // manager and remote config repository.
          return (T) new InterstitialAdViewModel(viewModelComponent.adsLoader(), appComponent.applicationStateHolderProvider.get(), viewModelComponent.getRemoteConfig());
          case 7:
          // As with case 3, serviceNavigatorProvider is passed as a provider; every other argument
          // is resolved now. clearAppState() and observeEvents() build new wrappers for each
          // presenter instance.
          return (T) new MainFragmentPresenter(appComponent.serviceNavigatorProvider,
                    appComponent.voiceStateProvider.get(),
                        appComponent.applicationStateHolderProvider.get(),
                        appComponent.voiceCommandsManagerProvider.get(),
                        appComponent.voicePreferencesProvider.get(),
                        appComponent.usageTrackerProvider.get(),
                        appComponent.clickTipStateProvider.get(),
                        appComponent.adsSchedulerProvider.get(),
                        appComponent.getLicenseState(),
                        viewModelComponent.clearAppState(),
                        viewModelComponent.observeEvents(),
                        appComponent.adsRefresher());

          case 8:
          return (T) new PremiumFeaturePresenter(zd.b_2.a(appComponent.applicationModule));
          case 9:
          return (T) new PurchaseOptionsPresenter(appComponent.getLicenseState(), viewModelComponent.purchaseLicense(), appComponent.licenseStateProvider.get(), viewModelComponent.fetchRemoteConfig());
          default:
          throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One instance is the parent of every activity component and view model component built through
   * it, so all of them reach the same lifecycleProvider field.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    private final AppComponentImpl appComponent;

    /**
     * As in the other components, this self reference is set before the constructor body runs, so
     * initialize() can pass it on.
     */
    private final ActivityRetainedComponentImpl retainedComponent = this;

    private we.a_2<td.a_2> lifecycleProvider;

    private ActivityRetainedComponentImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;

      initialize();
    }

    @Override
    public td.a_2 a() {
      return lifecycleProvider.get();
    }

    @Override
    public xd.a_2 b() {
      return new ActivityComponentBuilder(appComponent, retainedComponent);
    }

    private void initialize() {
      // This is the only binding here. SwitchingProvider id 0 is its only case; any other id
      // throws AssertionError.
      this.lifecycleProvider = ce.b_2.a(new SwitchingProvider<td.a_2>(appComponent, retainedComponent, 0));
    }

    private static final class SwitchingProvider<T> implements we.a_2<T> {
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
        if (id == 0) {
          return (T) dagger.hilt.android.internal.managers.c_2.a();
        }
        throw new AssertionError(id);
      }
    }
  }

  /**
   * The six provider fields declared below belong to this instance. Each build of
   * SingletonComponentBuilder therefore has its own gesture queue, performer, support, overlay
   * remover, overlay manager and observer list fields. The getters that read appComponent.* return
   * app-level bindings, and every other component reaches those same bindings.
   */
  private static final class SingletonComponentImpl extends SharedEntryPoint {
    private final AppComponentImpl appComponent;

    private final setup.AccessibilityServiceModule accessibilityServiceModule;

    private final SingletonComponentImpl singletonComponent = this;

    private we.a_2<com.zalnera.ease_lib.support.a11y.AccessibilitySupport> accessibilitySupportProvider;

    private we.a_2<gesture.OverlayRemover> overlayRemoverProvider;

    private we.a_2<overlays.OverlayManager> overlayManagerProvider;

    private we.a_2<app.gesture.GesturePerformer> gesturePerformerProvider;

    private we.a_2<com.zalnera.ease_lib.support.a11y.ObserverList> observerListProvider;

    private we.a_2<app.gesture.GestureActionQueue> gestureActionQueueProvider;

    private SingletonComponentImpl(AppComponentImpl appComponent,
        setup.AccessibilityServiceModule accessibilityServiceModule) {
      this.appComponent = appComponent;
      this.accessibilityServiceModule = accessibilityServiceModule;

      initialize(accessibilityServiceModule);
    }

    /**
     * Ids are given out of field order: the queue is 0 and the performer is 1. get() looks fields
     * up at call time, and nothing here calls get(), so order only matters in that all six fields
     * are set before first use. The queue (0) needs the performer (1) and the observer list (5).
     * The performer needs support (2), the remover (3) and the overlay manager (4), and the
     * manager needs the remover again.
     */
    private void initialize(final setup.AccessibilityServiceModule module) {
      this.accessibilitySupportProvider = ce.b_2.a(new SwitchingProvider<com.zalnera.ease_lib.support.a11y.AccessibilitySupport>(appComponent, singletonComponent, 2));
      this.overlayRemoverProvider = ce.b_2.a(new SwitchingProvider<gesture.OverlayRemover>(appComponent, singletonComponent, 3));
      this.overlayManagerProvider = ce.b_2.a(new SwitchingProvider<overlays.OverlayManager>(appComponent, singletonComponent, 4));
      this.gesturePerformerProvider = ce.b_2.a(new SwitchingProvider<app.gesture.GesturePerformer>(appComponent, singletonComponent, 1));
      this.observerListProvider = ce.b_2.a(new SwitchingProvider<com.zalnera.ease_lib.support.a11y.ObserverList>(appComponent, singletonComponent, 5));
      this.gestureActionQueueProvider = ce.b_2.a(new SwitchingProvider<app.gesture.GestureActionQueue>(appComponent, singletonComponent, 0));
    }

    /**
     * The window and overlay providers are each built new per call, around the app-level action
     * dispatcher. GestureActionQueue (id 0) receives one of each.
     */
    private overlay.AccessibilityOverlayProvider createOverlayProvider() {
      return new overlay.AccessibilityOverlayProvider(appComponent.actionDispatcherProvider.get());
    }

    private overlay.AccessibilityWindowProvider createWindowProvider() {
      return new overlay.AccessibilityWindowProvider(appComponent.actionDispatcherProvider.get());
    }

    @Override
    public click.ClickState getClickState() {
      return appComponent.clickStateProvider.get();
    }

    @Override
    public state.AppStateManager getAppStateManager() {
      return appComponent.appStateManagerProvider.get();
    }

    @Override
    public preferences.UserPreferences getUserPreferences() {
      return appComponent.userPreferencesProvider.get();
    }

    /**
     * Returns a new GestureOverlay on every call, unlike most getters here, which return a
     * provider's result.
     */
    @Override
    public overlayui.GestureOverlay getGestureOverlay() {
      return new overlayui.GestureOverlay(zd.b_2.a(appComponent.applicationModule), appComponent.gestureSettingsProvider.get());
    }

    @Override
    public camera.CameraHelper getCameraHelper() {
      return appComponent.cameraHelperProvider.get();
    }

    @Override
    public cursor.CursorController getCursorController() {
      return appComponent.cursorControllerProvider.get();
    }

    @Override
    public OrientationObserver getOrientationObserver() {
      return appComponent.orientationObserverProvider.get();
    }

    /**
     * Returns a new SensorStateMonitor on each call, built around a fresh GetAppState and the
     * app-level sensors.
     */
    @Override
    public monitor.SensorStateMonitor getSensorStateMonitor() {
      return new monitor.SensorStateMonitor(appComponent.getAppState(), appComponent.sensorsProvider.get());
    }

    @Override
    public voice.VoiceState getVoiceState() {
      return appComponent.voiceStateProvider.get();
    }

    @Override
    public bridge.GestureSettings getGestureSettings() {
      return appComponent.gestureSettingsProvider.get();
    }

    @Override
    public util.DeviceInfo getDeviceInfo() {
      return appComponent.deviceInfoProvider.get();
    }

    @Override
    public util.Sensors getSensors() {
      return appComponent.sensorsProvider.get();
    }

    @Override
    public bridge.AccessibilityBridge getAccessibilityBridge() {
      return appComponent.accessibilityBridgeProvider.get();
    }

    /**
     * Builds a new CursorEngine on each call. Engines from the same singleton component go through
     * the same gestureActionQueueProvider and accessibilitySupportProvider fields. Engines from
     * different builds go through different ones, and all of them share the appComponent
     * providers.
     */
    @Override
    public core.CursorEngine getCursorEngine() {
      return new core.CursorEngine(appComponent.getAppState(), appComponent.accessibilityBridgeProvider.get(),
              appComponent.userPreferencesProvider.get(),
              gestureActionQueueProvider.get(),
              appComponent.engineConnectionProvider.get(),
              accessibilitySupportProvider.get(),
              appComponent.cursorServiceProvider.get(),
              appComponent.easeLibPreferencesProvider.get(),
              appComponent.premiumFeaturesProvider.get(),
              appComponent.commandSettingsProvider.get(),
              appComponent.clickStateProvider.get(),
              appComponent.getLicenseState(),
              appComponent.navigationStateProvider.get(),
              appComponent.fileStorageProvider.get(),
              appComponent.appStateManagerProvider.get());

    }

    /** Creates the binding selected by id. */
    private static final class SwitchingProvider<T> implements we.a_2<T> {
      private final AppComponentImpl appComponent;

      private final SingletonComponentImpl singletonComponent;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, SingletonComponentImpl singletonComponent, int id) {
        this.appComponent = appComponent;
        this.singletonComponent = singletonComponent;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0:
          return (T) new app.gesture.GestureActionQueue(singletonComponent.gesturePerformerProvider.get(), singletonComponent.observerListProvider.get(), singletonComponent.createWindowProvider(), singletonComponent.createOverlayProvider(), appComponent.actionLoggerProvider.get());
          case 1:
          return (T) new app.gesture.GesturePerformer(appComponent.getAppState(), singletonComponent.accessibilitySupportProvider.get(), appComponent.orientationObserverProvider.get(), appComponent.displaySizeProviderProvider.get(), appComponent.sensorsProvider.get(),
                        singletonComponent.overlayRemoverProvider.get(),
                    singletonComponent.overlayManagerProvider.get(),
                    zd.b_2.a(appComponent.applicationModule));
          case 2:
          return (T) new com.zalnera.ease_lib.support.a11y.AccessibilitySupport(appComponent.getAppState(), appComponent.sensorsProvider.get());
          case 3:
          return (T) new gesture.OverlayRemover();
          case 4:
          // Both overlay helpers read accessibilityServiceModule, which is the module
          // SingletonComponentBuilder created for this particular instance.
          return (T) setup.AccessibilityOverlayHelper.provide(singletonComponent.accessibilityServiceModule, appComponent.getAppState(), singletonComponent.overlayRemoverProvider.get());
          case 5:
          return (T) setup.AccessibilityServiceProviderHelper.provide(singletonComponent.accessibilityServiceModule, appComponent.getAppState());
          default:
          throw new AssertionError(id);
        }
      }
    }
  }

  private static final class FragmentComponentImpl extends FragmentComponentBase {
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

    @Override
    public void inject(AskVoiceCommandsShowReferenceFragment fragment) {
    }

    @Override
    public void injectAboutFragment(AboutFragment fragment) {
    }

    @Override
    public void injectStartFragment(StartFragment fragment) {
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

    /**
     * View model lookup for fragments is delegated to the activity component. A fragment and its
     * activity therefore use the same key set and the same retained component.
     */
    @Override
    public yd.a_2.c_2 a() {
      return activityComponent.a();
    }

    /**
     * The member setters run after the fragment instance exists. The instance is returned for
     * chaining, but the callers in this class do not use the result.
     */
    private StartFragment injectStartFragmentMembers(StartFragment instance) {
      com.zalnera.eviacam.features.start_fragment.StartFragmentInjectionHelper.injectServiceNavigator(instance, appComponent.serviceNavigatorProvider.get());
      return instance;
    }

    private TransitionFragment injectTransitionFragmentMembers(TransitionFragment instance) {
      // serviceStarter() builds a ServiceStarter for this fragment alone. The engine connection
      // comes from the app-level provider.
      com.zalnera.eviacam.features.transition_fragment.TransitionFragmentInjectionHelper.injectServiceStarter(instance, appComponent.serviceStarter());
      com.zalnera.eviacam.features.transition_fragment.TransitionFragmentInjectionHelper.injectEngineStatus(instance, appComponent.engineConnectionProvider.get());
      return instance;
    }

    private WelcomeFragment injectWelcomeFragmentMembers(WelcomeFragment instance) {
      WelcomeFragmentMembersInjector.injectRequisitesUi(instance, createRequisitesUi());
      return instance;
    }

    private WizardSuggestionFragment injectWizardSuggestionFragmentMembers(
        WizardSuggestionFragment instance) {
      WizardSuggestionFragmentInjector.injectServiceNavigator(instance, appComponent.serviceNavigatorProvider.get());
      return instance;
    }

    private usecases.SettingsProvider createSettingsProvider() {
      return new usecases.SettingsProvider(appComponent.settingsRepositoryProvider.get());
    }

    /**
     * A new RequisitesUi and SettingsProvider are built for each injected WelcomeFragment. Only
     * the requisites manager and the settings repository come from app-level providers.
     */
    private com.zalnera.ease_lib.features.permissions_requisites.ui.RequisitesUi createRequisitesUi() {
      return new com.zalnera.ease_lib.features.permissions_requisites.ui.RequisitesUi(appComponent.permissionsRequisitesManagerProvider.get(), createSettingsProvider());
    }
  }

  private static final class ActivityComponentImpl extends MainActivityBase {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private final ActivityComponentImpl activityComponent = this;

    private ActivityComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent,
        Activity activity) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;


    }

    @Override
    public void inject(ErrorActivity activity) {
      injectErrorActivityMembers(activity);
    }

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

    /**
     * Each call creates a new ViewModelComponentBuilder. View model components built from it share
     * this activity's retained component, but none of their providers are shared with one another.
     */
    @Override
    public yd.a_2.c_2 a() {
      return yd.b_2.a(getViewModelKeys(), new ViewModelComponentBuilder(appComponent, retainedComponent));
    }

    @Override
    public xd.c_2 g() {
      return new FragmentComponentBuilder(appComponent, retainedComponent, activityComponent);
    }

    private ErrorActivity injectErrorActivityMembers(ErrorActivity instance) {
      com.zalnera.ease_lib.support.a11y.accessibility_settings.view.activity.ErrorActivityFieldInjector.injectAppInfo(instance, appComponent.appInfoProvider.get());
      return instance;
    }

    private VoicePreferencesActivity injectVoicePreferencesMembers(VoicePreferencesActivity instance) {
      com.zalnera.eviacam.features.voice.ui.view.activity.VoicePreferencesInjectors.injectVoiceController(instance, appComponent.voiceControllerProvider.get());
      com.zalnera.eviacam.features.voice.ui.view.activity.VoicePreferencesInjectors.injectVoiceState(instance, appComponent.voiceStateProvider.get());
      return instance;
    }

    private WizardConfirmationActivity injectWizardConfirmationMembers(WizardConfirmationActivity instance) {
      com.zalnera.eviacam.features.wizard.view.activity.WizardConfirmationInjector.injectVoiceState(instance, appComponent.voiceStateProvider.get());
      com.zalnera.eviacam.features.wizard.view.activity.WizardConfirmationInjector.injectAppStateManager(instance, appComponent.appStateManagerProvider.get());
      return instance;
    }

    /**
     * Ten keys come from ten key-provider classes, and the 10 passed to c matches the number of
     * chained a(...) calls. The key values come from those classes, while
     * ViewModelComponentImpl.a() keys its map by class-name strings.
     */
    public Set<String> getViewModelKeys() {
      return ce.e_2.<String>c(10).a(com.zalnera.ease_lib.features.about.ui.AboutViewModelKeyProvider.provide()).a(com.zalnera.eviacam.features.ask_voice_commands.AskVoiceCommandsPresenterProvider.provide()).a(CheckRequisitesViewModelKey.provide()).a(com.zalnera.eviacam.features.main_fragment.EnterWizardConfirmationPresenterProvider.provide()).a(com.zalnera.eviacam.features.main_fragment.HowToClickTipPresenterProvider.provide()).a(marketing.TutorialViewModelKeyProvider.provide()).a(com.zalnera.ease_lib.features.ads.InterstitialAdViewModelKeyProvider.provide()).a(MainFragmentPresenterProvider.provide()).a(marketing.VoiceCommandsViewModelKeyProvider.provide()).a(com.zalnera.ease_lib.features.purchase.PurchaseOptionsPresenterKey.provide()).b();
    }
  }

  private static final class ServiceComponentImpl extends ServiceComponentBase {
    private final AppComponentImpl appComponent;

    private final ServiceComponentImpl serviceComponent = this;

    private ServiceComponentImpl(AppComponentImpl appComponent, Service service) {
      this.appComponent = appComponent;
    }

    @Override
    public void inject(com.zalnera.ease_lib.support.a11y.EaseAccessibilityService injectedService) {
      injectServiceMembers(injectedService);
    }

    private com.zalnera.ease_lib.support.a11y.EaseAccessibilityService injectServiceMembers(
        com.zalnera.ease_lib.support.a11y.EaseAccessibilityService instance) {
      // createAccessibilityController() builds a new controller and a new
      // SingletonComponentBuilder on every call. Each injected service therefore gets its own
      // pair.
      com.zalnera.ease_lib.support.a11y.AccessibilityServiceInjector.injectAccessibilityController(instance, appComponent.createAccessibilityController());
      return instance;
    }
  }

  private static final class AppComponentImpl extends ComponentEntryPoint {
    private final zd.a_2 applicationModule;

    private final di.RetainedModule retainedModule;

    private final di.ViewModelModule viewModelModule;

    /**
     * This is set by the field initializer before the constructor body, so initialize() can hand
     * it to every SwitchingProvider.
     */
    private final AppComponentImpl appComponent = this;

    private we.a_2<SharedPreferences> sharedPreferencesProvider;

    private we.a_2<common.EaseLibPreferences> easeLibPreferencesProvider;

    private we.a_2<state.AppStateStore> appStateStoreProvider;

    private we.a_2<util.SetupState> setupStateProvider;

    private we.a_2<state.AppStateManager> appStateManagerProvider;

    private we.a_2<DisplaySizeProvider> displaySizeProviderProvider;

    private we.a_2<display.DisplaySettings> displaySettingsProvider;

    private we.a_2<OrientationObserver> orientationObserverProvider;

    private we.a_2<preferences.AppPreferences> appPreferencesProvider;

    private we.a_2<tasks.TaskRunner> taskRunnerProvider;

    private we.a_2<Logger> loggerProvider;

    private we.a_2<source.PreferencesSource> preferencesSourceProvider;

    private we.a_2<data.SettingsDataSource> settingsDataSourceProvider;

    private we.a_2<data.SettingsRepositoryImpl> settingsRepositoryImplProvider;

    private we.a_2<domain.SettingsRepository> settingsRepositoryProvider;

    private we.a_2<util.SystemSettings> systemSettingsProvider;

    private we.a_2<util.Sensors> sensorsProvider;

    private we.a_2<cursor.CursorSettings> cursorSettingsProvider;

    private we.a_2<camera.CameraHelper> cameraHelperProvider;

    private we.a_2<engine.EngineConnection> engineConnectionProvider;

    private we.a_2<cursor.CursorController> cursorControllerProvider;

    private we.a_2<AppStartup> appStartupProvider;

    private we.a_2<appstatus.ApplicationStateHolder> applicationStateHolderProvider;

    private we.a_2<AppInfo> appInfoProvider;

    private we.a_2<com.google.firebase.remoteconfig.a_2> firebaseConfigProvider;

    private we.a_2<app.config.RemoteConfigRepository> remoteConfigRepositoryProvider;

    private we.a_2<billing.BillingRepository> billingRepositoryProvider;

    private we.a_2<billing.GoogleBillingDataSource.Factory> billingDataSourceFactoryProvider;

    private we.a_2<SettingsLoader> settingsLoaderProvider;

    private we.a_2<SettingsStore> settingsStoreProvider;

    private we.a_2<billing.LicenseChecker> licenseCheckerProvider;

    private we.a_2<licenseapi.LicenseState> licenseStateProvider;

    private we.a_2<billing.LicenseStateDefaultRepository> licenseStateDefaultRepositoryProvider;

    private we.a_2<schedulers.SchedulerProvider> schedulerProviderProvider;

    private we.a_2<TrialTimer> trialTimerProvider;

    private we.a_2<billing.UnitEventSource> unitEventSourceProvider;

    private we.a_2<util.BillingStatus> billingStatusProvider;

    private we.a_2<actions.ActionLogger> actionLoggerProvider;

    private we.a_2<startup.ActionFilter> actionFilterProvider;

    private we.a_2<consentstore.ConsentStorage> consentStorageProvider;

    private we.a_2<consent.ConsentManager> consentManagerProvider;

    private we.a_2<time.Clock> clockProvider;

    private we.a_2<adsimpl.AdsManager> adsManagerProvider;

    private we.a_2<startup.AppInitializer> appInitializerProvider;

    private we.a_2<launch.EngineStarter> engineStarterProvider;

    private we.a_2<app.voice.VoicePreferences> voicePreferencesProvider;

    private we.a_2<voice.VoiceRecognizer> voiceRecognizerProvider;

    private we.a_2<voice.VoiceState> voiceStateProvider;

    private we.a_2<voice.VoiceController> voiceControllerProvider;

    private we.a_2<settings.CommandSettings> commandSettingsProvider;

    private we.a_2<commands.VoiceCommandsManager> voiceCommandsManagerProvider;

    private we.a_2<preferences.UserPreferences> userPreferencesProvider;

    private we.a_2<launch.MigrationHelper> migrationHelperProvider;

    private we.a_2<files.FileStorage> fileStorageProvider;

    private we.a_2<AppLaunchAgents> appLaunchAgentsProvider;

    private we.a_2<jg.c_2> busProvider;

    private we.a_2<usage.UsageTracker> usageTrackerProvider;

    private we.a_2<CursorService> cursorServiceProvider;

    private we.a_2<click.ClickState> clickStateProvider;

    private we.a_2<bridge.AccessibilityBridge> accessibilityBridgeProvider;

    private we.a_2<util.DeviceInfo> deviceInfoProvider;

    private we.a_2<bridge.GestureSettings> gestureSettingsProvider;

    private we.a_2<actions.ActionDispatcher> actionDispatcherProvider;

    private we.a_2<Settings> menuSettingsProvider;

    private we.a_2<menu.PremiumFeatures> premiumFeaturesProvider;

    private we.a_2<navigation.NavigationState> navigationStateProvider;

    private we.a_2<util.RequisitesHelper> requisitesHelperProvider;

    private we.a_2<util.RequisiteChecker> requisiteCheckerProvider;

    private we.a_2<PermissionsRequisitesManager> permissionsRequisitesManagerProvider;

    private we.a_2<navigation.ServiceNavigator> serviceNavigatorProvider;

    private we.a_2<requisitesdata.RequisitesDataSource> requisitesDataSourceProvider;

    private we.a_2<requisitesdata.RequisitesRepositoryImpl> requisitesRepositoryImplProvider;

    private we.a_2<requisites.RequisitesRepository> requisitesRepositoryProvider;

    private we.a_2<click.ClickTipState> clickTipStateProvider;

    private we.a_2<ads.AdsScheduler> adsSchedulerProvider;

    /**
     * The modules are stored before initialize(), so get() calls that read applicationModule,
     * retainedModule or viewModelModule through appComponent find them set.
     */
    private AppComponentImpl(zd.a_2 applicationModule, di.RetainedModule retainedModule,
        di.ViewModelModule viewModelModule) {
      this.applicationModule = applicationModule;
      this.retainedModule = retainedModule;
      this.viewModelModule = viewModelModule;

      initialize(applicationModule, retainedModule, viewModelModule);
    }

    /**
     * Like the other private use-case helpers below, this constructs a new wrapper on each call.
     * Only the argument read from a provider field can be common to the callers.
     */
    private licensing.EmitEvent emitEvent() {
      return new licensing.EmitEvent(unitEventSourceProvider.get());
    }

    private appstate.GetAppState getAppState() {
      return new appstate.GetAppState(appStateStoreProvider.get());
    }

    /**
     * This builds a new ServiceStarter on every call. AppStartup (11), VoiceController (46),
     * ServiceNavigator (68) and TransitionFragment injection each receive a separate one. Only the
     * logger, settings repository, state manager and system settings behind it come from the
     * shared provider fields.
     */
    private service.ServiceStarter serviceStarter() {
      return new service.ServiceStarter(loggerProvider.get(), voiceSettings(), appStateManagerProvider.get(), systemSettingsProvider.get());
    }

    private licensing.ReadRemoteConfig readRemoteConfig() {
      return new licensing.ReadRemoteConfig(remoteConfigRepositoryProvider.get());
    }

    private licensing.RefreshRemoteConfig refreshRemoteConfig() {
      return new licensing.RefreshRemoteConfig(remoteConfigRepositoryProvider.get(), schedulerProviderProvider.get());
    }

    /**
     * Ids 0 to 72 are in use, so a new binding takes 73 and a matching case in
     * SwitchingProvider.get(). The assignments here do not follow id order, and they don't need
     * to. SwitchingProvider reads appComponent fields only when get() runs, and nothing in this
     * method calls get(). Every field that a case reads must still be assigned somewhere in this
     * method, or that case meets a null field on its first get().
     */
    private void initialize(final zd.a_2 applicationModule, final di.RetainedModule retainedModule,
        final di.ViewModelModule viewModelModule) {
      this.sharedPreferencesProvider = ce.b_2.a(new SwitchingProvider<SharedPreferences>(appComponent, 1));
      this.easeLibPreferencesProvider = ce.b_2.a(new SwitchingProvider<common.EaseLibPreferences>(appComponent, 0));
      this.appStateStoreProvider = ce.b_2.a(new SwitchingProvider<state.AppStateStore>(appComponent, 3));
      this.setupStateProvider = ce.b_2.a(new SwitchingProvider<util.SetupState>(appComponent, 4));
      this.appStateManagerProvider = ce.b_2.a(new SwitchingProvider<state.AppStateManager>(appComponent, 2));
      this.displaySizeProviderProvider = ce.b_2.a(new SwitchingProvider<DisplaySizeProvider>(appComponent, 6));
      this.displaySettingsProvider = ce.b_2.a(new SwitchingProvider<display.DisplaySettings>(appComponent, 5));
      this.orientationObserverProvider = ce.b_2.a(new SwitchingProvider<OrientationObserver>(appComponent, 7));
      this.appPreferencesProvider = ce.b_2.a(new SwitchingProvider<preferences.AppPreferences>(appComponent, 12));
      this.taskRunnerProvider = ce.b_2.a(new SwitchingProvider<tasks.TaskRunner>(appComponent, 13));
      this.loggerProvider = ce.b_2.a(new SwitchingProvider<Logger>(appComponent, 14));
      this.preferencesSourceProvider = ce.b_2.a(new SwitchingProvider<source.PreferencesSource>(appComponent, 17));
      this.settingsDataSourceProvider = ce.b_2.a(new SwitchingProvider<data.SettingsDataSource>(appComponent, 16));
      // The impl provider is kept without a ce.b_2.a wrapper, and the SettingsRepository provider
      // on the next line wraps it. A request for the interface is therefore served by id 15, so
      // changing the implementation means changing case 15, not this line.
      this.settingsRepositoryImplProvider = new SwitchingProvider<data.SettingsRepositoryImpl>(appComponent, 15);
      this.settingsRepositoryProvider = ce.b_2.a((we.a_2) settingsRepositoryImplProvider);
      this.systemSettingsProvider = ce.b_2.a(new SwitchingProvider<util.SystemSettings>(appComponent, 18));
      this.sensorsProvider = ce.b_2.a(new SwitchingProvider<util.Sensors>(appComponent, 19));
      this.cursorSettingsProvider = ce.b_2.a(new SwitchingProvider<cursor.CursorSettings>(appComponent, 21));
      this.cameraHelperProvider = ce.b_2.a(new SwitchingProvider<camera.CameraHelper>(appComponent, 22));
      this.engineConnectionProvider = ce.b_2.a(new SwitchingProvider<engine.EngineConnection>(appComponent, 23));
      this.cursorControllerProvider = ce.b_2.a(new SwitchingProvider<cursor.CursorController>(appComponent, 20));
      this.appStartupProvider = ce.b_2.a(new SwitchingProvider<AppStartup>(appComponent, 11));
      this.applicationStateHolderProvider = ce.b_2.a(new SwitchingProvider<appstatus.ApplicationStateHolder>(appComponent, 10));
      this.appInfoProvider = ce.b_2.a(new SwitchingProvider<AppInfo>(appComponent, 28));
      this.firebaseConfigProvider = ce.b_2.a(new SwitchingProvider<com.google.firebase.remoteconfig.a_2>(appComponent, 29));
      this.remoteConfigRepositoryProvider = ce.b_2.a(new SwitchingProvider<app.config.RemoteConfigRepository>(appComponent, 27));
      this.billingRepositoryProvider = ce.b_2.a(new SwitchingProvider<billing.BillingRepository>(appComponent, 31));
      this.billingDataSourceFactoryProvider = ce.b_2.a(new SwitchingProvider<billing.GoogleBillingDataSource.Factory>(appComponent, 30));
      this.settingsLoaderProvider = ce.b_2.a(new SwitchingProvider<SettingsLoader>(appComponent, 34));
      this.settingsStoreProvider = ce.b_2.a(new SwitchingProvider<SettingsStore>(appComponent, 33));
      this.licenseCheckerProvider = ce.b_2.a(new SwitchingProvider<billing.LicenseChecker>(appComponent, 32));
      this.licenseStateProvider = ce.b_2.a(new SwitchingProvider<licenseapi.LicenseState>(appComponent, 26));
      this.licenseStateDefaultRepositoryProvider = ce.b_2.a(new SwitchingProvider<billing.LicenseStateDefaultRepository>(appComponent, 25));
      this.schedulerProviderProvider = ce.b_2.a(new SwitchingProvider<schedulers.SchedulerProvider>(appComponent, 35));
      this.trialTimerProvider = ce.b_2.a(new SwitchingProvider<TrialTimer>(appComponent, 24));
      this.unitEventSourceProvider = ce.b_2.a(new SwitchingProvider<billing.UnitEventSource>(appComponent, 36));
      this.billingStatusProvider = ce.b_2.a(new SwitchingProvider<util.BillingStatus>(appComponent, 37));
      this.actionLoggerProvider = ce.b_2.a(new SwitchingProvider<actions.ActionLogger>(appComponent, 39));
      this.actionFilterProvider = ce.b_2.a(new SwitchingProvider<startup.ActionFilter>(appComponent, 38));
      this.consentStorageProvider = ce.b_2.a(new SwitchingProvider<consentstore.ConsentStorage>(appComponent, 42));
      this.consentManagerProvider = ce.b_2.a(new SwitchingProvider<consent.ConsentManager>(appComponent, 41));
      this.clockProvider = ce.b_2.a(new SwitchingProvider<time.Clock>(appComponent, 43));
      this.adsManagerProvider = ce.b_2.a(new SwitchingProvider<adsimpl.AdsManager>(appComponent, 40));
      this.appInitializerProvider = ce.b_2.a(new SwitchingProvider<startup.AppInitializer>(appComponent, 9));
      this.engineStarterProvider = ce.b_2.a(new SwitchingProvider<launch.EngineStarter>(appComponent, 44));
      this.voicePreferencesProvider = ce.b_2.a(new SwitchingProvider<app.voice.VoicePreferences>(appComponent, 48));
      this.voiceRecognizerProvider = ce.b_2.a(new SwitchingProvider<voice.VoiceRecognizer>(appComponent, 47));
      this.voiceStateProvider = ce.b_2.a(new SwitchingProvider<voice.VoiceState>(appComponent, 49));
      this.voiceControllerProvider = ce.b_2.a(new SwitchingProvider<voice.VoiceController>(appComponent, 46));
      this.commandSettingsProvider = ce.b_2.a(new SwitchingProvider<settings.CommandSettings>(appComponent, 50));
      this.voiceCommandsManagerProvider = ce.b_2.a(new SwitchingProvider<commands.VoiceCommandsManager>(appComponent, 45));
      this.userPreferencesProvider = ce.b_2.a(new SwitchingProvider<preferences.UserPreferences>(appComponent, 52));
      this.migrationHelperProvider = ce.b_2.a(new SwitchingProvider<launch.MigrationHelper>(appComponent, 51));
      this.fileStorageProvider = ce.b_2.a(new SwitchingProvider<files.FileStorage>(appComponent, 53));
      this.appLaunchAgentsProvider = ce.b_2.a(new SwitchingProvider<AppLaunchAgents>(appComponent, 8));
      this.busProvider = ce.b_2.a(new SwitchingProvider<jg.c_2>(appComponent, 54));
      this.usageTrackerProvider = ce.b_2.a(new SwitchingProvider<usage.UsageTracker>(appComponent, 55));
      this.cursorServiceProvider = ce.b_2.a(new SwitchingProvider<CursorService>(appComponent, 56));
      this.clickStateProvider = ce.b_2.a(new SwitchingProvider<click.ClickState>(appComponent, 57));
      this.accessibilityBridgeProvider = ce.b_2.a(new SwitchingProvider<bridge.AccessibilityBridge>(appComponent, 58));
      this.deviceInfoProvider = ce.b_2.a(new SwitchingProvider<util.DeviceInfo>(appComponent, 59));
      this.gestureSettingsProvider = ce.b_2.a(new SwitchingProvider<bridge.GestureSettings>(appComponent, 60));
      this.actionDispatcherProvider = ce.b_2.a(new SwitchingProvider<actions.ActionDispatcher>(appComponent, 61));
      this.menuSettingsProvider = ce.b_2.a(new SwitchingProvider<Settings>(appComponent, 63));
      this.premiumFeaturesProvider = ce.b_2.a(new SwitchingProvider<menu.PremiumFeatures>(appComponent, 62));
      this.navigationStateProvider = ce.b_2.a(new SwitchingProvider<navigation.NavigationState>(appComponent, 64));
      this.requisitesHelperProvider = ce.b_2.a(new SwitchingProvider<util.RequisitesHelper>(appComponent, 66));
      this.requisiteCheckerProvider = ce.b_2.a(new SwitchingProvider<util.RequisiteChecker>(appComponent, 67));
      this.permissionsRequisitesManagerProvider = ce.b_2.a(new SwitchingProvider<PermissionsRequisitesManager>(appComponent, 65));
      this.serviceNavigatorProvider = ce.b_2.a(new SwitchingProvider<navigation.ServiceNavigator>(appComponent, 68));
      this.requisitesDataSourceProvider = ce.b_2.a(new SwitchingProvider<requisitesdata.RequisitesDataSource>(appComponent, 70));
      // This follows the same pattern as the settings repository, but the impl field is assigned
      // inside the expression. requisitesRepositoryImplProvider is set before ce.b_2.a receives
      // it, so both fields end up holding the same id 69 provider.
      this.requisitesRepositoryProvider = ce.b_2.a((we.a_2) (this.requisitesRepositoryImplProvider = new SwitchingProvider<requisitesdata.RequisitesRepositoryImpl>(appComponent, 69)));
      this.clickTipStateProvider = ce.b_2.a(new SwitchingProvider<click.ClickTipState>(appComponent, 71));
      this.adsSchedulerProvider = ce.b_2.a(new SwitchingProvider<ads.AdsScheduler>(appComponent, 72));
    }

    private usecases.VoiceSettings voiceSettings() {
      return new usecases.VoiceSettings(settingsRepositoryProvider.get());
    }

    private licensing.StartTrial startTrial() {
      return new licensing.StartTrial(trialTimerProvider.get(), schedulerProviderProvider.get());
    }

    private startup.LicenseObserver licenseObserver() {
      return new startup.LicenseObserver(licenseStateProvider.get());
    }

    private ads.AdsRefresher adsRefresher() {
      return new ads.AdsRefresher(adsManagerProvider.get());
    }

    private app.notification.ForegroundNotifier foregroundNotifier() {
      return new app.notification.ForegroundNotifier(taskRunnerProvider.get());
    }

    private app.state.SetAppState setAppState() {
      return new app.state.SetAppState(appStateStoreProvider.get());
    }

    private app.state.ObserveAppState observeAppState() {
      return new app.state.ObserveAppState(getAppState());
    }

    private appstate.CheckAppState checkAppState() {
      return new appstate.CheckAppState(appStateStoreProvider.get());
    }

    private appstate.SaveAppState saveAppState() {
      return new appstate.SaveAppState(appStateStoreProvider.get());
    }

    private licensing.GetLicenseState getLicenseState() {
      return new licensing.GetLicenseState(licenseStateDefaultRepositoryProvider.get());
    }

    private status.StatusSender statusSender() {
      return new status.StatusSender(sharedPreferencesProvider.get());
    }

    private app.preferences.PreferenceDefaults preferenceDefaults() {
      return new app.preferences.PreferenceDefaults(sharedPreferencesProvider.get(), fileStorageProvider.get());
    }

    private util.RequisitesValidator requisitesValidator() {
      return util.RequisitesValidatorFactory.create(loggerProvider.get());
    }

    private app.actions.ActionFilterGate actionFilterGate() {
      return new app.actions.ActionFilterGate(actionLoggerProvider.get());
    }

    @Override
    public preferences.UserPreferences getUserPreferences() {
      return userPreferencesProvider.get();
    }

    @Override
    public state.AppStateManager getAppStateManager() {
      return appStateManagerProvider.get();
    }

    @Override
    public AppLaunchAgents getAppLaunchAgents() {
      return appLaunchAgentsProvider.get();
    }

    @Override
    public display.DisplaySettings getDisplaySettings() {
      return displaySettingsProvider.get();
    }

    @Override
    public xd.d_2 e() {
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
    public render.CursorRenderer getCursorRenderer() {
      // A new renderer is built on each call. retainedModule is the instance created in
      // Builder.build(), because Builder has no setter for it.
      return di.CursorRendererProvider.provide(retainedModule, zd.b_2.a(applicationModule), sensorsProvider.get());
    }

    @Override
    public CursorService getCursorService() {
      return cursorServiceProvider.get();
    }

    @Override
    public void injectApp(App app) {
    }

    @Override
    public files.FileStorage getFileStorage() {
      return fileStorageProvider.get();
    }

    @Override
    public voice.VoiceRecognizer getVoiceRecognizer() {
      return voiceRecognizerProvider.get();
    }

    @Override
    public engine.EngineConnection getEngineConnection() {
      return engineConnectionProvider.get();
    }

    @Override
    public render.ViewRenderer getViewRenderer() {
      // A new renderer is built on each call, using the viewModelModule created in
      // Builder.build().
      return di.ViewRendererProvider.provide(viewModelModule, zd.b_2.a(applicationModule));
    }

    /**
     * This is public and not an override, and ServiceComponentImpl calls it once per injected
     * service. setAppState() and the SingletonComponentBuilder are created fresh on each call.
     */
    public com.zalnera.ease_lib.support.a11y.AccessibilityController createAccessibilityController() {
      return new com.zalnera.ease_lib.support.a11y.AccessibilityController(setAppState(), orientationObserverProvider.get(), new SingletonComponentBuilder(appComponent));
    }

    @Override
    public voice.VoiceController getVoiceController() {
      return voiceControllerProvider.get();
    }

    @Override
    public com.zalnera.ease_lib.features.action_generator.view.internal.ActionGenerator getActionGenerator() {
      return new com.zalnera.ease_lib.features.action_generator.view.internal.ActionGenerator(zd.b_2.a(applicationModule));
    }

    @Override
    public preferences.AppPreferences getAppPreferences() {
      return appPreferencesProvider.get();
    }

    @Override
    public usage.UsageTracker getUsageTracker() {
      return usageTrackerProvider.get();
    }

    @Override
    public common.EaseLibPreferences getEaseLibPreferences() {
      return easeLibPreferencesProvider.get();
    }

    @Override
    public AppInfo getAppInfo() {
      return appInfoProvider.get();
    }

    /**
     * Collections.emptySet() is immutable, so callers cannot add entries to the returned set.
     */
    @Override
    public Set<Boolean> u() {
      return Collections.emptySet();
    }

    /**
     * This uses the same provider as getEaseLibPreferences(), so both methods return whatever id 0
     * yields.
     */
    @Override
    public common.EaseLibPreferences getPreferences() {
      return easeLibPreferencesProvider.get();
    }

    @Override
    public xd.b_2 w() {
      return new ActivityRetainedComponentBuilder(appComponent);
    }

    @Override
    public jg.c_2 getBus() {
      return busProvider.get();
    }

    /** Creates the binding selected by id. */
    private static final class SwitchingProvider<T> implements we.a_2<T> {
      private final AppComponentImpl appComponent;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
      }

      /**
       * Each case casts its result with an unchecked (T). A field declared with one type but given
       * the id of another still compiles, and it fails with ClassCastException only where the
       * value is used. An id with no case throws AssertionError here at get() time, not when the
       * provider is created.
       */
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Dependencies are resolved through nested get() calls. For example, AppLaunchAgents (8)
        // requests AppInitializer (9), which requests ApplicationStateHolder (10), which requests
        // AppStartup (11). A new dependency must not close a loop back to an id already on that
        // chain, or get() recurses without end.
        switch (id) {
          case 0:
          return (T) new common.EaseLibPreferences(zd.b_2.a(appComponent.applicationModule), appComponent.sharedPreferencesProvider.get());

          // Cases 0, 5, 12, 21, 33, 48, 51, 52 and 63, plus statusSender() and
          // preferenceDefaults(), all read sharedPreferencesProvider. Whatever this case returns
          // is the store behind all of them.
          case 1:
          return (T) setup.AccessibilityManagerProvider.provide(zd.b_2.a(appComponent.applicationModule));

          case 2:
          return (T) new state.AppStateManager(appComponent.appStateStoreProvider.get(), appComponent.setupStateProvider.get());

          // The store takes no arguments. Every GetAppState, SetAppState, CheckAppState,
          // SaveAppState and ClearAppState wrapper reads it through appStateStoreProvider.
          case 3:
          return (T) new state.AppStateStore();

          case 4:
          return (T) setup.SetupStateProvider.provide();

          case 5:
          return (T) new display.DisplaySettings(zd.b_2.a(appComponent.applicationModule), appComponent.sharedPreferencesProvider.get(), appComponent.displaySizeProviderProvider.get());

          case 6:
          return (T) new DisplaySizeProvider(zd.b_2.a(appComponent.applicationModule));

          case 7:
          return (T) setup.SetupDialogProvider.provide(zd.b_2.a(appComponent.applicationModule));

          // AppLaunchAgents pulls in AppInitializer (9), AppStartup (11), EngineStarter (44),
          // VoiceCommandsManager (45), MigrationHelper (51) and ConsentStorage (42). The first
          // request for it can therefore trigger much of the graph.
          case 8:
          return (T) new AppLaunchAgents(appComponent.appInitializerProvider.get(), appComponent.licenseObserver(), appComponent.appStartupProvider.get(), appComponent.engineStarterProvider.get(), appComponent.voiceCommandsManagerProvider.get(),
                        appComponent.migrationHelperProvider.get(),
                        appComponent.preferenceDefaults(),
                        appComponent.consentStorageProvider.get());

          // AppInitializer receives both trialTimerProvider.get() and startTrial(). startTrial()
          // reads trialTimerProvider again, so id 24 is requested twice while this case runs.
          case 9:
          return (T) new startup.AppInitializer(appComponent.applicationStateHolderProvider.get(),
                    appComponent.trialTimerProvider.get(),
                        appComponent.startTrial(),
                        appComponent.taskRunnerProvider.get(),
                        appComponent.refreshRemoteConfig(),
                        appComponent.observeAppState(),
                        appComponent.saveAppState(),
                        appComponent.emitEvent(),
                        appComponent.checkAppState(),
                        appComponent.billingStatusProvider.get(),
                        appComponent.actionFilterProvider.get(),
                        appComponent.adsRefresher());
          case 10:
          return (T) new appstatus.ApplicationStateHolder(appComponent.appStateManagerProvider.get(), appComponent.appStartupProvider.get());

          // AppStartup receives serviceStarter(), foregroundNotifier() and getAppState() as new
          // objects built for this case. Its other arguments come from provider fields.
          case 11:
          return (T) new AppStartup(zd.b_2.a(appComponent.applicationModule), appComponent.appPreferencesProvider.get(),
                        appComponent.appStateManagerProvider.get(),
                        appComponent.taskRunnerProvider.get(),
                        appComponent.loggerProvider.get(),
                        appComponent.serviceStarter(),
                        appComponent.sensorsProvider.get(),
                        appComponent.cursorControllerProvider.get(),
                        appComponent.foregroundNotifier(),
                        appComponent.getAppState());

          case 12:
          return (T) new preferences.AppPreferences(zd.b_2.a(appComponent.applicationModule), appComponent.sharedPreferencesProvider.get());

          case 13:
          return (T) new tasks.TaskRunner(di.MainActivityModule.provide());

          case 14:
          return (T) new Logger(zd.b_2.a(appComponent.applicationModule));

          case 15:
          return (T) new data.SettingsRepositoryImpl(appComponent.settingsDataSourceProvider.get());

          case 16:
          return (T) new data.SettingsDataSource(appComponent.preferencesSourceProvider.get(), appComponent.easeLibPreferencesProvider.get());

          case 17:
          return (T) di.PreferencesModule.provide(zd.b_2.a(appComponent.applicationModule));

          case 18:
          return (T) new util.SystemSettings(zd.b_2.a(appComponent.applicationModule));

          case 19:
          return (T) di.SensorModule.provide();

          case 20:
          return (T) new cursor.CursorController(zd.b_2.a(appComponent.applicationModule),
                        appComponent.cursorSettingsProvider.get(),
                        appComponent.cameraHelperProvider.get(),
                        appComponent.engineConnectionProvider.get(),
                        appComponent.sensorsProvider.get());

          case 21:
          return (T) new cursor.CursorSettings(zd.b_2.a(appComponent.applicationModule), appComponent.sharedPreferencesProvider.get());

          case 22:
          return (T) new camera.CameraHelper(zd.b_2.a(appComponent.applicationModule));

          case 23:
          return (T) new engine.EngineConnection(zd.b_2.a(appComponent.applicationModule));

          // License state reaches this case through getLicenseState(), then
          // LicenseStateDefaultRepository (25), then LicenseState (26). Ids 25 and 26, and
          // everything 26 needs, are requested before the TrialTimer constructor runs.
          case 24:
          return (T) new TrialTimer(appComponent.getLicenseState(), appComponent.refreshRemoteConfig(), appComponent.setupStateProvider.get());

          case 25:
          return (T) new billing.LicenseStateDefaultRepository(appComponent.licenseStateProvider.get(), appComponent.setupStateProvider.get());

          // This case requests remote config (27, via readRemoteConfig), the billing data source
          // factory (30), the license checker (32), setup state (4) and the billing repository
          // (31). Cases 30 and 32 request 31 as well, so 31 is reached by three routes from here.
          case 26:
          return (T) setup.LicenseStateProvider.provide(appComponent.readRemoteConfig(),
                        appComponent.billingDataSourceFactoryProvider.get(),
                        appComponent.licenseCheckerProvider.get(),
                        appComponent.setupStateProvider.get(),
                        appComponent.billingRepositoryProvider.get());
          case 27:
          return (T) new app.config.RemoteConfigRepository(appComponent.appInfoProvider.get(), appComponent.firebaseConfigProvider.get(), zd.b_2.a(appComponent.applicationModule));

          case 28:
          return (T) app.setup.AccessibilityServiceProvider.provide(zd.b_2.a(appComponent.applicationModule));

          case 29:
          return (T) setup.SetupNotifierProvider.provide();

          case 30:
          return (T) new billing.GoogleBillingDataSource.Factory(zd.b_2.a(appComponent.applicationModule),
                        appComponent.billingRepositoryProvider.get(),
                        appComponent.sensorsProvider.get(),
                        appComponent.setupStateProvider.get());
          case 31:
          return (T) di.ConfigModule.provide();

          case 32:
          return (T) new billing.LicenseChecker(appComponent.billingRepositoryProvider.get(), appComponent.settingsStoreProvider.get());

          case 33:
          return (T) new SettingsStore(appComponent.sharedPreferencesProvider.get(), appComponent.settingsLoaderProvider.get());

          case 34:
          return (T) new SettingsLoader(zd.b_2.a(appComponent.applicationModule));

          case 35:
          return (T) setup.SetupCommandsProvider.provide();

          case 36:
          return (T) new billing.UnitEventSource();

          case 37:
          return (T) setup.SetupStatusProvider.provide();

          case 38:
          return (T) di.ActionFilterModule.provide(appComponent.actionFilterGate());

          case 39:
          return (T) new actions.ActionLogger();

          case 40:
          return (T) new adsimpl.AdsManager(appComponent.consentManagerProvider.get(), appComponent.clockProvider.get(), appComponent.billingStatusProvider.get());

          case 41:
          return (T) new consent.ConsentManager(zd.b_2.a(appComponent.applicationModule), appComponent.consentStorageProvider.get());

          case 42:
          return (T) new consentstore.ConsentStorage(zd.b_2.a(appComponent.applicationModule));

          case 43:
          return (T) di.ClockModule.provide();

          case 44:
          return (T) new launch.EngineStarter(appComponent.appPreferencesProvider.get(), appComponent.engineConnectionProvider.get(), appComponent.appStateManagerProvider.get());

          case 45:
          return (T) commands.VoiceCommandsManagerFactory.create(appComponent.voiceControllerProvider.get(), appComponent.appPreferencesProvider.get(), appComponent.commandSettingsProvider.get(), appComponent.voiceStateProvider.get(), appComponent.appStateManagerProvider.get());

          case 46:
          return (T) new voice.VoiceController(zd.b_2.a(appComponent.applicationModule),
                        appComponent.serviceStarter(),
                        appComponent.voiceRecognizerProvider.get(),
                        appComponent.voiceStateProvider.get(),
                        appComponent.engineConnectionProvider.get(),
                        appComponent.orientationObserverProvider.get(),
                        appComponent.sensorsProvider.get());

          case 47:
          return (T) new voice.VoiceRecognizer(zd.b_2.a(appComponent.applicationModule), appComponent.voicePreferencesProvider.get());

          case 48:
          return (T) new app.voice.VoicePreferences(zd.b_2.a(appComponent.applicationModule), appComponent.sharedPreferencesProvider.get());

          case 49:
          return (T) new voice.VoiceState();

          case 50:
          return (T) di.SettingsModule.provide();

          case 51:
          return (T) new launch.MigrationHelper(appComponent.sharedPreferencesProvider.get(), appComponent.easeLibPreferencesProvider.get(), appComponent.engineConnectionProvider.get(), appComponent.appPreferencesProvider.get(), appComponent.userPreferencesProvider.get());

          case 52:
          return (T) new preferences.UserPreferences(zd.b_2.a(appComponent.applicationModule), appComponent.sharedPreferencesProvider.get());

          case 53:
          return (T) di.FileModule.provide();

          case 54:
          return (T) di.DisplayModule.provide();

          case 55:
          return (T) new usage.UsageTracker(appComponent.appPreferencesProvider.get());

          case 56:
          return (T) com.zalnera.eviacam.engine.cursor.CursorServiceFactory.create(zd.b_2.a(appComponent.applicationModule));

          case 57:
          return (T) new click.ClickState();

          case 58:
          return (T) new bridge.AccessibilityBridge(zd.b_2.a(appComponent.applicationModule), appComponent.engineConnectionProvider.get());

          case 59:
          return (T) new util.DeviceInfo(zd.b_2.a(appComponent.applicationModule));

          case 60:
          return (T) new bridge.GestureSettings(appComponent.userPreferencesProvider.get());

          case 61:
          return (T) new actions.ActionDispatcher();

          case 62:
          return (T) new menu.PremiumFeatures(appComponent.menuSettingsProvider.get(), appComponent.getLicenseState());

          case 63:
          return (T) new Settings(appComponent.sharedPreferencesProvider.get());

          case 64:
          return (T) new navigation.NavigationState(zd.b_2.a(appComponent.applicationModule), appComponent.taskRunnerProvider.get());

          case 65:
          return (T) new PermissionsRequisitesManager(appComponent.requisitesHelperProvider.get(),
                        appComponent.requisiteCheckerProvider.get(),
                        appComponent.systemSettingsProvider.get(),
                        appComponent.requisitesValidator());
          case 66:
          return (T) new util.RequisitesHelper(zd.b_2.a(appComponent.applicationModule), appComponent.loggerProvider.get());

          case 67:
          return (T) util.RequisiteCheckerFactory.create(appComponent.loggerProvider.get());

          case 68:
          return (T) new navigation.ServiceNavigator(appComponent.serviceStarter(), appComponent.navigationStateProvider.get(), appComponent.engineConnectionProvider.get());

          case 69:
          return (T) new requisitesdata.RequisitesRepositoryImpl(appComponent.requisitesDataSourceProvider.get(), appComponent.voiceSettings(), appComponent.loggerProvider.get(), appComponent.appStateManagerProvider.get(), appComponent.systemSettingsProvider.get());

          case 70:
          return (T) di.ScreenModule.provide();

          case 71:
          return (T) new click.ClickTipState(appComponent.statusSender());

          case 72:
          return (T) new ads.AdsScheduler(appComponent.clockProvider.get());

          default:
          throw new AssertionError(id);
        }
      }
    }
  }

  public static Builder builder() {
    return new Builder();
  }
}
