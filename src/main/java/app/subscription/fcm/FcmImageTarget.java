package app.subscription.fcm;

import android.graphics.drawable.Drawable;

import com.dalvolor.music.subscription.fcm.SubscriberFcmService;

import d.h.h.i_2;

import e.d.a.r.i.h_2;
import e.d.a.r.j.b;

/**
 * Image target that posts the subscription notification with the loaded image.
 */
public class FcmImageTarget implements h_2 {
  public final SubscriberFcmService service;
  public final i_2 n;

  public FcmImageTarget(SubscriberFcmService service,
                        i_2 builder) {
    this.service = service;
    n = builder;
  }

  /**
   * Every outcome, whether loaded, failed or cleared, posts the notification, so it appears with
   * or without the image.
   */
  @Override
  public void a(Object resource, b transition) {
    SubscriberFcmService.postIconNotification(service, (Drawable) resource, n);
  }

  @Override
  public void b(Drawable drawable) {
    SubscriberFcmService.postIconNotification(service, drawable, n);
  }

  @Override
  public void c(Drawable drawable) {
    SubscriberFcmService.postIconNotification(service, drawable, n);
  }

  @Override
  public void b(e.d.a.r.i.g_2 cb) {
    // Fixed size for the notification image.
    ((e.d.a.r.g_2) cb).a(800, 480);
  }

  @Override
  public void a(Drawable drawable) {
    SubscriberFcmService.postIconNotification(service, drawable, n);
  }

  @Override
  public void a() {
  }

  @Override
  public void a(e.d.a.r.b request) {

  }

  /**
   * No request is kept: this returns null and a(request) discards the one given.
   */
  @Override
  public e.d.a.r.b d() {
    return null;
  }

  @Override
  public void b() {

  }

  @Override
  public void c() {

  }

  @Override
  public void a(e.d.a.r.i.g_2 cb) {

  }

}
