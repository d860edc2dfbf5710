/*
 * Declares a final class with no fields or methods.
 */
package com.solsatra.android.ANMP.GloftIAAC;

final class EmptyHolder
{

}
