/*
 * Launches Game under Robolectric through GameHost, runs queued main-looper work, then prints the
 * window's view tree and the number of engine calls GameHost logged. Nothing is asserted, so it
 * fails only if the launch throws.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher activity under Robolectric, as Android starts it (GameHost), then what
 * the screen holds and what the engine stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        Game game = GameHost.launch().get();
        // Runs work posted during start so the printed tree and engine count are complete.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen of " + game.getLocalClassName() + ":");
        print(game.getWindow().getDecorView(), "  ");
        System.out.println("Engine received " + GameHost.engineLines().size() + " calls (the engine: lines above).");
    }

    /**
     * Prints depth-first, one line per view with two more spaces of indent per level, its size,
     * and a suffix only when it is not visible.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.INVISIBLE ? " invisible" : " gone"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
