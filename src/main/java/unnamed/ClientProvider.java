package unnamed;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClientProvider implements Provider<EventBus> {
  private final AppModule appModule;

  public ClientProvider(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public EventBus get() {
    return provideInstance(appModule);
  }

  public static EventBus provideInstance(AppModule instance) {
    return provideEventBus(instance);
  }

  public static ClientProvider create(AppModule appModule) {
    return new ClientProvider(appModule);
  }

  /**
   * The null check is the same as for the application: a null bus fails at the first get, not
   * at injection.
   */
  public static EventBus provideEventBus(AppModule instance) {
    return Preconditions.checkNotNull(instance.createEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
