/*
 * Interface with one no-argument method, onComplete, through which a caller can be notified.
 */
package com.solsatra.android.ANMP.GloftIAAC;

public interface Callback
{
    void onComplete();
}
