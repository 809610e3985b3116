/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.a;

import android.graphics.Bitmap;
import android.view.View;

/** Load listener: a() started, a(p) failed, a(uri, view, bitmap) loaded, b() cancelled. */
public interface f {
    void a();

    void a(p reason);

    void a(String imageUri, View view, Bitmap loadedImage);

    void b();
}
