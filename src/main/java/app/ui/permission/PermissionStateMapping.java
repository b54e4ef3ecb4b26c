package app.ui.permission;

import e.p.a.b;

// Switch indexes for the permission result states.
public final class PermissionStateMapping {
    /**
     * The array has one slot per enum constant. Any constant not set below stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[b.a.values().length];

    static {
        $EnumSwitchMapping$0[b.a.GRANTED.ordinal()] = 1;
        $EnumSwitchMapping$0[b.a.DENIED.ordinal()] = 2;
        $EnumSwitchMapping$0[b.a.DENIED_NOT_SHOWN.ordinal()] = 3;
        $EnumSwitchMapping$0[b.a.REVOKED_BY_POLICY.ordinal()] = 4;
    }
}
