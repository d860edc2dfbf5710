/*
 * Public int constants, three flag values and seven status codes. Some share a value: FLAG_ONE and
 * FLAG_ONE_ALT are both 1, and CODE_OK_200 and CODE_OK_200_ALT are both 200.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

public final class StatusCodes {
    public static final int FLAG_ONE = 1;
    public static final int FLAG_ONE_ALT = 1;
    public static final int FLAG_TWO = 2;

    public static final int CODE_OK_100 = 100;
    public static final int CODE_OK_200 = 200;
    public static final int CODE_OK_200_ALT = 200;
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_SERVER_ERROR = 500;
    public static final int CODE_UNAVAILABLE = 600;
    public static final int CODE_CUSTOM = 0x0000face;
}
