/*
 * Final class with no members or behaviour.
 */
package com.solsatra.android.ANMP.GloftIAAC;

public final class ReservedConstants
{
}
