/*
 * Maps each Permission.State, indexed by its ordinal, to a fixed case number: GRANTED 1, DENIED 2,
 * DENIED_NOT_SHOWN 3, REVOKED_BY_POLICY 4. Any other state reads 0.
 */
package app.ui.permission;

import com.vanniktech.rxpermission.Permission;

// Switch indexes for the permission result states.
public final class PermissionStateMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[Permission.State.values().length];

    static {
        $EnumSwitchMapping$0[Permission.State.GRANTED.ordinal()] = 1;
        $EnumSwitchMapping$0[Permission.State.DENIED.ordinal()] = 2;
        $EnumSwitchMapping$0[Permission.State.DENIED_NOT_SHOWN.ordinal()] = 3;
        $EnumSwitchMapping$0[Permission.State.REVOKED_BY_POLICY.ordinal()] = 4;
    }
}
