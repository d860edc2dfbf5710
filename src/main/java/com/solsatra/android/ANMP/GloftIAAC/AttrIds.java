/*
 * Holds named int constants whose names end in their own values; the 18 values are the consecutive
 * integers 2130771968 through 2130771985, declared out of numeric order.
 */
package com.solsatra.android.ANMP.GloftIAAC;

public final class AttrIds {
    /**
     * Each field is a compile-time constant, so code that reads it gets the literal inlined when
     * compiled, and changing a value here takes effect there only after that code is recompiled.
     */
    public static final int attr2130771980 = 2130771980;
    public static final int attr2130771974 = 2130771974;
    public static final int attr2130771972 = 2130771972;
    public static final int attr2130771969 = 2130771969;
    public static final int attr2130771981 = 2130771981;
    public static final int attr2130771985 = 2130771985;
    public static final int attr2130771982 = 2130771982;
    public static final int attr2130771983 = 2130771983;
    public static final int attr2130771975 = 2130771975;
    public static final int attr2130771984 = 2130771984;
    public static final int attr2130771976 = 2130771976;
    public static final int attr2130771977 = 2130771977;
    public static final int attr2130771978 = 2130771978;
    public static final int attr2130771968 = 2130771968;
    public static final int attr2130771979 = 2130771979;
    public static final int attr2130771970 = 2130771970;
    public static final int attr2130771973 = 2130771973;
    public static final int attr2130771971 = 2130771971;
}
