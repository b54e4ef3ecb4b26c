package app.feature.content;

import e.j.a.a.m.e_2;

import m.a.a;

/**
 * Stateless singleton; every exception passed in goes straight to a.d.d unchanged.
 */
public final class ErrorLogger implements e_2 {
  @Override
  public final void a(Exception throwable) {
    a.d.d(throwable);
  }

  private ErrorLogger() {
  }

  public static final ErrorLogger instance = new ErrorLogger();
}
