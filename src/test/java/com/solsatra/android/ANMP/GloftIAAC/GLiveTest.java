/*
 * Robolectric tests for GLiveMain, whose views and navigation state are read through its static
 * fields. Each test builds a fresh activity and then drives it with simulated touches and clicks.
 * Page loads are simulated by calling loadUrl and then firing the web view client's started and
 * finished callbacks, since the shadow web view fires none itself. The tests check the view tree,
 * the tab and button touch feedback, the back-history counters, text input mode, exit and the
 * call-state listener. The helpers rely on GLiveMain's statics being rebuilt by onCreate and reset
 * in open().
 */
package com.solsatra.android.ANMP.GloftIAAC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLiveTest
{
    /**
     * The page the hub loads when it opens, as the first test asserts; B and C are further pages
     * used to build up back history.
     */
    static final String HOME = "http://webapp.example/glive/";
    static final String B = "http://webapp.example/glive/page/b";
    static final String C = "http://webapp.example/glive/page/c";
    /**
     * Loading this URL is what makes the edit button appear in the header bar.
     */
    static final String OWN = "http://webapp.example/glive/profile/";

    GLiveMain hub;

    @Before
    public void open()
    {
        // onCreate builds new views and a fresh history; the rest of the statics are reset here.
        GLiveMain.callState = 0;
        // Cleared so that the later assertTrue(running) proves that starting the activity sets it.
        GLiveMain.running = false;
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start, resume and visible, so the listeners are registered and HOME
        // has been requested before any test body runs.
        hub = Robolectric.buildActivity(GLiveMain.class, new Intent(app, GLiveMain.class)).setup().get();
    }

    /**
     * Both coordinates take the value of at. A value of 0 lands inside the view, and -1 lies
     * outside its bounds, which is how a release outside the view is produced.
     */
    static void touch(View v, int action, float at)
    {
        MotionEvent e = MotionEvent.obtain(0, 0, action, at, at, 0);
        v.dispatchTouchEvent(e);
        // The event is returned to the pool only after dispatch has finished with it.
        e.recycle();
    }

    static void tap(View v)
    {
        touch(v, MotionEvent.ACTION_DOWN, 0);
        touch(v, MotionEvent.ACTION_UP, 0);
    }

    /**
     * Gives the resource id that the current background was created from, so touch feedback can be
     * compared with R.drawable ids.
     */
    static int look(View v)
    {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    static String url()
    {
        // This is only the URL most recently passed to loadUrl; the shadow performs no load, so
        // history bookkeeping happens only when loaded() runs.
        return shadowOf(GLiveMain.webView).getLastLoadedUrl();
    }

    // The page last asked for has loaded: the callbacks the web view gives its client.
    static void loaded()
    {
        WebViewClient client = shadowOf(GLiveMain.webView).getWebViewClient();
        // Both callbacks get the last requested URL. Tests call loaded() once before anything else
        // so that the initial HOME request counts as a finished page.
        client.onPageStarted(GLiveMain.webView, url(), null);
        client.onPageFinished(GLiveMain.webView, url());
    }

    static void load(String u)
    {
        GLiveMain.webView.loadUrl(u);
        loaded();
    }

    static boolean backShown()
    {
        // Back counts as shown only when the button and its separator are both attached to the
        // header bar.
        return (GLiveMain.backButton.getParent() == GLiveMain.headerBar) && (GLiveMain.backSeparator.getParent() == GLiveMain.headerBar);
    }

    @Test
    public void hubOpensWithBarsListenersAndCallState()
    {
        View root = GLiveMain.rootLayout;
        // The root layout must be the first view under the window's content frame.
        assertSame(root, ((android.view.ViewGroup) hub.findViewById(android.R.id.content)).getChildAt(0));
        for (View v : new View[] { GLiveMain.headerBar, GLiveMain.tabBar, GLiveMain.statusView, GLiveMain.webView })
            assertSame(root, v.getParent());
        for (View v : new View[] { GLiveMain.infoButton, GLiveMain.addFriendsButton, GLiveMain.exitButton })
            assertSame(GLiveMain.headerBar, v.getParent());
        for (View v : new View[] { GLiveMain.homeTab, GLiveMain.messagesTab, GLiveMain.friendsTab, GLiveMain.gamesTab })
            assertSame(GLiveMain.tabBar, v.getParent());
        // At the start there is nothing to go back to, and the edit button stays detached until
        // the own profile loads.
        assertFalse(backShown());
        assertNull(GLiveMain.editButton.getParent());
        assertEquals(HOME, url());
        assertTrue(GLiveMain.running);

        assertTrue(shadowOf(GLiveMain.homeTab).getOnTouchListener() instanceof HomeTouchListener);
        assertTrue(shadowOf(GLiveMain.messagesTab).getOnTouchListener() instanceof MessagesTouchListener);
        assertTrue(shadowOf(GLiveMain.friendsTab).getOnTouchListener() instanceof FriendsTouchListener);
        assertTrue(shadowOf(GLiveMain.gamesTab).getOnTouchListener() instanceof GamesTouchListener);
        assertTrue(shadowOf(GLiveMain.backButton).getOnTouchListener() instanceof BackTouchListener);
        assertTrue(shadowOf(GLiveMain.infoButton).getOnTouchListener() instanceof InfoTouchListener);
        assertTrue(shadowOf(GLiveMain.addFriendsButton).getOnTouchListener() instanceof AddFriendsTouchListener);
        assertTrue(shadowOf(GLiveMain.exitButton).getOnTouchListener() instanceof ExitTouchListener);
        assertTrue(shadowOf(GLiveMain.editButton).getOnTouchListener() instanceof EditTouchListener);
        // These three use click listeners; the header and tab controls above react to raw touch
        // events.
        assertTrue(shadowOf(GLiveMain.keyboardButton).getOnClickListener() instanceof NavClickListener);
        assertTrue(shadowOf(GLiveMain.sendButton).getOnClickListener() instanceof ButtonClickListener);
        assertTrue(shadowOf(GLiveMain.menuButton).getOnClickListener() instanceof ShowMenuClickListener);

        // The call-state listener is registered with the telephony service.
        shadowOf(hub.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // The shadow telephony manager passes the new state to the registered listener, which
        // stores it in callState.
        assertEquals(TelephonyManager.CALL_STATE_RINGING, GLiveMain.callState);
    }

    @Test
    public void tabReleasedInsideLoadsItsPageAndResetsHistory()
    {
        // HOME and then B finish loading, so the back button is showing before the tab is touched.
        loaded();
        load(B);
        assertTrue(backShown());
        touch(GLiveMain.messagesTab, MotionEvent.ACTION_DOWN, 0);
        // The pressed look appears on ACTION_DOWN, before any page is requested.
        assertEquals(R.drawable.suiver, look(GLiveMain.messagesTab));
        touch(GLiveMain.messagesTab, MotionEvent.ACTION_UP, 0);

        assertEquals("http://webapp.example/glive/messages/index", url());
        // After release the messages tab keeps the selected look, and the home tab drops to the
        // unselected one.
        assertEquals(R.drawable.suiver, look(GLiveMain.messagesTab));
        assertEquals(R.drawable.click, look(GLiveMain.homeTab));
        // No finished callback has fired for the tab page yet, so depth and loadCount stay at 0
        // after the reset.
        assertEquals(0, GLiveMain.historyDepth.intValue());
        assertEquals(0, GLiveMain.loadCount);
        assertTrue(shadowOf(GLiveMain.webView).wasClearHistoryCalled());
        assertFalse(backShown());
    }

    @Test
    public void tabReleasedOutsideCancels()
    {
        touch(GLiveMain.friendsTab, MotionEvent.ACTION_DOWN, 0);
        // Releasing at -1 is outside the tab, so the press is cancelled, the tab's look is
        // restored and no page is requested.
        touch(GLiveMain.friendsTab, MotionEvent.ACTION_UP, -1);
        assertEquals(R.drawable.click, look(GLiveMain.friendsTab));
        assertEquals(R.drawable.suiver, look(GLiveMain.homeTab));
        assertEquals(HOME, url());
    }

    @Test
    public void backAfterThreeLoadsThenTwoBacks()
    {
        loaded();
        load(B);
        load(C);
        // One step for each finished page: HOME, then B, then C.
        assertEquals(3, GLiveMain.historyDepth.intValue());

        // Back requests the previous page, B. The counters change only after that page finishes
        // loading.
        tap(GLiveMain.backButton);
        assertEquals(B, url());
        loaded();
        assertEquals(2, GLiveMain.historyDepth.intValue());
        // Only HOME remains before B in urlHistory, so a further back is still possible.
        assertEquals(Arrays.asList(HOME), GLiveMain.urlHistory);
        assertTrue(backShown());

        tap(GLiveMain.backButton);
        assertEquals(HOME, url());
        loaded();
        assertEquals(1, GLiveMain.historyDepth.intValue());
        // Going back to the first page hides the back controls and sets the backHidden flag.
        assertFalse(backShown());
        assertTrue(GLiveMain.backHidden);
    }

    @Test
    public void infoAddFriendsAndEditProfileLoadTheirPages()
    {
        touch(GLiveMain.infoButton, MotionEvent.ACTION_DOWN, 0);
        // While the info button is held it shows off_info.
        assertEquals(R.drawable.off_info, look(GLiveMain.infoButton));
        touch(GLiveMain.infoButton, MotionEvent.ACTION_UP, 0);
        assertEquals("http://webapp.example/glive/info/", url());
        tap(GLiveMain.addFriendsButton);
        assertEquals("http://webapp.example/glive/friends/add-friends/", url());

        // The user's own profile page makes the edit button appear, leading to its edit page.
        load(OWN);
        assertTrue(GLiveMain.editAllowed);
        assertSame(GLiveMain.headerBar, GLiveMain.editButton.getParent());
        tap(GLiveMain.editButton);
        assertEquals("http://webapp.example/glive/profile/edit", url());
    }

    @Test
    public void exitClosesTheHub()
    {
        tap(GLiveMain.exitButton);
        assertTrue(hub.isFinishing());
        assertFalse(GLiveMain.running);
        assertEquals(0, GLiveMain.rootLayout.getChildCount());
    }

    @Test
    public void textInputModeLeftByShowMenu()
    {
        // Keyboard mode swaps the web view out of the root layout for the input layout.
        GLiveMain.keyboardButton.performClick();
        assertTrue(GLiveMain.inputShown);
        assertSame(GLiveMain.rootLayout, GLiveMain.inputLayout.getParent());
        assertNull(GLiveMain.webView.getParent());
        // The own profile loads meanwhile: the edit button waits for the hub to come back.
        load(OWN);
        // While input mode is active, the profile load does not attach the edit button.
        assertNull(GLiveMain.editButton.getParent());

        GLiveMain.menuButton.performClick();
        assertFalse(GLiveMain.inputShown);
        assertNull(GLiveMain.inputLayout.getParent());
        for (View v : new View[] { GLiveMain.webView, GLiveMain.headerBar, GLiveMain.tabBar })
            assertSame(GLiveMain.rootLayout, v.getParent());
        // Leaving input mode restores the web view and both bars, and attaches the edit button
        // that was held back.
        assertSame(GLiveMain.headerBar, GLiveMain.editButton.getParent());
    }

    @Test
    public void buttonAndNavClicksRouteByIdToOnButtonClick()
    {
        GLiveMain.keyboardButton.performClick();
        assertTrue(GLiveMain.inputShown);
        GLiveMain.inputField.setText("hi \"you\"");
        GLiveMain.sendButton.performClick();

        assertTrue(url().startsWith("javascript:"));
        // The text is JSON-quoted before it goes into the javascript: URL, so hi "you" is sent as
        // "hi \"you\"" with its inner quotes escaped.
        assertTrue(url().contains(JSONObject.quote("hi \"you\"")));
        assertEquals("", GLiveMain.inputField.getText().toString());
        assertFalse(GLiveMain.inputShown);
    }

    @Test
    public void tabResetStartsAFreshHistory()
    {
        loaded();
        load(B);
        load(C);
        tap(GLiveMain.gamesTab);
        loaded();
        // The tab reset empties urlHistory, and the finished games page then becomes depth 1.
        assertTrue(GLiveMain.urlHistory.isEmpty());
        assertEquals(1, GLiveMain.historyDepth.intValue());
        load(B);
        tap(GLiveMain.backButton);
        // Back now stops at the games page instead of HOME, because the history from before the
        // tab press was discarded.
        assertEquals("http://webapp.example/glive/games", url());
        assertFalse(backShown());
    }

    @Test
    public void reloadsAreStepsOfOneBackEntry()
    {
        loaded();
        // Reloading the page that is already current leaves depth at 1.
        load(HOME);
        assertEquals(1, GLiveMain.historyDepth.intValue());
        load(B);
        load(B);
        load(B);
        assertEquals(4, GLiveMain.historyDepth.intValue());
        // Three loads of B raise depth from 1 to 4 but record one entry in historySteps, so a
        // single back returns to HOME at depth 1.
        assertEquals(Arrays.asList(2), GLiveMain.historySteps);
        tap(GLiveMain.backButton);
        assertEquals(HOME, url());
        assertEquals(1, GLiveMain.historyDepth.intValue());
        assertFalse(backShown());
    }
}
