package com.solsatra.android.ANMP.GloftIAAC;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import java.util.Stack;

/**
 * GL Live social hub: a header bar (back, info, add friends, exit, edit profile), a tab bar (home,
 * messages, friends, games), a status view and a web view on the hub's pages. The UI is built in
 * code and kept in static fields, which the touch and click listeners use directly.
 */
public class GLiveMain extends Activity
{
    // View ids; ButtonClickListener and NavClickListener route by id only, so each is distinct.
    static final int ID_BACK = 1;
    static final int ID_BACK_SEPARATOR = 2;
    static final int ID_INFO = 3;
    static final int ID_ADD_FRIENDS = 4;
    static final int ID_EXIT = 5;
    static final int ID_EDIT = 6;
    static final int ID_HEADER = 7;
    static final int ID_TABS = 8;
    /**
     * onButtonClick acts only on ID_KEYBOARD and ID_SEND. ID_BACK, ID_INFO, ID_HEADER and ID_TABS
     * also anchor layout rules.
     */
    static final int ID_KEYBOARD = 9;
    static final int ID_SEND = 10;
    static final int ID_MENU = 11;

    /**
     * Loaded by every onCreate. Its first load starts a fresh history.
     */
    static String homeUrl = "http://webapp.example/glive/";
    // The signed-in user's own profile (the server knows the user from its session); the edit page
    // is profileUrl + "/edit".
    static String ownProfileUrl = "http://webapp.example/glive/profile";
    /**
     * null until the user's own profile page has loaded. editAllowed turns true at the same time.
     */
    static String profileUrl;
    /**
     * The page on screen. Each new load is compared with it to tell a reload from a new page.
     */
    static String currentUrl;

    /**
     * Static, so a second open of the hub replaces the views the listeners reach.
     */
    static RelativeLayout rootLayout;
    static RelativeLayout headerBar;
    static LinearLayout tabBar;
    static ProgressBar statusView;
    static WebView webView;
    static ImageButton backButton;
    static View backSeparator;
    static ImageButton infoButton;
    static ImageButton addFriendsButton;
    static ImageButton exitButton;
    static ImageButton editButton;
    static ImageButton homeTab;
    static ImageButton messagesTab;
    static ImageButton friendsTab;
    static ImageButton gamesTab;
    static Button keyboardButton;
    static LinearLayout inputLayout;
    static EditText inputField;
    static Button sendButton;
    static Button menuButton;

    // urlHistory holds the pages to go back to; historySteps holds, for each of them, how many
    // extra loads of the following page (reloads) one back skips. historyDepth counts the loads
    // of the current tab that back can undo, loadCount all loads since the last tab reset.
    static Stack<String> urlHistory;
    static Stack<Integer> historySteps;
    static Integer historyDepth;
    static int loadCount;
    /**
     * 1 once backButton and backSeparator are in headerBar, else 0.
     */
    static int backShown;
    /**
     * true while the back button is not in headerBar.
     */
    static boolean backHidden;
    /**
     * A true value makes the next onPageStarted record nothing and clear the flag.
     */
    static boolean goingBack;
    static boolean running;
    static boolean editButtonShown;
    static boolean editAllowed;
    static boolean inputShown;
    static int callState;
    /**
     * Screen size over 480x320. At 960 pixels wide scaleX is 2.0, so a 45 unit button is 90
     * pixels.
     */
    static float scaleX;
    static float scaleY;

    private TelephonyManager telephonyManager;
    private CallStateListener callStateListener;

