package app.recharge.card;

import g.c.g0.e_2;

import m.a.a.d;

/**
 * Shared error consumer with no state; every call writes the value to the log.
 */
public final class ErrorLogger implements e_2 {
  public static final ErrorLogger INSTANCE;

  private ErrorLogger() {
  }

  @Override
  public final void a(final Object value) {
    // Values that are not Throwable throw ClassCastException.
    final Throwable error = (Throwable) value;
    d.c(error);
  }

  static {
      INSTANCE = new ErrorLogger();
  }
}
