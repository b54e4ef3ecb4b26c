/*
 * Handles Firebase Cloud Messaging data messages and token refreshes for the subscription feature.
 * onMessageReceived branches on the "eventType" entry of the message data. "logOut" clears local
 * user data, signs the user out and cancels a unique work request. "newContent" first posts a
 * text-only notification for an album, then loads the cover art with Glide on the main thread,
 * passing the same builder to FcmImageTarget. postIconNotification reposts under the same tag and
 * id, which replaces the notification, and it relies on notificationManager having been set by the
 * "newContent" branch. onNewToken sends the device id, model and new token to the backend, but
 * only while a user is signed in.
 */
package com.dalvolor.music.subscription.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.WorkManager;

import com.dalvolor.music.BHoodApp;
import com.dalvolor.music.R;
import com.dalvolor.music.subscription.models.Device;
import com.dalvolor.music.subscription.models.subreponse.SubscriberInformationResponse;
import com.dalvolor.music.ui.store.browser.StoreBrowserActivity;
import app.module.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.subscription.data.SubscriptionRepository;
import app.subscription.fcm.FcmImageTarget;
import app.di.ServiceLocator;
import app.music.core.util.SignOutHelper;
import app.music.core.util.UserDataHelper;
import com.google.android.material.color.MaterialColors;

import timber.log.Timber;

import java.util.Map;

public class SubscriberFcmService extends FirebaseMessagingService {

    /**
     * Assigned only in the "newContent" branch of onMessageReceived. postIconNotification
     * dereferences it, so that branch must have run on this instance first.
     */
    public NotificationManagerCompat notificationManager;

    /**
     * Static entry point that forwards to the instance postIconNotification of the given service.
     */
    public static void postIconNotification(SubscriberFcmService service, Drawable drawable,
                                        NotificationCompat.Builder builder) {
        service.postIconNotification(drawable, builder);
    }

    @Override
    public void onMessageReceived(@NonNull final RemoteMessage message) {
        super.onMessageReceived(message);

        Map<String, String> data = message.getData();
        Timber.i("Event received: %s", data);

        // Messages with an empty data map are logged and then ignored.
        if (data.size() <= 0) {
            return;
        }

        final String eventType = data.get("eventType");
        // A missing eventType ends processing here. Any value other than "logOut" or "newContent"
        // also falls through both branches and does nothing.
        if (eventType == null) {
            return;
        }

        if (eventType.equals("logOut")) {

            // Clear the data
            final boolean cleared =
                    (Boolean) UserDataHelper.clearUserData(BHoodApp.getInstance(),
                            ServiceLocator.createMusicRepository(BHoodApp.getInstance())).blockingGet();

            Timber.i("App Data cleared: %s", cleared);

            // Cancel any work requests we have for the deletion of the files
            // whether they have been executed or not
            try {
                // Log out user
                boolean signOutResult = (Boolean) SignOutHelper.signOut(FirebaseAuth.getInstance()).blockingGet();

                WorkManager.getInstance(BHoodApp.getInstance())
                        .cancelUniqueWork("com.bhood.music.delete_downloaded_files_when_subscription_expires");

                Timber.i("User signed out automatically: %s", signOutResult);

            } catch (Exception e) {
                // If SignOutHelper throws, the cancelUniqueWork call after it is skipped. The only
                // recovery is a direct FirebaseAuth sign-out.
                Timber.d(e, "Failed to sign out!");
                FirebaseAuth.getInstance().signOut();
            }

        } else if (eventType.equals("newContent")) {
            // Only albumId is required. String.format turns missing albumTitle or artist values
            // into the text "null": albumTitle "Echoes" with no artist gives "Echoes by null".
            final String mediaId = data.get("albumId");
            final String title = String.format("%s by %s",
                    data.get("albumTitle"), data.get("artist"));
            final String bytesImage = data.get("coverArtUrl");

            Timber.i("Received notification, %s", data);

            if (mediaId == null) {
                Timber.w("Media Id is null");
                return;
            }

            // StoreBrowserActivity receives the album id under the "openMediaDetailView" extra.
            Intent intent = new Intent(this, StoreBrowserActivity.class);
            intent.putExtra("openMediaDetailView", mediaId);

            // addNextIntentWithParentStack builds the activity's parent stack, so Back from the
            // opened screen goes to its parent. FLAG_CANCEL_CURRENT with the fixed request code
            // 123 cancels any earlier PendingIntent made with that code, so the extra always
            // carries the latest album id.
            final PendingIntent pendingIntent = TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(intent)
                    .getPendingIntent(
                            123,
                            PendingIntent.FLAG_CANCEL_CURRENT
                    );

            notificationManager = NotificationManagerCompat.from(this);
            String channelId = "com.dalvolor.music.fcm";

            //Build the notification channel
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Notification channels exist only on API 26 and later. The channel is created only
            // when none with this id exists yet, so repeated messages reuse it.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    NotificationChannel mChannel = new NotificationChannel(channelId, "Melodia notification channel", importance);
                    mChannel.setDescription("Melodia Notification description");
                    notificationManager.createNotificationChannel(mChannel);
                }
            }


