/*
 * Holds five int constants valued 0x7F0A0000 (2131361792) through 0x7F0A0004; declaring 0004
 * before 0002 changes nothing.
 */
package com.solsatra.android.ANMP.GloftIAAC;

public final class IdResourceIds {
	  public static final int ID_7F0A0000 = 2131361792;
	  public static final int ID_7F0A0001 = 2131361793;
	  public static final int ID_7F0A0004 = 2131361796;
	  public static final int ID_7F0A0002 = 2131361794;
	  public static final int ID_7F0A0003 = 2131361795;
}
