/*
 * Maps each StartupPage ordinal to a case number: 1 for MAIN, 2 for ON_BOARDING, 3 for LOGIN, and
 * 0 for any page not set below.
 */
package app.feature.content.navigation;

import app.ui.util.StartupPage;

public final class NavigationSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[StartupPage.values().length];

  static {
    $EnumSwitchMapping$0[StartupPage.MAIN.ordinal()] = 1;
    $EnumSwitchMapping$0[StartupPage.ON_BOARDING.ordinal()] = 2;
    $EnumSwitchMapping$0[StartupPage.LOGIN.ordinal()] = 3;
  }
}
