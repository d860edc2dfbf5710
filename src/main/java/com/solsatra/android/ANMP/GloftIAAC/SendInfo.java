package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;

/**
 * Holds the context info reports are sent from.
 */
public class SendInfo
{
    static Context context = null;

    public static void setContext(Context c)
    {
        // Static field: an Activity passed here stays reachable after it finishes.
        context = c;
    }
}
