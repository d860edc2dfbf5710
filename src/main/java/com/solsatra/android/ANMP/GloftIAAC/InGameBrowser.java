/*
 * Activity that shows one web page under a cursor image and a gamepad indicator. It is opened
 * through the static entry points, which fill a URL template with game, language and device values
 * and pass the result as the "url" extra. Joystick motion is stored in the axis fields for other
 * threads to read. Button A turns into a synthetic touch at the cursor, and B or Back walk the
 * page history or close the activity. The static isRunning flag is set in onCreate and cleared by
 * closeBrowser or onDestroy, and the poller threads started in onCreate share it. News data is
 * stored in the "IAAC" preference file through saveJsonData and getLastNewsIndex.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.SUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-game browser for the news, the forum and any URL the game opens; a gamepad moves a cursor
 * over the page. Game sets language before calling the static entry points.
 */
public class InGameBrowser extends Activity
{
    // The page URLs and the post body are templates filled by solveTemplate; LAST_ID is the last
    // stored news index.
    static String newsUrl = "https://webapp.example/news/?game=GAMECODE&ver=GAMEVERSION&lg=LANGCODE&d=MYDEVICE&f=FIRMWARE";
    static String forumUrl = "https://webapp.example/forum/?game=GAMECODE&lg=LANGCODE";
    static String newsUpdateUrl = "https://webapp.example/news/IAAC/unread?last=LAST_ID";
    static String newsListUrl = "https://webapp.example/news/IAAC/list?last=LAST_ID";
    /**
     * solveTemplate does not replace LAST_ID, so code that uses the two news URLs must fill that
     * placeholder itself.
     */
    static String postTemplate = "game=GAMECODE&ver=GAMEVERSION&lg=LANGCODE&country=COUNTRYOFDEVICE&d=MYDEVICE&f=FIRMWARE";
    
    static final String PREFERENCES_NAME = "IAAC";
    static final String URL_EXTRA = "url";
    
    // Set by Game as an index into Game.languageCodes; languageIndex is the same value kept
    // within the string tables.
    static int language;
    static int languageIndex;
    /**
     * Volatile because the UI thread writes it and the poller threads read it; being static, it is
     * one flag for every instance of the activity.
     */
    static volatile boolean isRunning;
    
    /**
     * These tables are indexed by languageIndex, which selectLanguage bounds only against
     * Game.languageCodes. Each table must therefore have at least as many entries as that array,
     * in the same language order.
     */
    final int[] okLabelIds = { R.string.label_ok_en, R.string.label_ok_fr, R.string.label_ok_de, R.string.label_ok_it, R.string.label_ok_sp, R.string.label_ok_jp, R.string.label_ok_kr, R.string.label_ok_cn, R.string.label_ok_br, R.string.label_ok_ru, R.string.label_ok_tr, R.string.label_ok_ar, R.string.label_ok_th, R.string.label_ok_id, R.string.label_ok_vi, R.string.label_ok_zt };
    final int[] errorMessageIds = { R.string.message_connection_error_en, R.string.message_connection_error_fr, R.string.message_connection_error_de, R.string.message_connection_error_it, R.string.message_connection_error_sp, R.string.message_connection_error_jp, R.string.message_connection_error_kr, R.string.message_connection_error_cn, R.string.message_connection_error_br, R.string.message_connection_error_ru, R.string.message_connection_error_tr, R.string.message_connection_error_ar, R.string.message_connection_error_th, R.string.message_connection_error_id, R.string.message_connection_error_vi, R.string.message_connection_error_zt };
    final int[] loadingIds = { R.string.message_loading_en, R.string.message_loading_fr, R.string.message_loading_de, R.string.message_loading_it, R.string.message_loading_sp, R.string.message_loading_jp, R.string.message_loading_kr, R.string.message_loading_cn, R.string.message_loading_br, R.string.message_loading_ru, R.string.message_loading_tr, R.string.message_loading_ar, R.string.message_loading_th, R.string.message_loading_id, R.string.message_loading_vi, R.string.message_loading_zt };
    
