package app.feature.content.navigation;

import app.launch.LaunchDestination;

public final class NavigationSwitchMap {
  /**
   * Indexed by LaunchDestination ordinal. MAIN, ON_BOARDING and LOGIN map to 1, 2 and 3, and any
   * other constant stays 0.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[LaunchDestination.values().length];

  static {
    $EnumSwitchMapping$0[LaunchDestination.MAIN.ordinal()] = 1;
    $EnumSwitchMapping$0[LaunchDestination.ON_BOARDING.ordinal()] = 2;
    $EnumSwitchMapping$0[LaunchDestination.LOGIN.ordinal()] = 3;
  }
}
