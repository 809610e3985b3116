/*
 * Parses a URL string into scheme, authority, user info, host, port, path, query and fragment,
 * optionally relative to a base ParsedUrl. The constructor trims the text, detects one of a few
 * listed schemes, copies the base's parts when the input is relative and splits off the fragment.
 * It then hands the rest to resolve, which overrides parts from the text, re-encodes query keys
 * and values and folds '.' and '..' segments of relative paths. Empty input leaves every field
 * unset, with port -1.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import com.uc.common.util.text.StringUtils;
import com.ucweb.util.text.StringHelper;

/**
 * 下载地址解析
 */
public final class ParsedUrl {

    public String authority;
    public String host;
    public String path;
    public int port;
    public String fragment;
    public String file;
    public String query;
    public String scheme;
    public boolean encodePath;
    public String userInfo;

    private ParsedUrl(ParsedUrl parsedUrl, String url, byte b) {
        boolean inherited = false;
        this.port = -1;
        this.encodePath = false;
        this.encodePath = false;
        if (!StringUtils.isEmpty(url)) {
            int end;
            // Trims characters at or below ' ' from both ends by moving start and end, without
            // copying the string.
            for (end = url.length(); end > 0 && url.charAt(end - 1) <= ' '; end--) {
            }
            int start;
            for (start = 0; start < end && url.charAt(start) <= ' '; start++) {
            }
            if (url.regionMatches(true, start, "url:", 0, 4)) {
                start += 4;
            }
            // Input starting with '#' is a bare fragment, so no scheme is looked for.
            boolean isRef = start < url.length() && url.charAt(start) == '#';
            int pos = start;
            String scheme;
            // only a few known schemes are taken from the url
            while (true) {
                if (!isRef && pos < end) {
                    char charAt = url.charAt(pos);
                    if (charAt != '/') {
                        if (charAt != ':') {
                            pos++;
                            continue;
                        }
                        scheme = url.substring(start, pos).toLowerCase();
                        if ("http".equals(scheme)
                                || "wtai".equals(scheme)
                                || "https".equals(scheme)
                                || "sms".equals(scheme)
                                || "smsto".equals(scheme)) {
                            start = pos + 1;
                            break;
                        }
                    }
                }
                scheme = null;
                break;
            }
            this.scheme = scheme;
            if (parsedUrl != null && (scheme == null || scheme.equals(parsedUrl.scheme))
                    && (parsedUrl.path != null && parsedUrl.path.startsWith("/") ? null : scheme) == null) {
                this.scheme = parsedUrl.scheme;
                this.authority = parsedUrl.authority;
                this.userInfo = parsedUrl.userInfo;
                this.host = parsedUrl.host;
                this.port = parsedUrl.port;
                this.file = parsedUrl.file;
                this.path = parsedUrl.path;
                inherited = true;
            }
            // The fragment is the text after the first '#' from start onward; refStart then bounds
            // what resolve parses.
            int refStart = url.indexOf('#', start);
            if (refStart >= 0) {
                this.fragment = url.substring(refStart + 1, end);
            } else {
                refStart = end;
            }
            // A bare '#top' on an inherited base keeps the base query and takes 'top' as its
            // fragment.
            if (inherited && start == refStart) {
                this.query = parsedUrl.query;
                if (this.fragment == null) {
                    this.fragment = parsedUrl.fragment;
                }
            }
            resolve(this, url, start, refStart);
            return;
        }
    }

    public ParsedUrl(String url) {
        this(null, url);
    }

    public ParsedUrl(ParsedUrl parsedUrl, String url) {
        this(parsedUrl, url, (byte) 0);
    }

