/*
 * Stand-in for firebase-messaging's RemoteMessage (see FirebaseMessagingService): the message the
 * host hands the service, with its sender address and data payload, built as the library builds
 * one.
 */
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

  private final String to;
  private final Map<String, String> data;

  private RemoteMessage(String to, Map<String, String> data) {
    this.to = to;
    this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
  }

  /** The data payload; empty when the message has none. */
  @NonNull
  public Map<String, String> getData() {
    return data;
  }

  public String getTo() {
    return to;
  }

  @Override
  public String toString() {
    return "RemoteMessage{to=" + to + ", data=" + data + "}";
  }

  public static class Builder {
    private final String to;
    private final Map<String, String> data = new LinkedHashMap<>();

    public Builder(@NonNull String to) {
      if (to == null || to.isEmpty()) {
        throw new IllegalArgumentException("Invalid to: " + to);
      }
      this.to = to;
    }

    public Builder addData(@NonNull String key, String value) {
      data.put(key, value);
      return this;
    }

    public RemoteMessage build() {
      return new RemoteMessage(to, data);
    }
  }
}
