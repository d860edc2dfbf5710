package com.solsatra.android.ANMP.GloftIAAC;

import javax.microedition.khronos.opengles.GL;

/**
 * Abstraction for any object that can hand out the GL interface.
 */
public interface GLProvider
{
    GL getGL();
}
