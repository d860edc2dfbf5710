/*
 * Four int state codes, numbered 0 to 3 in the order idle, active, pending, done.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

interface StateConstants {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PENDING = 2;
    public static final int STATE_DONE = 3;
}
