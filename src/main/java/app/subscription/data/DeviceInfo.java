/*
 * Wraps an Android Context so that the device id and model lookups done by app.ui.util.DeviceInfo
 * can be passed where needed.
 */
package app.subscription.data;

import android.content.Context;

/**
 * Information about this device.
 */
public class DeviceInfo {

  public final Context context;

  public DeviceInfo(Context context) {
    this.context = context;
  }

  public String getDeviceId() {
    return app.ui.util.DeviceInfo.getDeviceId(context);
  }

  public String getDeviceModel() {
    return app.ui.util.DeviceInfo.getDeviceModel();
  }
}
