package app.feature.content;

import g.c.g0.e_2;

import m.a.a;

public final class ErrorLogConsumer implements e_2 {
  @Override
  public final void a(Object obj) {
    // The cast throws ClassCastException if anything other than a Throwable arrives.
    Throwable arg = (Throwable) obj;
    a.d.d(arg);
  }

  private ErrorLogConsumer() {
  }

  public static final ErrorLogConsumer instance = new ErrorLogConsumer();
}