    // Stick axes: left stick X/Y and right stick Z/RZ.
    float axisX;
    float axisY;
    float axisX2;
    float axisY2;
    
    BrowserWebView webView;
    View cursorView;
    View indicatorView;
    InputDevice gamepad;
    ProgressDialog progressDialog;
    BrowserOrientationListener orientationListener;
    BrowserDragPoller dragPoller;
    BrowserStatusPoller statusPoller;
    int screenWidth;
    int screenHeight;
    /**
     * The requested screen orientation, read once in onCreate and then kept current by the
     * setRequestedOrientation override.
     */
    int orientation;
    boolean keyboardShown;
    /**
     * Compared by reference, not by key code, so only a second delivery of the very same KeyEvent
     * object is swallowed.
     */
    KeyEvent lastKeyEvent;
    /**
     * Uptime of the last synthetic ACTION_DOWN, reused as the down time of the matching ACTION_UP
     * so the WebView sees both as one gesture.
     */
    long tapDownTime;
    
    static void showNews()
    {
        // Must run before solveTemplate, which indexes Game.languageCodes with languageIndex.
        selectLanguage();
        // The fetcher runs on its own thread, so the browser opens without waiting for the news
        // list.
        new LastNewsFetcher().start();
        showInGameBrowserWithUrl(solveTemplate(newsUrl));
    }
    
    static void showForum()
    {
        selectLanguage();
        showInGameBrowserWithUrl(solveTemplate(forumUrl));
    }
    
    static void showInGameBrowserWithUrl(final String url)
    {
        // Repeated here because this entry point can also be called directly with a finished URL.
        selectLanguage();
        // Game.instance must already exist; onCreate reads the URL back from URL_EXTRA.
        final Intent intent = new Intent(Game.instance, InGameBrowser.class);
        intent.putExtra(URL_EXTRA, url);
        Game.instance.startActivity(intent);
    }
    
    static void refreshUnreadNewsNumber()
    {
        // Returns at once; the count is fetched on a separate thread.
        new NewsFetcher().start();
    }
    
    /**
     * GetPhoneLanguage can give an index past the string tables; such an index falls back to 0 (EN).
     */
    static void selectLanguage()
    {
        // With 16 language codes, language 15 stays 15, while 16 or -1 become 0.
        languageIndex = (language >= 0 && language < Game.languageCodes.length) ? language : 0;
    }
    
    static String solveTemplate(final String template)
    {
        // Every occurrence of each placeholder is replaced, and absent ones are ignored, so one
        // method serves the page and post templates. The device value joins manufacturer and model
        // with "_" and removes spaces: manufacturer "Acme" and model "X 1" give "Acme_X1".
        return template.replace("GAMECODE", "IAAC").replace("GAMEVERSION", "1.1.7").replace("LANGCODE", Game.languageCodes[languageIndex]).replace("COUNTRYOFDEVICE", Locale.getDefault().getCountry()).replace("MYDEVICE", (Build.MANUFACTURER + "_" + Build.MODEL).replace(" ", "")).replace("FIRMWARE", Build.VERSION.RELEASE);
    }
    
