/*
 * Stand-in: one section of a Content-Disposition filename parameter (value, with the charset and
 * language of its RFC 2231 prefix).
 */
package com.ucweb.download.util.disposition;

public final class ParamPart {
    public String charset;
    public String language;
    public String value;
}
