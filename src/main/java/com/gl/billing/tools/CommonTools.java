package com.gl.billing.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.gl.mul.billing.HttpRequest;
import com.gl.mul.billing.MulBilling;

import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public final class CommonTools {

	/**
	 * SIM卡类型: 1 中国移动, 2 中国联通, 3 中国电信, 0 其他或无卡 (by the SIM operator code).
	 */
	public static int getSimCardType(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// MCC+MNC of the SIM: 460 is China, and the last two digits pick the carrier.
		String op = tm.getSimOperator();
		if (op == null)
			return 0;
		if (op.equals("46000") || op.equals("46002") || op.equals("46007"))
			return 1;
		if (op.equals("46001") || op.equals("46006"))
			return 2;
		if (op.equals("46003") || op.equals("46005") || op.equals("46011"))
			return 3;
		// An empty code (no SIM) and every other operator end here.
		return 0;
	}

	/**
	 * The string resource with this name, or "" when there is none.
	 */
	public static String getStringFromRes(Activity activity, String name) {
		int id = getResID(activity, name, "string");
		// getIdentifier gives 0 for an unknown name, and getString(0) would throw.
		return id != 0 ? activity.getString(id) : "";
	}

	public static int getResID(Context context, String name, String type) {
		// Looked up by name at run time; 0 when no such resource exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static void showMessageByTip(Activity activity, String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}

	public static void showMessageByDialog(Activity activity, String title, String msg) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * 调试对话框: shown only when MulBilling.verbose is set.
	 */
	public static void showVerbosByDialog(Activity activity, String title, String msg) {
		if (MulBilling.verbose)
			showMessageByDialog(activity, title, msg);
	}

	/**
	 * 调试日志: written only when MulBilling.verbose is set.
	 */
	public static void showVerbosByLog(String tag, String msg) {
		if (MulBilling.verbose)
			Log.d(tag, String.valueOf(msg));
	}

	/**
	 * Fills each "name=%s" of the URL template, URL-encoded, and sets the request to that URL. A
	 * value comes from params; when fromConfig is set, a name that params lacks is filled from the
	 * device (imei, ua, datetime) or the settings (channel, and any other name such as ggi or igp),
	 * else it stays empty.
	 */
	public static void setHttpInstanceAccordingToConfig(String urlTemplate, HttpRequest http,
			boolean fromConfig, Map<String, String> params) {
		// Only names made of word characters and '-' directly before "=%s" are filled. Any other
		// %s stays as it is.
		Matcher m = Pattern.compile("([\\w-]+)=%s").matcher(urlTemplate);
		StringBuffer url = new StringBuffer();
		while (m.find()) {
			String name = m.group(1);
			// A value from params wins, even an empty one. Only a missing key falls back to the
			// config.
			String value = params.get(name);
			if (value == null && fromConfig)
				value = getConfigParam(name);
			try {
				// A null value becomes empty. E.g. "a b&c" becomes "a+b%26c".
				value = URLEncoder.encode(value == null ? "" : value, "UTF-8");
			} catch (Exception e) {
				// UTF-8 is always supported, so this only guards the checked exception.
				value = "";
			}
			// quoteReplacement keeps a '$' or '\' in a value from being read as a group reference.
			m.appendReplacement(url, Matcher.quoteReplacement(name + "=" + value));
		}
		// Copies the rest of the template after the last match.
		m.appendTail(url);
		http.reset();
		http.setUrl(url.toString());
	}

	private static String getConfigParam(String name) {
		if (name.equals("channel"))
			return Config.getInstance().getChannelId();
		if (name.equals("ua"))
			return Build.MODEL;
		if (name.equals("datetime"))
			return HttpRequest.GetDate();
		if (name.equals("imei")) {
			// The device id needs READ_PHONE_STATE, which is not granted on newer systems.
			try {
				TelephonyManager tm = (TelephonyManager) MulBilling.currentActivity
						.getSystemService(Context.TELEPHONY_SERVICE);
				// May be null, which is then encoded as empty.
				return tm.getDeviceId();
			} catch (SecurityException e) {
				return "";
			}
		}
		// Any other name, e.g. ggi or igp, comes from the settings. It is null when unset and is
		// then sent empty.
		return Config.getInstance().getValue(name);
	}
}
