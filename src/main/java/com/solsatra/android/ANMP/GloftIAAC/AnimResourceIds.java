/*
 * Holds eight int constants whose values run in order from 0x7F040000 (2130968576) to 0x7F040007,
 * the hex suffix of each name spelling its value.
 */
package com.solsatra.android.ANMP.GloftIAAC;

public final class AnimResourceIds {
	  public static final int ANIM_7F040000 = 2130968576;
	  public static final int ANIM_7F040001 = 2130968577;
	  public static final int ANIM_7F040002 = 2130968578;
	  public static final int ANIM_7F040003 = 2130968579;
	  public static final int ANIM_7F040004 = 2130968580;
	  public static final int ANIM_7F040005 = 2130968581;
	  public static final int ANIM_7F040006 = 2130968582;
	  public static final int ANIM_7F040007 = 2130968583;
}
