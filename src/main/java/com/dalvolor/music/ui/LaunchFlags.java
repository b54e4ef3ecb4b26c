package com.dalvolor.music.ui;

/**
 * Process-wide launch flags. openedFromExternalUri is set when MainActivity was opened with an
 * audio URI from another app ("open with") and plays it.
 */
public final class LaunchFlags {

  public static volatile boolean openedFromExternalUri;

  private LaunchFlags() {
  }
}
