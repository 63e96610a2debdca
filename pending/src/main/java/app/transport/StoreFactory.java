/*
 * Supplies a kb.f_2 store. get reads the wrapped provider's value as nb.a_2 and passes it to
 * StoreModule.provideStore, then runs the result through fb.e_2.c with a null-return message and
 * casts it.
 */
package app.transport;

import fb.b_2;

import xl.a_2;

public final class StoreFactory implements b_2 {
  private final a_2 provider;

  public StoreFactory(a_2 provider) {
    this.provider = provider;
  }

  public static kb.f_2 provideStore(nb.a_2 provider) {
    return (kb.f_2) fb.e_2.c(StoreModule.provideStore(provider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StoreFactory create(a_2 delegateFactory) {
    return new StoreFactory(delegateFactory);
  }

  @Override
  public kb.f_2 get() {
    return provideStore((nb.a_2) provider.get());
  }
}
