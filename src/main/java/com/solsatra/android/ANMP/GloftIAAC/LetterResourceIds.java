/*
 * Holds int constants named after letters: 26 lowercase and 24 uppercase (A through X). Together
 * the 50 values cover 0x7f090000 to 0x7f090031 exactly once each, with no duplicates. Their order
 * does not follow the alphabet, so one letter's value cannot be worked out from another's by
 * adding an offset; each must be looked up by name.
 */
package com.solsatra.android.ANMP.GloftIAAC;

/**
 * As static final primitives set from literals, these are compile-time constants that are copied
 * into each class using them, so a changed value takes effect only in callers that are recompiled.
 */
public final class LetterResourceIds {
    // Lowercase letters
    public static final int resourceIdLowerA = 0x7f090009;
    /**
     * For example, resourceIdLowerA is 0x7f090009 while resourceIdLowerB is 0x7f090008, one lower
     * rather than one higher.
     */
    public static final int resourceIdLowerB = 0x7f090008;
    public static final int resourceIdLowerC = 0x7f090030;
    public static final int resourceIdLowerD = 0x7f090031;
    public static final int resourceIdLowerE = 0x7f090024;
    public static final int resourceIdLowerF = 0x7f090025;
    public static final int resourceIdLowerG = 0x7f09002f;
    public static final int resourceIdLowerH = 0x7f090005;
    public static final int resourceIdLowerI = 0x7f090004;
    public static final int resourceIdLowerJ = 0x7f090007;
    public static final int resourceIdLowerK = 0x7f090006;
    public static final int resourceIdLowerL = 0x7f090002;
    public static final int resourceIdLowerM = 0x7f090003;
    public static final int resourceIdLowerN = 0x7f090000;
    public static final int resourceIdLowerO = 0x7f090001;
    public static final int resourceIdLowerP = 0x7f090014;
    public static final int resourceIdLowerQ = 0x7f09000b;
    public static final int resourceIdLowerR = 0x7f090017;
    public static final int resourceIdLowerS = 0x7f090016;
    public static final int resourceIdLowerT = 0x7f090013;
    public static final int resourceIdLowerU = 0x7f090015;
    public static final int resourceIdLowerV = 0x7f090018;
    public static final int resourceIdLowerW = 0x7f09001b;
    public static final int resourceIdLowerX = 0x7f090019;
    public static final int resourceIdLowerY = 0x7f09001a;
    public static final int resourceIdLowerZ = 0x7f09000c;
    
    // Uppercase letters
    public static final int resourceIdA = 0x7f09001d;
    /**
     * The uppercase sequence jumps too: A is 0x7f09001d and B is 0x7f09001e, but C is 0x7f09001c.
     */
    public static final int resourceIdB = 0x7f09001e;
    public static final int resourceIdC = 0x7f09001c;
    public static final int resourceIdD = 0x7f09000d;
    public static final int resourceIdE = 0x7f09000f;
    public static final int resourceIdF = 0x7f090012;
    public static final int resourceIdG = 0x7f09000e;
    public static final int resourceIdH = 0x7f090010;
    public static final int resourceIdI = 0x7f09000a;
    public static final int resourceIdJ = 0x7f090011;
    public static final int resourceIdK = 0x7f09001f;
    public static final int resourceIdL = 0x7f090020;
    public static final int resourceIdM = 0x7f090021;
    public static final int resourceIdN = 0x7f090022;
    public static final int resourceIdO = 0x7f090023;
    public static final int resourceIdP = 0x7f09002b;
    public static final int resourceIdQ = 0x7f090026;
    public static final int resourceIdR = 0x7f09002c;
    public static final int resourceIdS = 0x7f090028;
    public static final int resourceIdT = 0x7f090027;
    public static final int resourceIdU = 0x7f09002a;
    public static final int resourceIdV = 0x7f09002d;
    public static final int resourceIdW = 0x7f09002e;
    public static final int resourceIdX = 0x7f090029;
}
