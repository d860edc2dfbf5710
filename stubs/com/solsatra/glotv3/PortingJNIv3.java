/*
 * Stand-in for the maker's separate event-tracking library (GLOT v3), which is not in this tree.
 * Only the member that Game calls; no events are sent.
 */
package com.solsatra.glotv3;

import android.app.Activity;

public class PortingJNIv3
{
    static Activity activity;

    public static void Init(Activity a)
    {
        activity = a;
    }
}
