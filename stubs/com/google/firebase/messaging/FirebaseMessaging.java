/*
 * Stand-in for firebase-messaging's FirebaseMessaging topic subscription (see
 * FirebaseMessagingService; the served one also needs a FirebaseApp, and subscribes through
 * Google's servers). It keeps this app instance's topics here, refuses a malformed topic name as
 * the library does, and completes each task at once.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Pattern;

public class FirebaseMessaging {

  private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
  private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

  private final Set<String> topics = new CopyOnWriteArraySet<>();

  private FirebaseMessaging() {
  }

  public static FirebaseMessaging getInstance() {
    return INSTANCE;
  }

  public Task<Void> subscribeToTopic(String topic) {
    topics.add(checked(topic));
    return Tasks.forResult(null);
  }

  public Task<Void> unsubscribeFromTopic(String topic) {
    topics.remove(checked(topic));
    return Tasks.forResult(null);
  }

  /** The topics this app instance is subscribed to. For tests and tries. */
  public static Set<String> subscribedTopicsForTests() {
    return Collections.unmodifiableSet(new TreeSet<>(INSTANCE.topics));
  }

  private static String checked(String topic) {
    if (topic != null && topic.startsWith("/topics/")) {
      topic = topic.substring("/topics/".length());
    }
    if (topic == null || !TOPIC_NAME.matcher(topic).matches()) {
      throw new IllegalArgumentException("Invalid topic name: " + topic
          + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}");
    }
    return topic;
  }
}