    /**
     * Posts the form parameters to the URL and returns the response body, or null on any failure.
     */
    static String postData(final String url, final String params)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection)new URL(url).openConnection();
            // Both timeouts are 15 seconds, which bounds how long a fetcher thread can block on
            // connecting or reading.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            final OutputStream out = connection.getOutputStream();
            // The body is written before getResponseCode, and that call is what sends the request
            // and waits for the reply.
            out.write(params.getBytes("UTF-8"));
            out.close();
            // Any status other than 200 gives null, so a caller cannot tell an HTTP error from a
            // network failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            final BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            final StringBuilder body = new StringBuilder();
            String line;
            // readLine strips line breaks, so a multi-line body comes back joined into one line.
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            reader.close();
            return body.toString();
        }
        catch (Exception ex) {
            return null;
        }
        finally
        {
            // Runs on every path, including the early null returns and exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    
    /**
     * The answer holds the news after the last stored index: {"news":[{"id":"13",...},...]}. An update
     * stores how many are unread; the list is stored with the index of its last entry, and then
     * none is unread.
     */
    static void saveJsonData(final JSONObject json, final boolean update) throws JSONException
    {
        // Throws JSONException when "news" is missing or is not an array, before any preference is
        // written.
        final JSONArray news = json.getJSONArray("news");
        if (update)
        {
            SUtils.setPreference("NEWS_UNREAD", news.length(), PREFERENCES_NAME);
            return;
        }
        SUtils.setPreference("NEWS_LIST", news.toString(), PREFERENCES_NAME);
        // For ids "12" then "13", "13" is stored. An empty list still stores the empty array and
        // zero unread but leaves NEWS_LAST_ID unchanged, so the next request asks after the old
        // index.
        if (news.length() > 0) {
            SUtils.setPreference("NEWS_LAST_ID", news.getJSONObject(news.length() - 1).getString("id"), PREFERENCES_NAME);
        }
        SUtils.setPreference("NEWS_UNREAD", 0, PREFERENCES_NAME);
    }
    
    static String getLastNewsIndex()
    {
        // "0" is returned when no list has ever been saved.
        return SUtils.getPreferenceString("NEWS_LAST_ID", "0", PREFERENCES_NAME);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        selectLanguage();
        // Display size at creation; the cursor starts at half of each dimension.
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        orientation = getRequestedOrientation();
        
        final FrameLayout root = new FrameLayout(this);
        webView = new BrowserWebView(this, this);
        // The page is loaded only after the client and the pollers are set up, at the end of
        // onCreate.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        // The cursor's tip is its top-left corner; it starts in the middle of the screen.
        final ImageView cursor = new ImageView(this);
        cursor.setImageResource(R.drawable.browser_cursor);
        root.addView(cursor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Integer division: on a 1080x1920 display the cursor tip starts at (540, 960).
        cursor.setX(screenWidth / 2);
        cursor.setY(screenHeight / 2);
        cursorView = cursor;
        
        final ImageView indicator = new ImageView(this);
        indicator.setImageResource(R.drawable.browser_gamepad_indicator);
        indicator.setVisibility(View.GONE);
        // Added after the cursor, so it is drawn above both the page and the cursor, pinned to the
        // top-right corner.
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        indicatorView = indicator;
        
        setContentView(root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new BrowserLayoutListener(this, root));
        orientationListener = new BrowserOrientationListener(this, this);
        
        // Set before the poller threads start, so the flag is already true when they first run.
        isRunning = true;
        dragPoller = new BrowserDragPoller(this);
        dragPoller.start();
        statusPoller = new BrowserStatusPoller(this);
        statusPoller.start();
        // getStringExtra gives null when the activity is started without the extra.
        webView.loadUrl(getIntent().getStringExtra(URL_EXTRA));
    }
    
    @Override
    protected void onDestroy()
    {
        isRunning = false;
        // Stops orientation callbacks, which would otherwise keep reaching a destroyed activity.
        orientationListener.disable();
        // Wakes the pollers from their sleep so they see the flag at once.
        dragPoller.interrupt();
        statusPoller.interrupt();
        super.onDestroy();
    }
    
    /**
     * Keeps the requested orientation, which BrowserOrientationListener compares with each turn.
     */
    @Override
    public void setRequestedOrientation(final int requestedOrientation)
    {
        // Stored before calling super, so the field already holds the new value if an orientation
        // callback runs during the change.
        orientation = requestedOrientation;
        super.setRequestedOrientation(requestedOrientation);
    }
    
    void closeBrowser()
    {
        // Cleared at once rather than in onDestroy, so the threads see it before finish completes.
        isRunning = false;
        finish();
    }
    
    void showLoading()
    {
        // Posted with runOnUiThread, so showLoading and dismissLoading can be called from any
        // thread; the message follows languageIndex.
        runOnUiThread(new BrowserProgressShower(this, getString(loadingIds[languageIndex])));
    }
    
    void dismissLoading()
    {
        runOnUiThread(new BrowserProgressDismisser(this));
    }
    
    /**
     * Returns a connected input device that has all bits of the source, such as
     * InputDevice.SOURCE_JOYSTICK, or null.
     */
    InputDevice findInputDevice(final int source)
    {
        // Returns the first match in the order of getDeviceIds. getDevice can return null for a
        // device removed after the id list was read.
        for (final int id : InputDevice.getDeviceIds())
        {
            final InputDevice device = InputDevice.getDevice(id);
            // A device reporting joystick and gamepad bits matches a request for the joystick bits
            // alone.
            if (device != null && (device.getSources() & source) == source) {
                return device;
            }
        }
        return null;
    }
    
    /**
     * This method, VisitAmazon and VisitLink all hand the URL to openView unchanged.
     */
    void VisitMarket(final String url)
    {
        openView(url);
    }
    
    void VisitAmazon(final String url)
    {
        openView(url);
    }
    
    /**
     * Opens the product page of the SKT T store for the product id.
     */
    void VisitSKT(final String productId)
    {
        openView("tstore://PRODUCT_VIEW/" + productId + "/0");
    }
    
    void VisitLink(final String url)
    {
        openView(url);
    }
    
    void openView(final String url)
    {
        try
        {
            // Errors such as no activity for the scheme are swallowed, so an unusable link does
            // nothing and the browser stays open.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (Exception ex) {}
    }
    
    /**
     * Button A taps the page at the cursor; B and Back go back a page, or close the browser on the
     * first page.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // BrowserWebView forwards gamepad keys and lets them go on, so the same event can come twice.
        if (event == lastKeyEvent) {
            // Returning true consumes the duplicate so it is not handled twice.
            return true;
        }
        lastKeyEvent = event;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BUTTON_A: {
                // Holding A sends one ACTION_DOWN, not one per key repeat.
                if (event.getRepeatCount() == 0) {
                    tapAtCursor(MotionEvent.ACTION_DOWN);
                }
                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BACK: {
                if (event.getRepeatCount() == 0)
                {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                    else {
                        // On the first page there is no history, so the same button leaves the
                        // browser.
                        closeBrowser();
                    }
                }
                return true;
            }
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
    }
    
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event)
    {
        if (event == lastKeyEvent) {
            return true;
        }
        lastKeyEvent = event;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BUTTON_A: {
                // The release always sends ACTION_UP, which pairs with the ACTION_DOWN stored in
                // tapDownTime.
                tapAtCursor(MotionEvent.ACTION_UP);
                return true;
            }
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BACK: {
                // Consumed so releasing B or Back does nothing beyond what onKeyDown already did.
                return true;
            }
            default: {
                return super.onKeyUp(keyCode, event);
            }
        }
    }
    
    void tapAtCursor(final int action)
    {
        final long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            tapDownTime = now;
        }
        // The cursor view's top-left corner is used as the touch point. The WebView fills the root
        // layout, so cursor coordinates and page coordinates are the same. Meta state is 0.
        final MotionEvent event = MotionEvent.obtain(tapDownTime, now, action, cursorView.getX(), cursorView.getY(), 0);
        webView.dispatchTouchEvent(event);
        // Returns the obtained event to the system pool once it has been dispatched.
        event.recycle();
    }
    
    /**
     * Joystick moves set the stick axes that BrowserDragPoller reads.
     */
    @Override
    public boolean onGenericMotionEvent(final MotionEvent event)
    {
        // Only joystick moves are taken; other generic motion goes to the default handling.
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK && event.getAction() == MotionEvent.ACTION_MOVE)
        {
            axisX = event.getAxisValue(MotionEvent.AXIS_X);
            axisY = event.getAxisValue(MotionEvent.AXIS_Y);
            axisX2 = event.getAxisValue(MotionEvent.AXIS_Z);
            axisY2 = event.getAxisValue(MotionEvent.AXIS_RZ);
            return true;
        }
        return super.onGenericMotionEvent(event);
    }
}
