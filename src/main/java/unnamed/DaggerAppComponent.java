/*
 * Wires an AppModule into injectors: the builder checks the module, initialize wraps the
 * application and EventBus providers once, and each inject call hands the bus to a DownloadService
 * or DownloadView through static helpers. Injecting an Application changes nothing.
 */
package unnamed;

import android.app.Application;

import com.zensarel.videodownloaderforinstagram.service.DownloadService;
import com.zensarel.videodownloaderforinstagram.view.DownloadView;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Both providers are cached, so every injection in one component shares the same application and
 * EventBus instance.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> applicationProvider;

  private Provider<EventBus> eventBusProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Both providers read builder.appModule, which build has already checked to be non-null.
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(builder.appModule));
    this.eventBusProvider = DoubleCheck.provider(ClientProvider.create(builder.appModule));
  }

  /**
   * Application has no members injected by this component, so the body is empty.
   */
  @Override
  public void injectApplication(Application application) {
  }

  @Override
  public void injectDownloadService(DownloadService downloadService) {
    fillDownloadService(downloadService);
  }

  @Override
  public void injectDownloadView(DownloadView downloadView) {
    fillDownloadView(downloadView);
  }

  /**
   * The shared bus is handed over through a static setter, not assigned directly, so the field
   * never has to be public.
   */
  private DownloadService fillDownloadService(DownloadService instance) {
    DownloadServiceUtil.injectBus(instance, eventBusProvider.get());

    return instance;
  }

  private DownloadView fillDownloadView(DownloadView instance) {
    ViewInjector.injectBus(instance, eventBusProvider.get());

    return instance;
  }

  public static final class Builder {
    /**
     * Required: build refuses to run until it is set.
     */
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      if (appModule == null) {
        // Thrown when appModule was never called; the message carries AppModule's canonical class
        // name.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null argument throws NullPointerException here, so build's check only covers a setter
      // that was skipped.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
