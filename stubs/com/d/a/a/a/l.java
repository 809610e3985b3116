/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.a;

import java.io.File;

/** Load listener that also hears of the file the image was saved to and of its load time level. */
public interface l extends f {
    void a(File imageFile);

    void a(int level);
}
