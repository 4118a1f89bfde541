/*
 * Supplies the Application held by an AppModule: get passes through provideInstance to
 * provideApplication, which asks the module and rejects a null result. The static create and
 * provide methods let callers reach the module without building an instance.
 */
package unnamed;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationProvider implements Provider<Application> {
  private final AppModule appModule;

  public ApplicationProvider(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Application get() {
    return provideInstance(appModule);
  }

  public static Application provideInstance(AppModule instance) {
    return provideApplication(instance);
  }

  public static ApplicationProvider create(AppModule appModule) {
    return new ApplicationProvider(appModule);
  }

  public static Application provideApplication(AppModule instance) {
    return Preconditions.checkNotNull(instance.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
