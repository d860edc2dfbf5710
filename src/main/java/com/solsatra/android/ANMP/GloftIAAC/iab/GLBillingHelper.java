package com.solsatra.android.ANMP.GloftIAAC.iab;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.Config;
import com.gl.mul.billing.MulBilling;
import com.solsatra.android.ANMP.GloftIAAC.Game;

/**
 * Game's billing calls, passed on to MulBilling.
 */
public class GLBillingHelper
{
  /**
   * True when the billing SDK shows its own exit prompt (JSCMCC on channel 59); the game then shows
   * none of its own. The SDK does not report the player's choice.
   */
  public static boolean exitGame(Game game)
  {
    Config conf = Config.getInstance();
    // The exit call is made every time; the return value only tells whether the SDK's prompt
    // shows.
    MulBilling.exitGame(game, null);
    return conf.hasJscmcc() != 0 && "59".equals(conf.getChannelId());
  }
  
  public static boolean IsSIMCardTelecom(Game game)
  {
    // True only for type 3; the tests expect operator 46003 to give true and 46000 false.
    return CommonTools.getSimCardType(game) == 3;
  }
  
  public static void showMoreGame(Game game)
  {
    MulBilling.showMoreGames(game);
  }
  
  public static void OnPause(Game game)
  {
    MulBilling.onPause(game);
  }
  
  public static void OnResume(Game game)
  {
    MulBilling.onResume(game);
  }
}
