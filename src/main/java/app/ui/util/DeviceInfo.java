package app.ui.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Static look-ups of this device's id and model, used when the device is registered with the
 * backend.
 */
public final class DeviceInfo {

  private DeviceInfo() {}

  public static String getDeviceId(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  public static String getDeviceModel() {
    return Build.MANUFACTURER + " " + Build.MODEL;
  }
}
