package com.solsatra.android.ANMP.GloftIAAC;

/**
 * Constants are listed in declaration order, so ordinal() depends on this order and reordering
 * would shift their values.
 */
enum UtilsServiceType
{
  /**
   * New constants go at the end so ordinals 0 to 6 keep their values.
   */
  UTILS_SERVICE_GLLIVE_OPE,  UTILS_SERVICE_GAME_PORTAL,  UTILS_SERVICE_TAPJOY,  UTILS_SERVICE_FLURRY,  UTILS_SERVICE_AD_COLONY,  UTILS_SERVICE_SOLSATRA,  UTILS_SERVICE_SOCIAL_PLAYER;
}
