/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.a;

import android.graphics.Bitmap;
import android.view.View;

/** Load listener that ignores every event it does not override. */
public abstract class h implements f {
    @Override
    public void a() {
    }

    @Override
    public void a(p reason) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void b() {
    }
}
