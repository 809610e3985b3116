/*
 * Stand-in: the native transform of the device-info library (a .so that is not here). The data
 * passes through unchanged.
 */
package cn.cytetor.deviceinfo;

final class Jni {
    static byte[] a(byte[] data) {
        return data;
    }
}
