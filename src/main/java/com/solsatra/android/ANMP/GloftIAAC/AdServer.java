package com.solsatra.android.ANMP.GloftIAAC;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftIAAC.GLUtils.Device;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The ad server client: a banner and a full-screen ad view on the game layout, free cash offers,
 * interstitials, the PAU flags and the reward items. Every request runs on its own thread; the
 * views are only touched on the UI thread.
 */
public class AdServer
{
    // Host of the ad server. Not final, so a run can point the requests at another server.
    static String serverHost = "http://ingameads.studio.example";
    // Connect and read timeout of every request, in ms.
    static int timeout = 10000;

    static final String gameCode = "IAAC";
    static final String gameVersion = "1.1.7";
    // Indexed by languageIndex, the same order as GetCurrentLanguage.
    static final String[] languageCodes = Game.languageCodes;
    /**
     * Indexed by languageIndex like languageCodes. A language added there needs an entry in all
     * three tables.
     */
    static final int[] buttonTextIds = { R.string.label_ok_en, R.string.label_ok_fr, R.string.label_ok_de, R.string.label_ok_it, R.string.label_ok_sp, R.string.label_ok_jp, R.string.label_ok_kr, R.string.label_ok_cn, R.string.label_ok_br, R.string.label_ok_ru, R.string.label_ok_tr, R.string.label_ok_ar, R.string.label_ok_th, R.string.label_ok_id, R.string.label_ok_vi, R.string.label_ok_zt };
    static final int[] errorMessageIds = { R.string.message_connection_error_en, R.string.message_connection_error_fr, R.string.message_connection_error_de, R.string.message_connection_error_it, R.string.message_connection_error_sp, R.string.message_connection_error_jp, R.string.message_connection_error_kr, R.string.message_connection_error_cn, R.string.message_connection_error_br, R.string.message_connection_error_ru, R.string.message_connection_error_tr, R.string.message_connection_error_ar, R.string.message_connection_error_th, R.string.message_connection_error_id, R.string.message_connection_error_vi, R.string.message_connection_error_zt };
    static final int[] noAdMessageIds = { R.string.message_no_offers_en, R.string.message_no_offers_fr, R.string.message_no_offers_de, R.string.message_no_offers_it, R.string.message_no_offers_sp, R.string.message_no_offers_jp, R.string.message_no_offers_kr, R.string.message_no_offers_cn, R.string.message_no_offers_br, R.string.message_no_offers_ru, R.string.message_no_offers_tr, R.string.message_no_offers_ar, R.string.message_no_offers_th, R.string.message_no_offers_id, R.string.message_no_offers_vi, R.string.message_no_offers_zt };
    // Offers of these providers (UtilsServiceType) need the provider's SDK, which this build
    // does not have, so they are never shown.
    static final String[] sdkProviders = { "tapjoy", "flurry", "adcolony" };

    /**
     * volatile because request threads read these flags.
     */
    static volatile int adLocation;
    /**
     * Must be a valid index of languageCodes; showBanner and tryShowAd use it unchecked.
     */
    static volatile int languageIndex;
    static volatile boolean isPAU;
    static volatile boolean pauAllowed;
    static volatile boolean pauBlocked;

    final Activity activity;
    // Game passes 5 (UTILS_SERVICE_SOLSATRA); kept, read by no caller.
    final int serviceType;
    // The tokens are replaced in sequence as literals, so the query keys stay lowercase.
    String urlTemplate = serverHost + "/ads/ads.php?lg=LANGUAGE&country=COUNTRY&game=GAME_CODE&androidid=ANDROIDID&udid=UDID&hdidfv=HDIDFV&d=DEVICE_NAME&f=FIRMWARE&game_ver=GAMEVERSION";
    /**
     * Both templates copy serverHost at construction. A later change of serverHost reaches only
     * the URLs built per call.
     */
    String displayUrlTemplate = serverHost + "/ads/display.php?ver=VERSION&lg=LANG&country=COUNTRY&from=FROM&d=DEVICE&f=FIRMWARE&androidid=ANDROIDID&udid=UDIDPHONE&hdidfv=HDIDFV";
    volatile String requestUrl;
    volatile String displayUrl;
    /**
     * Set before the request thread starts, so a repeated showBanner does not start another
     * request.
     */
    volatile boolean isLoading;
    volatile boolean freeCashReady;
    WebView bannerView;
    WebView adView;

    public AdServer(Activity activity, int serviceType)
    {
        this.activity = activity;
        this.serviceType = serviceType;
    }

