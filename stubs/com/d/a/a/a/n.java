/* Stand-in: obfuscated image loader (com.d.a.*), handing on to Universal Image Loader 1.9.5. */
package com.d.a.a.a;

/** Download progress: bytes loaded of the total. */
public interface n {
    void a(int loadedBytes, int totalBytes);
}
