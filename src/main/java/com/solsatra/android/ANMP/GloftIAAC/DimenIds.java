/*
 * Holds named int constants, each named after its own value; the 30 values cover every integer
 * from 2131165184 to 2131165213 exactly once, listed out of numeric order.
 */
package com.solsatra.android.ANMP.GloftIAAC;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; an
 * instance would carry no state, since every field is static.
 */
public final class DimenIds {
    /**
     * As compile-time constants these values are inlined into any class that uses them, so an edit
     * here reaches that class only after it is recompiled.
     */
    public static final int dimen2131165211 = 2131165211;
    public static final int dimen2131165208 = 2131165208;
    public static final int dimen2131165206 = 2131165206;
    public static final int dimen2131165205 = 2131165205;
    public static final int dimen2131165186 = 2131165186;
    public static final int dimen2131165190 = 2131165190;
    public static final int dimen2131165184 = 2131165184;
    public static final int dimen2131165185 = 2131165185;
    public static final int dimen2131165188 = 2131165188;
    public static final int dimen2131165187 = 2131165187;
    public static final int dimen2131165189 = 2131165189;
    public static final int dimen2131165192 = 2131165192;
    public static final int dimen2131165193 = 2131165193;
    public static final int dimen2131165194 = 2131165194;
    public static final int dimen2131165191 = 2131165191;
    public static final int dimen2131165200 = 2131165200;
    public static final int dimen2131165199 = 2131165199;
    public static final int dimen2131165196 = 2131165196;
    public static final int dimen2131165197 = 2131165197;
    public static final int dimen2131165198 = 2131165198;
    public static final int dimen2131165204 = 2131165204;
    public static final int dimen2131165201 = 2131165201;
    public static final int dimen2131165195 = 2131165195;
    public static final int dimen2131165202 = 2131165202;
    public static final int dimen2131165203 = 2131165203;
    public static final int dimen2131165212 = 2131165212;
    public static final int dimen2131165209 = 2131165209;
    public static final int dimen2131165213 = 2131165213;
    public static final int dimen2131165207 = 2131165207;
    public static final int dimen2131165210 = 2131165210;
}
