package com.gl.billing.tools;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Properties;

/**
 * 计费配置. Plain key=value settings: the channel id from the manifest meta-data CHANNEL_ID, the
 * carriers that are on (jscmcc, cmib, shunicom, bjunicom, telecom, glalipay, qihooalipay: 1 on,
 * 0 or absent off), their versions (cmib_version, shunicom_version), and each item's fee codes
 * ("<item>_jscmccfeecode", "<item>_shunicomfeecode", "<item>_telecomfeecode") and price
 * ("<item>_price").
 */
public final class Config {
	/**
	 * Created eagerly. Every caller shares this one settings table.
	 */
	private static final Config instance = new Config();

	private final Properties settings = new Properties();

	public static Config getInstance() {
		return instance;
	}

	/**
	 * Reads the settings again: the manifest's CHANNEL_ID, then the settings file res/raw/<c> (when
	 * there is one), then k, settings in the same key=value form given in code, which win over the
	 * file's.
	 */
	public void init(Activity activity, String c, String k) {
		// Cleared first so that a re-init drops keys the new sources no longer give.
		settings.clear();
		try {
			ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA);
			// A numeric meta-data value comes back as an Integer.
			if (ai.metaData != null && ai.metaData.containsKey("CHANNEL_ID"))
				settings.setProperty("CHANNEL_ID", String.valueOf(ai.metaData.get("CHANNEL_ID")));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			// A null name skips the file; a name with no raw resource gives id 0.
			int id = c == null ? 0 : activity.getResources().getIdentifier(c, "raw",
					activity.getPackageName());
			if (id != 0) {
				InputStream stream = activity.getResources().openRawResource(id);
				try {
					// Read as UTF-8 so Chinese values survive. Properties.load(InputStream) would
					// use ISO-8859-1.
					settings.load(new InputStreamReader(stream, "UTF-8"));
				} finally {
					stream.close();
				}
			}
			if (k != null)
				settings.load(new StringReader(k));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The value set under key, or null.
	 */
	public String getValue(String key) {
		return settings.getProperty(key);
	}

	private int getInt(String key) {
		// An absent key counts as 0. Surrounding spaces are trimmed, but a non-numeric value
		// throws NumberFormatException.
		return Integer.parseInt(settings.getProperty(key, "0").trim());
	}

	public String getChannelId() {
		// Null when neither the manifest nor the settings give CHANNEL_ID.
		return getValue("CHANNEL_ID");
	}

	public int hasJscmcc() {
		return getInt("jscmcc");
	}

	public int hasCmib() {
		return getInt("cmib");
	}

	public int hasShunicom() {
		return getInt("shunicom");
	}

	public int hasBjunicom() {
		return getInt("bjunicom");
	}

	public int hasTelecom() {
		return getInt("telecom");
	}

	public int hasGlalipay() {
		return getInt("glalipay");
	}

	public int hasQihooalipay() {
		return getInt("qihooalipay");
	}

	public String getCmibVersion() {
		// Empty, not null, when unset.
		return settings.getProperty("cmib_version", "");
	}

	public String getShunicomVersion() {
		return settings.getProperty("shunicom_version", "");
	}
}
