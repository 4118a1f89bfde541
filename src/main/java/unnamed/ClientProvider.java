package unnamed;

public final class ClientProvider implements Provider<BusProvider> {
  private final AppModule appModule;

  public ClientProvider(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public BusProvider get() {
    return provideInstance(appModule);
  }

  public static BusProvider provideInstance(AppModule instance) {
    return provideClient(instance);
  }

  public static ClientProvider create(AppModule appModule) {
    return new ClientProvider(appModule);
  }

  /**
   * The null check is the same as for the application: a null client fails at the first get, not
   * at injection.
   */
  public static BusProvider provideClient(AppModule instance) {
    return NullChecks.checkNotNull(instance.createClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
