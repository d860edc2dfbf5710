package com.solsatra.android.ANMP.GloftIAAC;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

// This class extends BroadcastReceiver to catch intents with the extra
// "HERO_WIDGET_DATA," which comes from the constant EXTRA_HERO_WIDGET_DATA,
// and hands the received URL to a background thread.
public class WidgetBroadcastReceiver extends BroadcastReceiver
{
    private String lastUrl = null;

	// Spawn a thread that handles the given URL.
	private void startResolveThread( Context context, String url ) {
		// Network access must stay off the main thread, where Android throws
		// NetworkOnMainThreadException.
		Thread thread = new Thread( new RedirectLauncher( this, url, context ) );
		thread.start();
	}
	
	// Attempts to resolve an HTTP redirect to get the full URL.
	static String getRedirectUrl( String url )
	{
		String location = null;
		HttpURLConnection connection = null;
		try
		{
			// Use the UrlConnection to connect to the specified web site
			URL newUrl = new URL( url );
			URLConnection urlConnection = newUrl.openConnection();
			// Non-HTTP schemes are not connected and yield null.
			if ( urlConnection instanceof HttpURLConnection )
			{
				// Read the location of any possible redirect without
				// following it.
				connection = ( HttpURLConnection ) urlConnection;
				connection.setAllowUserInteraction( false );
				// Redirects are not followed so the Location header of the first response stays
				// readable; following it would return the final page, which usually has no
				// Location.
				connection.setInstanceFollowRedirects( false );
				connection.setRequestMethod( "GET" );
				connection.connect();
				location = connection.getHeaderField( "Location" );
			}
		}
		catch ( MalformedURLException e )
		{
		}
		catch ( Exception e )
		{	
			e.printStackTrace();
		}
		finally
		{
			if ( connection != null )
			{
				connection.disconnect();
			}
		}
		// Null when the URL is malformed, not HTTP, the request fails, or the response has no
		// redirect.
		return location;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	String url = null;
    	
    	// Try to get the URL that we received from the intent and hand it
    	// to a background thread.
    	if ( ( url = intent.getStringExtra( "com.amazon.device.home.extra.HERO_WIDGET_DATA" ) ) != null && !url.equals( "" ) ) {
    		startResolveThread( context, url );
    	// Without the extra, just follow the normal launch steps.
    	} else {	
	        // Create a new intent to launch the activity.
	    	Intent startGameIntent = new Intent( context, Game.class );
	        // Here url is always null or empty, so the launched activity receives no usable URL.
	        startGameIntent.putExtra( "com.solsatra.android.ANMP.GloftIAAC", url );
	        
	        // Add FLAG_ACTIVITY_NEW_TASK so that a new activity is created on a
	        // different ActivityStack than the one from which this activity is launched.
	        // If this is not done, an exception will be thrown.
	        startGameIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
	        
	        // Start the activity with a pre-made intent.
	        context.startActivity( startGameIntent );
    	}
    }
}
