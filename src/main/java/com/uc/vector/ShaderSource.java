/*
 * A transformable source that produces an Android Shader for fills when asked.
 */
package com.uc.vector;

import android.graphics.Shader;

abstract class ShaderSource<T extends ShaderSource<T>> extends TransformNode {
     public abstract Shader createShader();

}
