/*
 * Sends HTTP requests through a fresh Apache HttpClient built on every call and returns the
 * response body as a string. Callers set the URL with setUrl and add headers with addHeader before
 * calling doGet. The URL and headers stay on the object across calls until reset clears them. The
 * scheme registry is rebuilt on every request, and GetDate is a static helper that uses no
 * instance state.
 */
package com.gl.mul.billing;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequest {

	/**
	 * Formats the current time in the default time zone as year-month-day, an underscore, then
	 * hour:minute.
	 */
	public static String GetDate() {
		// "HH" is the 24-hour clock, so 14:05 and 02:05 stay apart.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}

		private String url = null;
		private HashMap<String, String> headers = null;
		private SchemeRegistry schemeRegistry = null;

		
		private void setHeaders(HashMap<String, String> headers) {
			this.headers = headers;
		}

		private String doPost() {
			HttpPost post = new HttpPost(this.url);
			this.schemeRegistry = new SchemeRegistry();
			if (this.url.startsWith("https://")) {
				try {
					SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
					this.schemeRegistry.register(new Scheme("https", sf, 443));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
					this.schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			}
			HttpParams params = new BasicHttpParams();
			// Set the http protocol version
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// Set the character set for the request
			HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
			// The connection manager is created for this one request and shut down before
			// returning, so no connections are kept between calls.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, this.schemeRegistry);
			HttpClient client = new DefaultHttpClient(ccm, params); 
			HttpResponse response = null;
			if (this.headers != null) {
				// setHeader replaces any header of the same name, so each key in the map is sent
				// once.
				for (Map.Entry<String, String> entry : this.headers.entrySet()) {
					post.setHeader(entry.getKey(), entry.getValue());
				}
			}
			try {
				response = client.execute(post);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// In this method, both a failed execute and a failed body read leave result as null,
			// whereas doGet returns "" for a failed execute.
			String result = null;
			if(response != null) {
				int statusCode = response.getStatusLine().getStatusCode();
			    HttpEntity entity = response.getEntity();
			    try {
					result = EntityUtils.toString(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			client.getConnectionManager().shutdown();
			return result;
		}

		/**
		 * schemeRegistry is left in place because every request rebuilds it.
		 */
		public final void reset() {
			this.url = null;
			this.headers = null;
		}
		
		public final void setUrl(String U) {
			this.url = U;
		}
		
		/**
		 * The map is created on first use, and adding the same key again overwrites the earlier
		 * value.
		 */
		public final void addHeader(String key, String value) {
			if (this.headers == null) {
				this.headers = new HashMap<String, String>();
			}
			this.headers.put(key, value);
		}
		
		public final String getUrl() {
			return this.url;
		}

		/**
		 * Any exception during setup or execution gives "". A failure while reading the body gives
		 * null. A null url also throws and gives "". The connection manager is shut down on every
		 * path.
		 */
		public final String doGet() {
			String result = "";
			HttpClient client = null;
			try {
				HttpGet get = new HttpGet(this.url);
				this.schemeRegistry = new SchemeRegistry();
				if (this.url.startsWith("https://")) {
					SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
					this.schemeRegistry.register(new Scheme("https", sf, 443));
				} else {
					this.schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				}
				HttpParams params = new BasicHttpParams();
				// Set the http protocol version
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				// Set the character set for the request
				HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
				ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, this.schemeRegistry);
				client = new DefaultHttpClient(ccm, params); 
				HttpResponse response = null;
				if (this.headers != null) {
					for (Map.Entry<String, String> entry : this.headers.entrySet()) {
						get.setHeader(entry.getKey(), entry.getValue());
					}
				}
				// Network and protocol failures throw here and are caught below, so the caller
				// gets "".
				response = client.execute(get);
				if(response != null) {
					int statusCode = response.getStatusLine().getStatusCode();
				    HttpEntity entity = response.getEntity();
				    try {
						result = EntityUtils.toString(entity);
					} catch (Exception e) {
						e.printStackTrace();
						// Returning from inside the try still runs the finally block, so the
						// client is shut down on this path too.
						return null;
					}
				} else {
					result = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = "";
			} finally {
				// client stays null when the failure happened before it was built, for example on
				// a null url, so there is nothing to shut down.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
			
			return result;
		}
}
