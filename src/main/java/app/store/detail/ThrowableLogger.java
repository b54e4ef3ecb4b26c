package app.store.detail;

import g.c.g0.e_2;

import m.a.a;

/**
 * Shared stateless instance. Every argument must be a Throwable, or the cast fails.
 */
public final class ThrowableLogger implements e_2 {
  public static final ThrowableLogger INSTANCE = new ThrowableLogger();
  private ThrowableLogger() {
  }

  @Override public final void a(Object it) {
    a.d.d((Throwable) it);
  }
}
