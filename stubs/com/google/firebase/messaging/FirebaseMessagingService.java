/*
 * Stand-in for firebase-messaging's FirebaseMessagingService. The served one (20.1.5) cannot run
 * here: its base class links against Firebase Instance ID's internals (a stand-in here) and takes
 * its messages from Google Play services. Its host, Google's servers through Play services, hands
 * the service each data message as a RemoteMessage and each new registration token; a test or the
 * start does the same by calling onMessageReceived and onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

  /** Called for each message received; does nothing here, as in the library. */
  public void onMessageReceived(@NonNull RemoteMessage message) {
  }

  /** Called when the registration token changes; does nothing here, as in the library. */
  public void onNewToken(@NonNull String token) {
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }
}
