/*
 * Stand-in for the maker's separate game-options library, which is not in this tree.
 * Only the members that Game calls; it keeps the activity it was given and nothing else.
 */
package com.solsatra.gameoptions;

import android.app.Activity;

public class GameOptions
{
    static Activity activity;

    public static void onCreate(Activity a)
    {
        activity = a;
    }

    public static void onPause() {}

    public static void onResume() {}

    public static void ExitGame()
    {
        activity = null;
    }
}