    // Called on the UI thread: adds the hidden banner and full-screen ad views to the layout.
    public void attachToLayout(RelativeLayout layout)
    {
        bannerView = new WebView(activity);
        bannerView.setOnTouchListener(new AdTouchListener(this));
        // Hidden until AdBannerShower shows it.
        bannerView.setVisibility(View.GONE);
        // 50 dp tall and full width; e.g. density 2.0 gives 100 px.
        layout.addView(bannerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(50 * activity.getResources().getDisplayMetrics().density)));
        adView = new WebView(activity);
        adView.setOnTouchListener(new AdTouchListener(this));
        adView.setWebViewClient(new AdLinkHandler(this));
        adView.setVisibility(View.GONE);
        // Added after the banner, so it covers the banner until the banner is brought to front.
        layout.addView(adView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // Shows the banner at adLocation (0 top, otherwise bottom) and looks for an interstitial.
    public void showBanner(RelativeLayout layout)
    {
        // Built on the caller's thread from the current values, e.g.
        // ".../ads/banner.php?game=IAAC&lg=<code>&location=1".
        final String bannerUrl = serverHost + "/ads/banner.php?game=" + gameCode + "&lg=" + languageCodes[languageIndex] + "&location=" + adLocation;
        // 0 is the top; any other value puts the banner at the bottom.
        final boolean top = adLocation == 0;
        activity.runOnUiThread(new AdBannerShower(this, bannerUrl, top));
        if (!isLoading)
        {
            isLoading = true;
            new Thread(new AdRequestBuilder(this, null)).start();
        }
    }

    public void hideBanner()
    {
        activity.runOnUiThread(new AdBannerHider(this));
    }

    public void loadFreeCash()
    {
        new Thread(new FreeCashLoadTask(this)).start();
    }

    public void showFreeCash()
    {
        new Thread(new FreeCashShowTask(this)).start();
    }

    // An interstitial entry of the ad server, shown full screen on displayUrl.
    boolean handleInterstitial(String entry)
    {
        // An empty entry, or one from an SDK provider, shows nothing.
        if (!canShow(entry))
        {
            return false;
        }
        showAd(displayUrl + "&interstitial=" + entry);
        return true;
    }

    // A free cash offer of the ad server, shown full screen.
    boolean tryShowAd(String token)
    {
        if (!canShow(token))
        {
            return false;
        }
        // Same provider filter as interstitials; the offer token goes in as given.
        showAd(serverHost + "/ads/free.php?game=" + gameCode + "&lg=" + languageCodes[languageIndex] + "&hdidfv=" + Device.getHDIDFV() + "&offer=" + token);
        return true;
    }

    static boolean canShow(String token)
    {
        // An empty token is never shown.
        if (token.length() == 0)
        {
            return false;
        }
        for (int i = 0; i < sdkProviders.length; i++)
        {
            // Prefix match ignoring case, so "TapJoy_42" is refused too.
            if (token.toLowerCase().startsWith(sdkProviders[i]))
            {
                return false;
            }
        }
        return true;
    }

    private void showAd(final String url)
    {
        // WebViews may only be touched on the UI thread, and callers are request threads.
        activity.runOnUiThread(new AdViewShower(this, url));
    }

    public static void setIsPAU(boolean pau)
    {
        // Set even when false. Only true starts the PAU request.
        isPAU = pau;
        if (pau)
        {
            // A new thread on every call with true.
            new AdServerPauThread().start();
        }
    }

    // Blocking. The server answers "PAU:<allowed>|<blocked>", each 1 or 0. Without an answer
    // neither flag is set, so PAU users get no interstitials.
    static void setPAUBooleans()
    {
        String response = getHttpResponse(serverHost + "/ads/pau.php?game=" + gameCode + "&hdidfv=" + Device.getHDIDFV());
        boolean allowed = false;
        boolean blocked = false;
        if (response != null && response.startsWith("PAU:"))
        {
            // substring(4) skips "PAU:". E.g. "PAU:1|0" gives allowed true and blocked false.
            String[] flags = response.substring(4).split("\\|");
            // flags[0] always exists: "PAU:" alone splits to one empty string, which means not
            // allowed.
            allowed = flags[0].equals("1");
            // A missing second flag means not blocked.
            blocked = flags.length > 1 && flags[1].equals("1");
        }
        // Written even on failure, so a failed request clears earlier flags.
        pauAllowed = allowed;
        pauBlocked = blocked;
    }

    // GET; the body without its trailing line break, or null on any error or a status other than 200.
    static String getHttpResponse(String url)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection)new URL(url).openConnection();
            // timeout is read per request and bounds both connect and read, e.g. 10000 ms each.
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("GET");
            // A non-200 status gives null, the same as a network error.
            if (connection.getResponseCode() != 200)
            {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1)
            {
                body.write(buffer, 0, count);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the server names.
            String response = body.toString("UTF-8");
            // Strips every trailing \n and \r, e.g. "PAU:1|0\r\n" becomes "PAU:1|0".
            while (response.endsWith("\n") || response.endsWith("\r"))
            {
                response = response.substring(0, response.length() - 1);
            }
            return response;
        }
        catch (Exception e)
        {
            // Every failure, including a bad URL or a timeout, gives null.
            return null;
        }
        finally
        {
            if (connection != null)
            {
                // Runs on every path, including the early return for a non-200 status.
                connection.disconnect();
            }
        }
    }

    // Clears the reward items of one service (UtilsServiceType ordinal) for a game id.
    static void clearItems(String gameId, int serviceType)
    {
        // Runs on its own thread; the caller gets no result.
        new Thread(new ItemClearTask(serviceType, gameId)).start();
    }

    static void retrieveItems(int language, String gameId, ItemCallback callback)
    {
        // Set before the thread starts, so the task sees the new language.
        languageIndex = language;
        new Thread(new ItemRetrieveTask(gameId, callback)).start();
    }
}
