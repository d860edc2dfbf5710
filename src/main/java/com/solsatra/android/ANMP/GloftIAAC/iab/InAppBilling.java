package com.solsatra.android.ANMP.GloftIAAC.iab;

import com.gl.mul.billing.MulBilling;
import com.solsatra.android.ANMP.GloftIAAC.Game;

/**
 * The game's billing start: MulBilling with the settings shipped in res/raw/billing_config.
 */
public class InAppBilling
{
  /**
   * Called on each resume that builds the views; MulBilling itself sets up only once.
   */
  public static void init(Game game)
  {
    // No settings text, so only the billing_config resource picks the carriers.
    MulBilling.init(game, "billing_config", null);
  }
}
