/*
 * Configures the RgbConfigChooser base with fixed values 5, 6, 5, 0 and a trailing 0, plus 16 when
 * a_hasDepth is true or 0 otherwise.
 */
package com.solsatra.android.ANMP.GloftIAAC;

final class DepthSurfaceConfig extends RgbConfigChooser
{
    final GLSurfaceView view;

    public DepthSurfaceConfig(GLSurfaceView a_view, boolean a_hasDepth)
    {
        super(a_view, 5, 6, 5, 0, a_hasDepth?16:0, 0);
        view = a_view;
    }
}
