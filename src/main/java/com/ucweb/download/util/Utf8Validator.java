package com.ucweb.download.util;

/**
 * Checks structure only: lead bytes of up to six bytes pass, and surrogates and values above
 * U+10FFFF are not rejected.
 */
public final class Utf8Validator {

    /**
     * 验证 byte 数组中是否为 UTF-8 编码
     *
     * @param data 被验证的 byte 数组
     *
     * @return 是 true，否 false
     */
    public static boolean isValidUtf8(byte[] data) {
        if (data == null || data.length == 0) {
            return false;        // data为空，当然是非法的UTF-8编码
        }
        int i = 0;            // utf8 数组下标
        int charContinue = 0; // 当前字符占用的字节数
        do {
            charContinue = 0;
            int highestByte = (data[i] & 0xff);
            if ((highestByte & 0x80) == 0) {
                charContinue = 1;        // 0xxxxxxx 格式 1字节
            } else if ((highestByte & 0xc0) != 0xc0) {
                // A byte of the form 10xxxxxx cannot start a character.
                return false;        // 如果最高位为1, 次高位必须为1, 否则直接不合法
            } else if ((highestByte & 0xe0) == 0xc0) {
                charContinue = 2;        // 110xxxxx 格式 2字节
            } else if ((highestByte & 0xf0) == 0xe0) {
                charContinue = 3;        // 1110xxxx 格式 3字节
            } else if ((highestByte & 0xf8) == 0xf0) {
                charContinue = 4;        // 11110xxx 格式 4字节
            } else if ((highestByte & 0xfc) == 0xf8) {
                charContinue = 5;        // 111110xx 格式 5字节
            } else if ((highestByte & 0xfe) == 0xfc) {
                charContinue = 6;        // 1111110x 格式 6字节
            }
            // Reached for 0xfe and 0xff, which match no lead pattern; charContinue is reset each
            // pass, so an earlier value cannot leak in.
            if (charContinue == 0) return false;                // 不合法的 utf8 字符
            int next = i + charContinue;
            // Rejects a sequence cut short by the end of the array, before any continuation byte
            // is read out of bounds.
            if (next > data.length) return false;
            // 后续字节必须为 10xxxxxx 格式
            int cl = charContinue;
            if (cl == 6) {
                if ((data[i + 5] & 0xff) < 0x80 || (data[i + 5] & 0xff) > 0xbf) return false;
                --cl;
            }
            if (cl == 5) {
                if ((data[i + 4] & 0xff) < 0x80 || (data[i + 4] & 0xff) > 0xbf) return false;
                --cl;
            }
            if (cl == 4) {
                if ((data[i + 3] & 0xff) < 0x80 || (data[i + 3] & 0xff) > 0xbf) return false;
                --cl;
            }
            if (cl == 3) {
                if ((data[i + 2] & 0xff) < 0x80 || (data[i + 2] & 0xff) > 0xbf) return false;
                --cl;
            }
            if (cl == 2) {
                if ((data[i + 1] & 0xff) > 0xbf || (data[i + 1] & 0xff) < 0x80) return false;
                --cl;
            }
            // 0xc0、0xc1 开头的多字节字符为过长编码，不合法
            if (cl == 1 && highestByte >= 0x80 && highestByte < 0xc2) return false;
            i = next;
        } while (i != data.length);
        return true;
    }
}
