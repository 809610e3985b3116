/*
 * Fill settings for one node, with defaults of opaque black, full alpha and the winding rule.
 */
package com.uc.vector;

import android.graphics.Path;
import android.graphics.Shader;

final class FillState {
    ShaderSource<?> shaderSource;
    Shader shader;
    int color = 0xFF000000;
    int alpha = 255;
    Path.FillType fillType = Path.FillType.WINDING;
}