    /**
     * Keeps slashes, '@', '?', '%', '=', '&' and other punctuation unencoded, so already-encoded
     * text and URL structure pass through; if encodeComponent fails internally it yields null, and
     * that null is returned.
     */
    private static String encodeUrl(String str) {
        try {
            str = encodeComponent(str, "/\\@#?%~!$^&*()_+-={}|[]:;,.", "UTF-8");
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return str;
    }

    /**
     * Starts from the parts parsedUrl already holds, inherited or unset, and overrides each one
     * that url[start, end) supplies: query first, then a '//' authority, then the path, and
     * finally writes all parts back.
     */
    private void resolve(
            ParsedUrl parsedUrl, String url, int start, int end) {
        String authority = parsedUrl.authority;
        String userInfo = parsedUrl.userInfo;
        String host = parsedUrl.host;
        int port = parsedUrl.port;
        String path = parsedUrl.path;
        String query = parsedUrl.query;
        String fragment = parsedUrl.fragment;
        boolean queryOnly;
        if (start < end) {
            int queryStart = url.indexOf('?');
            // A reference that is only a query, such as '?x=1', later keeps the base directory and
            // drops its last segment: base path '/a/b' becomes '/a/'.
            queryOnly = queryStart == start;
            if (queryStart != -1 && queryStart < end) {
                query = url.substring(queryStart + 1, end);
                if (!StringUtils.isEmpty(query)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // Pairs are split at '&', and each key and value is encoded separately after
                    // splitting at the first '='; a pair without '=' is copied as is, so 'q=a b&x'
                    // becomes 'q=a+b&x'.
                    String[] pairs = StringUtils.split(query, "&");
                    for (int i = 0; i < pairs.length; i++) {
                        int separator = pairs[i].indexOf('=');
                        if (separator != -1) {
                            stringBuffer.append(encodeUrl(pairs[i].substring(0, separator)))
                                    .append('=')
                                    .append(encodeUrl(pairs[i].substring(separator + 1)));
                        } else {
                            stringBuffer.append(pairs[i]);
                        }
                        if (i != pairs.length - 1) {
                            stringBuffer.append('&');
                        }
                    }
                    query = stringBuffer.toString();
                }
                // Truncating url at '?' removes the query from authority and path parsing, while
                // end stays a valid index into the shorter string.
                end = end > queryStart ? queryStart : end;
                url = url.substring(0, queryStart);
            }
        } else {
            queryOnly = false;
        }
        // A leading '//' starts an authority, which runs to the next '/' or '?' within end, or to
        // end itself.
        if (start <= end - 2 && url.charAt(start) == '/' && url.charAt(start + 1) == '/') {
            int authorityStart = start + 2;
            start = url.indexOf('/', authorityStart);
            if (start < 0 || start > end) {
                start = url.indexOf('?', authorityStart);
                if (start < 0 || start > end) {
                    start = end;
                }
            }
            authority = url.substring(authorityStart, start);
            // User info comes before the first '@', and a port follows the first ':' in the host:
            // 'u@h:8080' gives user 'u', host 'h', port 8080. If the port text parses to 0, the
            // host keeps its ':' part.
            int at = authority.indexOf('@');
            if (at != -1) {
                userInfo = authority.substring(0, at);
                host = authority.substring(at + 1);
            } else {
                userInfo = null;
                host = authority;
            }
            if (host != null) {
                int colon = host.indexOf(':');
                port = -1;
                if (colon >= 0) {
                    if (host.length() > colon + 1) {
                        port = StringHelper.parseInt(host.substring(colon + 1));
                    }
                    if (port != 0) {
                        host = host.substring(0, colon);
                    }
                }
            } else {
                host = "";
            }
            if (port < -1) {
                throw new IllegalArgumentException();
            }
            if (authority != null && authority.length() > 0) {
                path = "";
            }
        }
        String hostName = host == null ? "" : host;
        boolean normalize;
        // An absolute path replaces the base path. A relative one replaces the base path's last
        // segment and is marked for normalizing: base '/a/b' with 'c/../d' gives '/a/c/../d',
        // folded below to '/a/d'. With no base path the relative text is used as is, after a '/'
        // when an authority exists.
        if (start < end) {
            if (url.charAt(start) == '/') {
                path = url.substring(start, end);
                normalize = false;
            } else if (path != null && path.length() > 0) {
                int lastSlash = path.lastIndexOf('/');
                String separator = lastSlash == -1 && authority != null ? "/" : "";
                path = path.substring(0, lastSlash + 1) + separator + url.substring(start, end);
                normalize = true;
            } else {
                path = (authority != null ? "/" : "") + url.substring(start, end);
                normalize = false;
            }
        } else if (queryOnly && path != null) {
            int lastSlash = path.lastIndexOf('/');
            path = path.substring(0, lastSlash < 0 ? 0 : lastSlash) + "/";
            normalize = false;
        } else {
            normalize = false;
        }
        if (path == null) {
            path = "";
        }
        if (normalize) {
            // drop "/./" segments, then fold "/../" into the parent segment
            while (true) {
                int dot = path.indexOf("/./");
                if (dot < 0) {
                    break;
                }
                // Cutting at dot and resuming at dot+2 keeps one slash: '/a/./b' becomes '/a/b'.
                path = new StringBuffer(path.substring(0, dot)).append(path.substring(dot + 2)).toString();
            }
            removeParents:
            while (true) {
                int parent = 0;
                while (true) {
                    // parent must be above 0, so a '/../' at the very start, which has no segment
                    // to fold, is skipped; each fold restarts the scan from the beginning.
                    parent = path.indexOf("/../", parent);
                    if (parent > 0) {
                        int lastSlash = path.lastIndexOf('/', parent - 1);
                        if (lastSlash >= 0) {
                            path = path.substring(0, lastSlash) + path.substring(parent + 3);
                            break;
                        }
                        parent += 3;
                        continue;
                    }
                    int cut;
                    // A trailing '/..' folds into its parent: '/a/b/..' becomes '/a/'.
                    for (; path.endsWith("/.."); path = path.substring(0, cut)) {
                        cut = path.lastIndexOf('/', path.indexOf("/..") - 1);
                        if (cut < 0) {
                            break;
                        }
                        cut++;
                    }
                    if (path.startsWith("./") && path.length() > 2) {
                        path = path.substring(2);
                    }
                    if (path.endsWith("/.")) {
                        path = path.substring(0, path.length() - 1);
                    }
                    break removeParents;
                }
            }
        }
        if (path.startsWith("/../")) {
            path = path.substring(3, path.length());
        }
        if (this.encodePath && path != null) {
            path = encodeUrl(path);
        }
        parsedUrl.scheme = parsedUrl.scheme;
        parsedUrl.host = hostName;
        parsedUrl.port = port;
        // Path '/a' with query 'q=1' gives file '/a?q=1'; host is stored as '' when none was
        // found.
        parsedUrl.file = query == null ? path : path + "?" + query;
        parsedUrl.userInfo = userInfo;
        parsedUrl.path = path;
        parsedUrl.fragment = fragment;
        parsedUrl.query = query;
        parsedUrl.authority = authority;
    }

    /**
     * Encodes value's bytes in charset. Space becomes '+' and newline '%0A'; ASCII letters and
     * digits, '.', '-', '_', '*' and bytes in safeChars stay; any other byte becomes '%' and two
     * lowercase hex digits. Empty input gives '', and a failure leaves the result null.
     */
    private static String encodeComponent(
            String value, String safeChars, String charset) {
        String encoded = null;
        if (!StringUtils.isEmpty(value)) {
            try {
                StringBuffer stringBuffer = new StringBuffer();
                byte[] bytes = StringHelper.getBytes(value, charset);
                for (int i = 0; i < bytes.length; i++) {
                    byte b = bytes[i];
                    if (b == (byte) 32) {
                        stringBuffer.append("+");
                    } else if (b == (byte) 10) {
                        stringBuffer.append("%0A");
                    } else if ((b >= (byte) 48 && b <= (byte) 57)
                            || ((b >= (byte) 65 && b <= (byte) 90)
                                || ((b >= (byte) 97 && b <= (byte) 122)
                                    || b == (byte) 46
                                    || b == (byte) 45
                                    || b == (byte) 95
                                    || b == (byte) 42))) {
                        stringBuffer.append((char) b);
                    } else if (safeChars.indexOf(b) != -1) {
                        stringBuffer.append((char) b);
                    } else {
                        stringBuffer.append('%');
                        // toHexString of a negative byte gives eight digits, so byte 0xE4 yields
                        // 'ffffffe4', cut to '%e4'; a single digit gets a leading zero, so 0x01
                        // becomes '%01'.
                        String hexString = Integer.toHexString(b);
                        if (hexString.length() < 2) {
                            stringBuffer.append('0');
                        } else if (hexString.length() > 2) {
                            hexString = hexString.substring(hexString.length() - 2);
                        }
                        stringBuffer.append(hexString);
                    }
                }
                encoded = stringBuffer.toString();
            } catch (Throwable th) {
                com.google.a.a.a.a.a.a_2.a();
            }
        } else {
            encoded = "";
        }
        return encoded;
    }
}
