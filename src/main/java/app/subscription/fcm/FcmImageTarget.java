/*
 * Receives the result of a Glide image load and passes the drawable, with the notification
 * builder, to SubscriberFcmService.postIconNotification. The start, ready, failure and clear
 * callbacks all post. One load can therefore post the notification more than once: first with the
 * placeholder, then with the image or the error drawable.
 */
package app.subscription.fcm;

import android.graphics.drawable.Drawable;

import com.dalvolor.music.subscription.fcm.SubscriberFcmService;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image target that posts the subscription notification with the loaded image.
 */
public class FcmImageTarget implements Target {
  public final SubscriberFcmService service;
  public final NotificationCompat.Builder n;

  public FcmImageTarget(SubscriberFcmService service,
                        NotificationCompat.Builder builder) {
    this.service = service;
    n = builder;
  }

  /**
   * resource is cast to Drawable, so this target only suits loads that produce drawables.
   */
  @Override
  public void onResourceReady(Object resource, Transition transition) {
    SubscriberFcmService.postIconNotification(service, (Drawable) resource, n);
  }

  @Override
  public void onLoadFailed(Drawable drawable) {
    SubscriberFcmService.postIconNotification(service, drawable, n);
  }

  @Override
  public void onLoadCleared(Drawable drawable) {
    SubscriberFcmService.postIconNotification(service, drawable, n);
  }

  @Override
  public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
    // Fixed size for the notification image.
    cb.onSizeReady(800, 480);
  }

  @Override
  public void onLoadStarted(Drawable drawable) {
    SubscriberFcmService.postIconNotification(service, drawable, n);
  }

  @Override
  public void onStart() {
  }

  @Override
  public void setRequest(com.bumptech.glide.request.Request request) {

  }

  /**
   * setRequest discards the request and this returns null, so the target keeps no handle for
   * cancelling or restarting the load.
   */
  @Override
  public com.bumptech.glide.request.Request getRequest() {
    return null;
  }

  @Override
  public void onStop() {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void removeCallback(com.bumptech.glide.request.target.SizeReadyCallback cb) {

  }

}
