package app.nowplaying;

import g.c.g0.e_2;

import m.a.a;

/**
 * A single shared instance. a casts its argument to Throwable, so other types throw
 * ClassCastException.
 */
public final class ErrorLogger implements e_2 {
  public static final ErrorLogger INSTANCE = new ErrorLogger();

  @Override public final void a(Object o) {
    Throwable throwable = (Throwable) o;
    a.d.d(throwable);
  }

  private ErrorLogger() {}
}