            // Set notification color
            int accentColor = MaterialColors.getColor(this, R.attr.colorAccent, Color.DKGRAY);

            final NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setChannelId(channelId);

            // setOnlyAlertOnce makes the later repost with the large icon update the notification
            // silently instead of alerting again.
            notificationBuilder
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setColor(accentColor)
                    .setContentIntent(pendingIntent)
                    .setContentTitle("New Album!")
                    .setContentText(title)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setTicker("New Album!")
                    .setOnlyAlertOnce(true);

            // The notification is posted right away without an image. Tag and id 345 are shared
            // with postIconNotification, so the image version replaces this one instead of adding
            // a second notification.
            notificationManager.notify("com.dalvolor.music.fcm.notification", 345, notificationBuilder.build());

            // Glide's into() must be called on the main thread, and this method runs on a
            // background thread, so the request is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                RequestBuilder bitmapRequestBuilder = Glide
                        .with(SubscriberFcmService.this)
                        .asDrawable();

                // Both placeholder and error use the same music drawable, so a failed load still
                // produces a drawable.
                bitmapRequestBuilder
                        .load(bytesImage)
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.music)
                                        .error(R.drawable.music)
                                        .centerCrop()
                        )
                        .into(new FcmImageTarget(SubscriberFcmService.this, notificationBuilder));
            });
        }
    }


    /**
     * Called when FCM issues a new registration token.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Timber.i("New FCM Token received: %s", token);

        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // With no signed-in user the token is not sent anywhere.
        if (firebaseAuth.getCurrentUser() == null) {
            // No signed-in user, nothing to update
            return;
        }

        //Post this token to backend
        try {
            // The repository is looked up and cast to SubscriptionRepository. Any exception in
            // this block, including a failed cast or network error, is only logged and the token
            // is not retried.
            SubscriptionRepository repository =
                    (SubscriptionRepository) ServiceLocator.getSongRepository();

            final Device device = new Device(
                    repository.deviceInfo.getDeviceId(),
                    repository.deviceInfo.getDeviceModel(),
                    token);

            // blockingFirst waits on this thread for the first emitted response.
            final SubscriberInformationResponse response =
                    (SubscriberInformationResponse) repository.service.updateSubscriberDevice(device).blockingFirst();

            Timber.i("Subscriber token successfully updated\nresponse: %s", response);
        } catch (Exception e) {
            Timber.e(e, "Some error occurred while updating subscriber token");
        }
    }

    /**
     * A null drawable clears the large icon through setLargeIcon(null). A non-null drawable must
     * be a BitmapDrawable, or the cast throws ClassCastException. The rebuilt notification reuses
     * the tag and id from onMessageReceived, so it replaces the posted one.
     */
    public final void postIconNotification(Drawable drawable, NotificationCompat.Builder builder) {
        Drawable icon = drawable;
        Bitmap bitmap = null;
        if (icon != null) {
            bitmap = ((BitmapDrawable) icon).getBitmap();
        }

        builder.setLargeIcon(bitmap);
        notificationManager.notify("com.dalvolor.music.fcm.notification", 345, builder.build());
    }


}
