/*
 * Stand-in for the maker's separate social library (GLSocialLib), which is not in this tree.
 * Only the member that Game calls: its native set-up, answered by the engine stand-in (libGame).
 */
package com.solsatra.GLSocialLib;

public class PlatformAndroid
{
    public static native void nativeInit();
}
