/*
 * Holds two permission names as public string constants for use elsewhere.
 */
package com.solsatra.android.ANMP.GloftIAAC;

public final class PermissionNames
{
    public static final String C2D_MESSAGE_PERMISSION = "com.solsatra.android.ANMP.GloftIAAC.permission.C2D_MESSAGE";
    public static final String SHARED_DATA_PERMISSION = "glshare.permission.ACCESS_SHARED_DATA";
}