    public void onCreate(Bundle a_savedInstanceState)
    {
        super.onCreate(a_savedInstanceState);

        // Sizes are given for a 480x320 screen and scaled to this one.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Both axes are scaled separately, so the layout stretches rather than keeping its 3:2
        // shape.
        scaleX = metrics.widthPixels / 480.0F;
        scaleY = metrics.heightPixels / 320.0F;

        // Every open starts a fresh hub: the views are new and so is the history.
        urlHistory = new Stack<String>();
        historySteps = new Stack<Integer>();
        // historyDepth is an Integer: onPageStarted unboxes it, so it must not be null when the
        // first page starts.
        historyDepth = 0;
        loadCount = 0;
        backShown = 0;
        // Matches backShown 0: the back button is not in headerBar yet.
        backHidden = true;
        goingBack = false;
        editButtonShown = false;
        editAllowed = false;
        inputShown = false;
        profileUrl = null;
        currentUrl = null;

        rootLayout = new RelativeLayout(this);

        headerBar = new RelativeLayout(this);
        headerBar.setId(ID_HEADER);
        // (int) truncates: at scaleY 1.33 the 40 unit bar is 53.2, which becomes 53 pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40.0F * scaleY));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerBar.setLayoutParams(params);

        // The back button and its separator go into headerBar only while there is history.
        backButton = newButton(ID_BACK, R.drawable.click_back_arrow, new BackTouchListener(this));
        params = new RelativeLayout.LayoutParams((int) (45.0F * scaleX), (int) (40.0F * scaleY));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The params are set now because onPageStarted adds the button with addView(view), which
        // keeps them.
        backButton.setLayoutParams(params);
        backSeparator = new View(this);
        backSeparator.setId(ID_BACK_SEPARATOR);
        backSeparator.setBackgroundColor(0xFF606060);
        params = new RelativeLayout.LayoutParams((int) (2.0F * scaleX), (int) (40.0F * scaleY));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // RIGHT_OF ID_BACK only resolves while backButton is in headerBar, so both are always
        // added together.
        params.addRule(RelativeLayout.RIGHT_OF, ID_BACK);
        backSeparator.setLayoutParams(params);

        infoButton = newButton(ID_INFO, R.drawable.on_info, new InfoTouchListener(this));
        params = new RelativeLayout.LayoutParams((int) (45.0F * scaleX), (int) (40.0F * scaleY));
        // The info button is the anchor that the add friends and exit buttons are placed around.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        headerBar.addView(infoButton, params);
        addFriendsButton = newButton(ID_ADD_FRIENDS, R.drawable.on_add_friends, new AddFriendsTouchListener(this));
        params = new RelativeLayout.LayoutParams((int) (45.0F * scaleX), (int) (40.0F * scaleY));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.LEFT_OF, ID_INFO);
        headerBar.addView(addFriendsButton, params);
        exitButton = newButton(ID_EXIT, R.drawable.on_exit_arrow, new ExitTouchListener(this));
        params = new RelativeLayout.LayoutParams((int) (45.0F * scaleX), (int) (40.0F * scaleY));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF, ID_INFO);
        headerBar.addView(exitButton, params);

        // The edit button joins headerBar once the user's own profile is known (editAllowed).
        editButton = newButton(ID_EDIT, R.drawable.click_edit_profile, new EditTouchListener(this));
        params = new RelativeLayout.LayoutParams((int) (45.0F * scaleX), (int) (40.0F * scaleY));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Set now for the same reason as backButton: it is added later without params.
        editButton.setLayoutParams(params);

        tabBar = new LinearLayout(this);
        tabBar.setId(ID_TABS);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40.0F * scaleY));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabBar.setLayoutParams(params);
        // The tabs have no id and are not routed by id. Each has its own touch listener.
        homeTab = newButton(View.NO_ID, R.drawable.suiver, new HomeTouchListener(this));
        messagesTab = newButton(View.NO_ID, R.drawable.click, new MessagesTouchListener(this));
        friendsTab = newButton(View.NO_ID, R.drawable.click, new FriendsTouchListener(this));
        gamesTab = newButton(View.NO_ID, R.drawable.click, new GamesTouchListener(this));
        // Width 0 with weight 1 splits the bar evenly among the four tabs, after the keyboard
        // button takes its own width.
        tabBar.addView(homeTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        tabBar.addView(messagesTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        tabBar.addView(friendsTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        tabBar.addView(gamesTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        // The keyboard button opens the text input mode.
        keyboardButton = new Button(this);
        keyboardButton.setId(ID_KEYBOARD);
        keyboardButton.setText("Keyboard");
        // NavClickListener routes by ID_KEYBOARD through onButtonClick to showInput.
        keyboardButton.setOnClickListener(new NavClickListener(this));
        tabBar.addView(keyboardButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView = new WebView(this);
        // JavaScript must stay on: ID_SEND puts text into the page with a javascript: URL.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HubWebViewClient());
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // BELOW and ABOVE refer to siblings' ids, so webView's place depends on headerBar and
        // tabBar being in rootLayout with it.
        params.addRule(RelativeLayout.BELOW, ID_HEADER);
        params.addRule(RelativeLayout.ABOVE, ID_TABS);
        webView.setLayoutParams(params);

        // The status view shows while a page loads.
        statusView = new ProgressBar(this);
        // INVISIBLE keeps its place in the layout. HubWebViewClient shows it on each page start
        // and hides it on finish.
        statusView.setVisibility(View.INVISIBLE);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusView.setLayoutParams(params);

        // Text input mode: a native field in place of the hub, whose text is put into the page.
        inputLayout = new LinearLayout(this);
        inputLayout.setOrientation(LinearLayout.HORIZONTAL);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        inputLayout.setLayoutParams(params);
        inputField = new EditText(this);
        inputLayout.addView(inputField, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        sendButton = new Button(this);
        sendButton.setId(ID_SEND);
        sendButton.setText("Send");
        // ButtonClickListener routes by ID_SEND through onButtonClick.
        sendButton.setOnClickListener(new ButtonClickListener(this));
        inputLayout.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        menuButton = new Button(this);
        menuButton.setId(ID_MENU);
        menuButton.setText("Menu");
        // Leaves text input mode. ID_SEND also ends here through performClick.
        menuButton.setOnClickListener(new ShowMenuClickListener(this));
        inputLayout.addView(menuButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Views are drawn in the order added: webView at the bottom, statusView on top.
        rootLayout.addView(webView);
        rootLayout.addView(headerBar);
        rootLayout.addView(tabBar);
        rootLayout.addView(statusView);
        setContentView(rootLayout);

        running = true;

        // PhoneStateListener needs a Looper, so it is made here on the UI thread.
        callStateListener = new CallStateListener(this);
        // listen needs READ_PHONE_STATE; without it the SecurityException below is taken.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try
        {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e)
        {
            // Without READ_PHONE_STATE the call state is just not tracked.
        }

        // loadCount is 0 here, so this page starts a fresh history.
        webView.loadUrl(homeUrl);
        webView.requestFocus();
    }

    protected void onDestroy()
    {
        // Undoes the listen so the telephony service stops calling a listener of a destroyed
        // activity.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * The button reacts to touches through a_listener, not to clicks. a_id may be View.NO_ID.
     */
    private ImageButton newButton(int a_id, int a_background, View.OnTouchListener a_listener)
    {
        ImageButton button = new ImageButton(this);
        button.setId(a_id);
        button.setBackgroundResource(a_background);
        button.setOnTouchListener(a_listener);
        return button;
    }

    /**
     * Clicks of ButtonClickListener and NavClickListener, routed by view id.
     */
    void onButtonClick(int a_id)
    {
        // Other ids do nothing.
        switch (a_id)
        {
            case ID_KEYBOARD:
                showInput();
                break;
            case ID_SEND:
                // The text goes into the page's focused field, then the hub comes back.
                String text = inputField.getText().toString();
                // JSONObject.quote makes the text a quoted JavaScript string with quotes,
                // backslashes and line breaks escaped, so a"b arrives as a"b. Text is appended
                // only when the focused element has a value property, and is lost otherwise.
                webView.loadUrl("javascript:(function(e){if(e&&('value' in e))e.value+=" + JSONObject.quote(text) + ";})(document.activeElement)");
                inputField.setText("");
                // Acts as a tap on Menu, so ShowMenuClickListener leaves input mode.
                menuButton.performClick();
                break;
        }
    }

    /**
     * Enters text input mode; ShowMenuClickListener leaves it. statusView stays, as ShowMenu does
     * not add it back, and editButton stays in headerBar, so editButtonShown stays true.
     */
    void showInput()
    {
        // The removed views keep their state: the page is not reloaded when they return.
        rootLayout.removeView(webView);
        rootLayout.removeView(headerBar);
        rootLayout.removeView(tabBar);
        // Added last, so it is drawn above statusView.
        rootLayout.addView(inputLayout);
        inputShown = true;

        inputField.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field takes focus first, since the soft keyboard opens for the focused view.
        imm.showSoftInput(inputField, 0);
    }

    /**
     * Keeps the history that BackTouchListener walks back: each new page pushes the page it
     * leaves onto urlHistory, with 0 on historySteps; a reload of the same page adds a step to
     * that entry instead. A back load (goingBack) pushes nothing.
     */
    static final class HubWebViewClient extends WebViewClient
    {
        public void onPageStarted(WebView a_view, String a_url, Bitmap a_favicon)
        {
            // Shown on every start, back loads included.
            GLiveMain.statusView.setVisibility(View.VISIBLE);
            if (GLiveMain.goingBack)
            {
                // Cleared here, so only one load is skipped. A back load changes neither
                // historyDepth nor the back button.
                GLiveMain.goingBack = false;
                return;
            }
            // A tab reset sets loadCount to 0: its page starts a fresh history, so back cannot
            // return to another tab's pages.
            if (GLiveMain.loadCount == 0)
            {
                GLiveMain.urlHistory.clear();
                GLiveMain.historySteps.clear();
                GLiveMain.currentUrl = null;
            }
            // Counted after the reset check, so a tab's first page has loadCount 1 when it
            // finishes.
            GLiveMain.loadCount++;

            if (a_url.equals(GLiveMain.currentUrl))
            {
                // A reload of the tab's first page leaves nothing to go back to.
                if (GLiveMain.historySteps.empty())
                {
                    // Returns before historyDepth grows, so this reload is not counted.
                    return;
                }
                // Adds one to the top entry's steps: after one reload 0 becomes 1. historyDepth
                // still grows below.
                GLiveMain.historySteps.push(GLiveMain.historySteps.pop().intValue() + 1);
            } else
            {
                // A tab's first page has no current page before it, so nothing is pushed.
                if (GLiveMain.currentUrl != null)
                {
                    GLiveMain.urlHistory.push(GLiveMain.currentUrl);
                    GLiveMain.historySteps.push(0);
                }
                GLiveMain.currentUrl = a_url;
            }
            // Counts new pages and counted reloads alike; home then one more page gives 2.
            GLiveMain.historyDepth = GLiveMain.historyDepth.intValue() + 1;

            // The second counted load shows the back button. backShown keeps it from being added
            // twice, since addView throws for a view that already has a parent.
            if ((GLiveMain.historyDepth.intValue() >= 2) && (GLiveMain.backShown == 0))
            {
                GLiveMain.headerBar.addView(GLiveMain.backButton);
                GLiveMain.headerBar.addView(GLiveMain.backSeparator);

                GLiveMain.backShown = 1;
                GLiveMain.backHidden = false;
            }
        }

        public void onPageFinished(WebView a_view, String a_url)
        {
            GLiveMain.statusView.setVisibility(View.INVISIBLE);
            // A tab's first page: a tab clears the history before its load, while the page it
            // leaves is still current, so the history is cleared again now that this page is.
            if (GLiveMain.loadCount == 1)
            {
                // Afterwards the WebView's own back list holds only this page, so urlHistory alone
                // decides where back goes.
                a_view.clearHistory();
            }

            // The user's own profile page: from now on the edit button leads to its edit page.
            String page = a_url.endsWith("/") ? a_url.substring(0, a_url.length() - 1) : a_url;
            // Only one trailing slash is dropped: ".../profile/" matches ownProfileUrl, while
            // ".../profile//" does not.
            if (page.equals(GLiveMain.ownProfileUrl))
            {
                GLiveMain.profileUrl = page;
                GLiveMain.editAllowed = true;
                // In text input mode ShowMenuClickListener adds it when the hub comes back.
                if ((!GLiveMain.editButtonShown) && (!GLiveMain.inputShown))
                {
                    // editButtonShown keeps editButton from being added twice, which would throw.
                    GLiveMain.editButtonShown = true;
                    GLiveMain.headerBar.addView(GLiveMain.editButton);
                }
            }
        }
    }
}
