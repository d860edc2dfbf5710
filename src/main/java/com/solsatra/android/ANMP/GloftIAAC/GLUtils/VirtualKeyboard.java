/*
 * A zero-size EditText that collects text input for the game. The static ShowKeyboard and
 * HideKeyboard post runnables to the activity's UI thread, which fill, focus or hide the field,
 * and its focus changes show or hide the soft keyboard. Each text change is forwarded to native
 * code, and CheckVirtualKeyboardText validates finished text. The newest instance, its activity
 * (held weakly) and its KeyboardHost live in static fields shared with those runnables, so the
 * constructor must run before the static methods are used. The keyboard counts as visible while
 * the host reports it as the focused view.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solsatra.android.ANMP.GloftIAAC.Game;
import com.solsatra.android.ANMP.GloftIAAC.installer.GameInstaller;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class VirtualKeyboard extends EditText implements View.OnFocusChangeListener {

    /**
     * Set by each constructor call, so the newest keyboard replaces any earlier one.
     */
    static VirtualKeyboard instance = null;
    /**
     * Limit in weighted units from getTextLength, enforced by LengthLimitWatcher.
     */
    static final int maxLength = 16;
    /**
     * A single shared watcher that ShowKeyboardRunnable removes and adds again on each show.
     */
    static TextWatcher lengthWatcher = new LengthLimitWatcher();
    static KeyboardHost host;
    /**
     * Weak, so this static field does not keep the activity alive; most uses of get() sit inside
     * try/catch.
     */
    static WeakReference<Activity> activityRef = null;

    /**
     * The view to hand focus back to; ShowKeyboardRunnable sets it, and RefocusRunnable and
     * KeyboardFocusRunnable use it.
     */
    View focusedView = null;
    Context context = null;

    public VirtualKeyboard(Activity activity) {
        super(activity);

        // Zero size keeps the field out of sight while it can still take focus and key input.
        setWidth(0);
        setHeight(0);
        setMaxHeight(0);
        setMaxWidth(0);
        setEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The keyboard listens to its own focus changes, which drive the soft input in
        // onFocusChange.
        setOnFocusChangeListener(this);

        context = activity;
        instance = this;
        activityRef = new WeakReference<Activity>(activity);
        // Throws ClassCastException if the activity does not implement KeyboardHost.
        host = (KeyboardHost) activity;
    }

    /**
     * @return instance of VirtualKeyboard
     */
    public static VirtualKeyboard getInstance() {
        return instance;
    }

    /**
     * Posts to the UI thread because views may only be changed there. The overlay panel is
     * shown before posting. If the activity has been collected, the exception is printed and
     * ignored.
     */
    public static void ShowKeyboard(VirtualKeyboard kb, View focusedView,
            String text) {
        // Runs on the calling thread before posting, so the game's UI flag is set even if the post
        // fails.
        Game.instance.setUiVisible(true);
        try {
            activityRef.get().runOnUiThread(
                    new ShowKeyboardRunnable(kb, text, focusedView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ShowKeyboard(String defaultText) {
        // Skipped while the keyboard already has focus, so a second call does not reset the text.
        if (!isKeyboardVisible())
            ShowKeyboard(getInstance(), host.getFocusedView(), defaultText);
    }

    public static void HideKeyboard() {
        if (isKeyboardVisible()) {
            // dismiss posts a RefocusRunnable and clears the game's UI flag.
            getInstance().dismiss();
        }
    }

    /**
     * Get the text input by the user in the keyboard
     * 
     * @return receive the text from virtual keyboard
     */
    public static String GetVirtualKeyboardText() {
        // Returns an empty string before any keyboard has been built.
        return getInstance() != null ? getInstance().getText().toString() : "";
    }

    /**
     * Check the text input of virtual keyboard for null, short text,
     * invalid characters and bad words
     * 
     * @param text
     * @return 0 if valid, 1 for null or length &lt; 4, 2 for invalid
     *         characters, 3 for bad word
     */
    public static int CheckVirtualKeyboardText(String text) {
        int result = 0;

        // Example: "abc" weighs 3 and gives 1; "ab" followed by two characters above U+00FF weighs
        // 6 and passes this check.
        if (text != null && getTextLength(text) >= 4) {
            if (!SUtils.checkInvalidChar(text))
                result = 2;
        } else
            result = 1;

        if (result == 0) {
            // The bad-word file is read only when the earlier checks passed, and null data leaves
            // the result at 0.
            String data = SUtils.ReadFile(GameInstaller.DATA_PATH
                    + "badwords.json");
            if (data != null) {
                // Any JSON error is swallowed, and the result keeps the value it had at that
                // point.
                try {
                    JSONObject obj = new JSONObject(data);
                    JSONArray array = obj.getJSONArray("badwords");
                    for (int i = 0; i < array.length(); i++) {
                        // A plain case-sensitive substring match, so a bad word inside a longer
                        // word also gives 3.
                        if (text.indexOf(array.getString(i)) >= 0) {
                            result = 3;
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        Log.i("Game", "CheckVirtualKeyboardText(): text = " + text
                + ", result = " + result);
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back or Enter on key-up hides the keyboard, and EditText still handles the event
        // afterwards.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()
                    || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                HideKeyboard();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * @return true if keyboard is the focused view
     */
    public static boolean isKeyboardVisible() {
        // Before any constructor has run, host is null and this throws NullPointerException.
        return host.getFocusedView() == getInstance();
    }

    /**
     * return text length where characters up to U+00FF count 1 and
     * characters above count 2
     * 
     * @param text
     * @return text length
     */
    static int getTextLength(CharSequence text) {
        int len = 0;
        // Each char adds 1 and each char above 255 adds one more. Example: "aé" weighs 2 (é is
        // 233), while "a" plus a CJK character weighs 3.
        for (int i = 0; i < text.length(); i++, len++)
            if (text.charAt(i) > 255)
                len++;
        return len;
    }

    static void KeyboardSetMaxLength(VirtualKeyboard k, int maxLength) {
        // Replaces any existing filters with a single LengthFilter that counts plain chars, not
        // the weighted length.
        k.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                maxLength) });
    }

    /** Dismiss the current keyboard **/
    private void dismiss() {
        try {
            // If the activity is gone, the exception is swallowed and nothing is refocused, but
            // the UI flag below is still cleared.
            activityRef.get().runOnUiThread(new RefocusRunnable(this));
        } catch (Exception e) {
        }

        Game.instance.setUiVisible(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager manager = (InputMethodManager) activityRef.get()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            // SHOW_FORCED keeps the soft keyboard up until it is hidden explicitly, as the else
            // branch does.
            manager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
        } else {
            manager.hideSoftInputFromWindow(getWindowToken(), 0);
            // On losing focus, the activity's immersive mode and its system-UI listener are set up
            // again.
            LowProfileListener.makeActivityImmersive((Activity) context);
            LowProfileListener.registerListener((Activity) context);
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back while the keyboard is visible hides it before the IME sees the key, on both
        // key-down and key-up.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()
                && isKeyboardVisible()) {
            VirtualKeyboard.HideKeyboard();
        }
        // On key-up of Back or Enter, focus is handed back through KeyboardFocusRunnable on the UI
        // thread.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()
                    || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                try {
                    activityRef.get().runOnUiThread(
                            new KeyboardFocusRunnable(this));
                } catch (Exception e) {
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void onTextChanged(CharSequence text, int start,
            int lengthBefore, int lengthAfter) {
        if (getInstance() != null && SUtils.getContext() != null
                && text.toString() != null) {

            try {
                // Sends the whole current text on every change, not only the edited range;
                // exceptions are swallowed.
                SUtils.nativeSendKeyboardData(text.toString());
            } catch (Exception e) {
            }
        }

        // Called last, so EditText's own handling still runs after the native call.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
}
