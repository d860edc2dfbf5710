/*
 * Follows the receiver's redirect chain for a url and then opens the final target in a new task. A
 * "play:" target is launched as an installed package; if that fails, or for any other target, the
 * target opens with an ACTION_VIEW intent. Exceptions are printed rather than thrown.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Runnable that sends the Redirect Intent.
 */
final class RedirectLauncher implements Runnable {
  private final WidgetBroadcastReceiver      receiver;
  private final String url;
  private final Context      context;

  /**
   * Creates the Runnable that sends the Redirect Intent.
   * @param receiver the receiver that resolves redirects.
   * @param url the link to redirect to.
   * @param context the Context in which to send the Intent.
   */
  RedirectLauncher(final WidgetBroadcastReceiver receiver, final String url, final Context context) {
    this.receiver = receiver;
    this.url = url;
    this.context = context;
  }

  @Override
  public final void run() {
    try {
      String message = url;
      String redirect;

      // The loop ends only when getRedirectUrl returns null; for example, a chain a → b → null
      // leaves message as b.
      while (true) {
        redirect = receiver.getRedirectUrl(message);

        if (redirect != null) {
          message = redirect;
        } else {
          break;
        }
      }

      if (message.startsWith("play:")) {

        try {
          // extract the package name and launch it
          final String packageName = (message.replace("play:", "").split("[?]"))[0];

          // getLaunchIntentForPackage returns null when the package is not installed or has no
          // launcher entry, so setFlags then throws and control falls to the catch below.
          final Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        } catch (final Exception e) {

          // A url containing both markers has "t=bundle" changed to "t=game" and "ctg=PLAYWIDGET"
          // changed to "ctg=WIDGETINST"; this rewrite starts from the original url, not from the
          // resolved message.
          if (url.contains("ingameads.vendor.example/redir/") && url.contains("ctg=PLAYWIDGET")) {
              System.out.println("HeroWidget ctg=PLAYWIDGET");
              String heroInstWidgetUrl = url.replace("t=bundle","t=game").replace("ctg=PLAYWIDGET","ctg=WIDGETINST");
              message = heroInstWidgetUrl;
            }

          // Only one further redirect step is taken here; if there is none, message stays the
          // rewritten url or the unlaunchable play: target.
          redirect = receiver.getRedirectUrl(message);
          if (redirect != null) {
            message = redirect;
          }

          final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }
      } else {
        try {
          final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        } catch (final Exception e) {
          e.printStackTrace();
        }
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }
}
