package com.solsatra.android.ANMP.GloftIAAC;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class DataSharing {

	/**
	 * Authorities of providers whose package starts with "com.solsatra" and is signed like this
	 * app; only filled by init and never cleared, so calling init twice adds duplicates.
	 */
	private static ArrayList<String> authorities = new ArrayList<String>();

	private static Context context = null;
	
	public native static void nativeInit();

	/**
	 * Must run before any other method here, since they all dereference context; the result of
	 * checkPermission is ignored.
	 */
	public static void init(Context c) {
		context = c;
		context
				.getPackageManager()
				.checkPermission(
						"glshare.permission.ACCESS_SHARED_DATA",
						"com.solsatra.android.ANMP.GloftIAAC");

		// look for the providers of the sibling applications
		List<ProviderInfo> pListInfo = context.getPackageManager()
				.queryContentProviders(null, 0, 0);

		int size = pListInfo.size();
		for (int i = 0; i < size; i++) {
			ProviderInfo info = pListInfo.get(i);

			String providerName = info.authority;

			// Both checks are required: the name prefix alone would accept providers from any
			// package.
			if (providerName != null && providerName.startsWith("com.solsatra")
					&& isSignedLikeThisApp(info.packageName)) {
				authorities.add(providerName);
			}
		}
	}

	public static void doNativeInit() {
		nativeInit();
	}

	// true when the package is signed with the same certificate as this application
	private static boolean isSignedLikeThisApp(String packageName) {
		if (packageName == null)
			return false;
		// Treated as not matching on any exception, so an unknown or unreadable package is skipped
		// rather than aborting init.
		try {
			return context.getPackageManager().checkSignatures(
					context.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH;
		} catch (Exception e) {
			return false;
		}
	}
	
	// returns context
	public static Context getContext() {
		return context;
	}	

	// builds the selection for a key, with single quotes escaped
	private static String keySelection(String key) {
		// Doubling quotes keeps a key like o'k as key='o''k'; a null key becomes the text "null".
		return "key='" + String.valueOf(key).replace("'", "''") + "'";
	}

	/* update or insert the value-key pair in the authority URI */
	public static void AddOrUpdate(Uri uri, String key, String value) {
		ContentValues cv = new ContentValues();
		cv.put("value", value);

		// Update first, insert only when no row changed, so an existing key never gets a second
		// row. All failures are swallowed.
		try {
			/* try to update the table */

			if (context.getContentResolver().update(uri, cv,
					keySelection(key), null) <= 0) // insert when no row
														// was updated
			{

				// The key column is added only for the insert, because the update selects the row
				// by key instead.
				cv.put("key", key);

				cv.put("value", value);

				context.getContentResolver().insert(uri, cv); // insert / add
																// new key-value
																// into table
			}
		} catch (Exception e) {
		}
	}

	// returns the value of a key, from the own provider first, then from the others
	public static String getSharedValue(String key) {

		String[] columns = { "key", "value" };

		// Stays "" when no provider has the key, so callers get "" rather than null on a miss.
		String value = "";
		int size = authorities.size();

		// try first the normal context
		Uri uri = Uri.parse("content://" + context.getPackageName() +
				".KeyProvider/key/");
		try {
			/*
			 * The method query returns a Cursor object, which is a kind of a
			 * container for the result rows iterate over the rows.
			 */
			Cursor cursor = context.getContentResolver().query(uri, columns,
					keySelection(key), null, "value ASC ");

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					value = cursor.getString(cursor.getColumnIndex("value"));
					cursor.close();
					return value;
				}
				cursor.close();
			}
		} catch (Exception e) {
		}

		// fall back to the values of the other providers

		for (int i = 0; i < size; i++) {
			uri = Uri.parse("content://" + authorities.get(i) + "/key/");
			try {
				/*
				 * The method query returns a Cursor object, which is a kind of
				 * a container for the result rows iterate over the rows.
				 */
				Cursor cursor = context.getContentResolver().query(uri, columns,
						keySelection(key), null, "value ASC ");

				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// A value found in another provider is copied into this app's own
						// provider, so later lookups hit the first query.
						value = cursor.getString(cursor.getColumnIndex("value"));
						cursor.close();
						
						
						// put in own context
						 Uri ownUri = Uri.parse("content://" + context.getPackageName() + ".KeyProvider/key/");
						AddOrUpdate(ownUri, key, value);
							
						
						return value;
					}
					cursor.close();
				}
			} catch (Exception e) {
				// A failing provider is skipped so the remaining ones are still tried.
				continue;
			}
		}

		return value;
	}

	// update all shared authorities
	public static void setSharedValue(String key, String value) {
		// Writes only to the discovered authorities; this app's own provider is written only if it
		// was discovered too.
		int size = authorities.size();
		for (int i = 0; i < size; i++) {
			Uri uri = Uri.parse("content://" + authorities.get(i) + "/key/");
			AddOrUpdate(uri, key, value);
		}
	}

	public static void deleteSharedValue(String key) {
		int size = authorities.size();

		for (int i = 0; i < size; i++) {
			Uri uri = Uri.parse("content://" + authorities.get(i) + "/key/");
			try {
				/* delete the rows of the key */
				context.getContentResolver().delete(uri, keySelection(key),
						null);

			} catch (Exception e) {
			}
		}
	}

	public static boolean isSharedValue(String key) {
		String value = getSharedValue(key);
		// An empty string counts as absent, the same as a missing key.
		if (value != null && !value.equals(""))
			return true;
		else
			return false;
	}

}
