package app.subscription.fcm;

import e.j.a.a.m.e_2;

import g.c.h0.e.e.d_2;
import g.c.s;

/**
 * Forwards task failures to the emitter as an error.
 */
public final class TaskFailureForwarder implements e_2 {
  private final s emitter;

  public TaskFailureForwarder(s emitter) {
    this.emitter = emitter;
  }

  /**
   * Passes the task's exception to the emitter, so a failed token request reaches the subscriber
   * as an error.
   */
  @Override
  public final void a(Exception e) {
    ((d_2.a) emitter).a(e);
  }
}
