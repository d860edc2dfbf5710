package com.solsatra.android.ANMP.GloftIAAC;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;

import com.solsatra.android.ANMP.GloftIAAC.installer.GameInstaller;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host's part of a start, as Android does it: a new process, the installed and signed app with
 * its data on storage, then the launcher activity with the installer's result delivered to it.
 * Also tees System.out, where the engine stand-in prints the calls it receives.
 */
public final class GameHost {

    /**
     * Created once by clearEngine, and written or read only under the GameHost class lock.
     */
    private static ByteArrayOutputStream engineOut;

    /** Starts Game from its launcher intent; returns its controller, Game resumed and visible. */
    public static ActivityController<Game> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The tee goes in before the app can print anything.
        clearEngine();
        newProcess();
        // A signed install has signatures on its package info. This gives it one, built from a hex
        // string.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] { new Signature("4f4b") };
        File data = new File(app.getExternalFilesDir(null), "studio/games/GloftIAAC");
        data.mkdirs();
        new File(data, "0000_iaadata_android.ark").createNewFile();
        // commit stores SDFolder synchronously, so it is in place before Game is built.
        app.getSharedPreferences(GameInstaller.mPreferencesName, 0).edit().putString("SDFolder", data.getPath()).commit();

        // Game is a landscape activity: the screen is turned as Android turns it for one.
        RuntimeEnvironment.setQualifiers("+land");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<Game> game = Robolectric.buildActivity(Game.class, launcher).setup();
        // During setup Game started GameInstaller for a result. That intent drives the installer
        // below.
        ShadowActivity.IntentForResult install = shadowOf(game.get()).getNextStartedActivityForResult();
        // With the installer covering it, Game is paused and stopped, as Android does.
        game.pause().stop();
        ActivityController<GameInstaller> installer = Robolectric.buildActivity(GameInstaller.class, install.intent).setup();
        ShadowActivity answer = shadowOf(installer.get());
        installer.pause().stop().destroy();
        // The result arrives after restart and before resume, the order in which Android delivers
        // onActivityResult.
        game.restart();
        shadowOf(game.get()).receiveResult(install.intent, answer.getResultCode(), answer.getResultIntent());
        game.resume().visible();
        return game;
    }

    /** Statics that live as long as the process: a start begins with them as a new process has them. */
    private static void newProcess() throws Exception {
        set(Game.class, "viewsCreated", false);
        set(Game.class, "firstResume", true);
        set(Game.class, "pushInitialized", false);
        set(GameInstaller.class, "sbStarted", false);
        set(DataSharing.class, "context", null);
        set(DataSharing.class, "authorities", new ArrayList<String>());
    }

    /**
     * Works for static fields only, since no owner object is passed.
     */
    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Forgets the engine lines printed so far. */
    public static synchronized void clearEngine() {
        if (engineOut == null) {
            engineOut = new ByteArrayOutputStream();
            // Bytes still reach the real console as well as the buffer.
            final PrintStream console = System.out;
            System.setOut(new PrintStream(new java.io.OutputStream() {
                @Override
                public void write(int b) {
                    console.write(b);
                    // This is the same lock the synchronized static methods hold, so a write never
                    // interleaves with a reset or a read.
                    synchronized (GameHost.class) {
                        engineOut.write(b);
                    }
                }
            }, true));
        }
        engineOut.reset();
    }

    /** The engine lines ("engine: Class.method(arguments)") printed since the last clearEngine. */
    public static synchronized List<String> engineLines() {
        List<String> lines = new ArrayList<String>();
        // An empty buffer gives no lines, and lines without the prefix are dropped.
        for (String line : Arrays.asList(engineOut.toString().split("\n"))) {
            if (line.startsWith("engine: ")) {
                lines.add(line);
            }
        }
        return lines;
    }
}
