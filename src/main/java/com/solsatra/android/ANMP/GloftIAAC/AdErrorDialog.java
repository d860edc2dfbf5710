/*
 * Runnable posted to the UI thread by FreeCashShowTask when the ad request returns null; it shows
 * a one-button alert in the current language, built from AdServer's shared languageIndex and
 * string id tables.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.app.AlertDialog;

final class AdErrorDialog implements Runnable {
  private FreeCashShowTask parent;

  AdErrorDialog(FreeCashShowTask task) {
    parent = task;
  }

  @Override
  public void run() {
    // Any exception from building or showing the dialog is swallowed, so on failure no alert
    // appears at all.
    try {
      AlertDialog alertDialog = new AlertDialog.Builder(parent.adServer.activity)
          .setPositiveButton(parent.adServer.activity.getString( AdServer.buttonTextIds[AdServer.languageIndex]), null)
          .setMessage(parent.adServer.activity.getString( AdServer.errorMessageIds[AdServer.languageIndex])).create();
      alertDialog.setCancelable(true);
      alertDialog.setCanceledOnTouchOutside(false);
      alertDialog.show();
    } catch (Exception e) {

    }

  }
}
