package app.feature.content.subscription;

import g.c.g0.e_2;

import m.a.a;

public final class ThrowableLogConsumer implements e_2 {
  @Override
  public final void a(Object obj) {
    // The cast throws ClassCastException if anything other than a Throwable arrives.
    Throwable arg = (Throwable) obj;
    a.d.d(arg);
  }

  private ThrowableLogConsumer() {
  }

  public static final ThrowableLogConsumer instance = new ThrowableLogConsumer();
}
