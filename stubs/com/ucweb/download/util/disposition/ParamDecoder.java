/*
 * Stand-in: the decoder of Content-Disposition parameter values, written from
 * ContentDispositionParser: RFC 2231 percent-encoding in a given charset, and RFC 2047 encoded
 * words (=?charset?B|Q?text?=). With no charset, UTF-8 is used when the bytes are valid UTF-8,
 * else ISO-8859-1.
 */
package com.ucweb.download.util.disposition;

import com.ucweb.download.util.Utf8Validator;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class ParamDecoder {

    public static String decode(String value, String charset, String language) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            int hex = c == '%' && i + 3 <= value.length() ? hexValue(value.substring(i + 1, i + 3)) : -1;
            if (hex >= 0) {
                bytes.write(hex);
                i += 2;
            } else {
                byte[] raw = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                bytes.write(raw, 0, raw.length);
            }
        }
        return new String(bytes.toByteArray(), charsetOf(charset, bytes.toByteArray()));
    }

    /** Decodes an RFC 2047 encoded word into one part of p; false when it is malformed. */
    public static boolean decodeEncodedWord(HeaderParam p, String word) {
        String[] fields = word.substring(2, word.length() - 2).split("\\?", 3);
        if (fields.length != 3 || fields[0].isEmpty()) {
            return false;
        }
        byte[] data;
        try {
            if (fields[1].equalsIgnoreCase("B")) {
                data = Base64.getMimeDecoder().decode(fields[2]);
            } else if (fields[1].equalsIgnoreCase("Q")) {
                data = decode(fields[2].replace('_', ' ').replace('=', '%'), "ISO-8859-1", "").getBytes(StandardCharsets.ISO_8859_1);
            } else {
                return false;
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
        StringBuilder escaped = new StringBuilder();
        for (byte b : data) {
            escaped.append('%').append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        ParamPart part = new ParamPart();
        part.charset = fields[0];
        part.value = escaped.toString();
        p.addPart(part);
        p.usePartCharset = true;
        return true;
    }

    private static int hexValue(String hex) {
        return hex.matches("[0-9a-fA-F]{2}") ? Integer.parseInt(hex, 16) : -1;
    }

    private static Charset charsetOf(String name, byte[] bytes) {
        if (name != null && !name.isEmpty()) {
            try {
                return Charset.forName(name);
            } catch (RuntimeException e) {
                // An unknown charset falls through to the guess below.
            }
        }
        return Utf8Validator.isValidUtf8(bytes) ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
    }
}
