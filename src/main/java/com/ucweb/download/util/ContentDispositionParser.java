/*
 * Derives a download's file name from a Content-Disposition header, the URL and a MIME type.
 * parseFilenameParam splits the header on semicolons outside quotes and turns every filename,
 * filename* and filename*N[*] parameter into a HeaderParam holding ParamParts. It sorts them,
 * joins their decoded values, unescapes a few HTML entities and passes the text through
 * FileUtils.sanitizeFileName. generateFileName calls it first, falls back to the last path segment
 * of the decoded URL and then to a fixed name, and appends an extension from the MIME table or the
 * text/binary defaults when the name has no dot. The two extension/MIME lookups read the shared
 * MimeTypes table.
 */
package com.ucweb.download.util;

import android.net.Uri;
import android.text.TextUtils;

import com.uc.common.util.media.mime.MimeTypes;
import com.uc.common.util.text.StringUtils;
import com.ucweb.download.util.disposition.HeaderParam;
import com.ucweb.download.util.disposition.ParamDecoder;
import com.ucweb.download.util.disposition.ParamPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ContentDispositionParser {

    /**
     * 解析 Content-Disposition 中的 filename 参数（含分段及 charset'language'value 编码形式），
     * 返回拼接、解码后的文件名；没有找到 filename 参数时返回 null
     */
    public static String parseFilenameParam(String contentDisposition) {
        if (contentDisposition == null || contentDisposition.length() == 0) {
            return null;
        }
        String adaptedContentDisposition = null;
        ParamDecoder decoder = new ParamDecoder();
        boolean anyEmpty = false;
        anyEmpty |= StringUtils.isEmpty("filename");
        anyEmpty |= StringUtils.isEmpty(contentDisposition);
        if (!anyEmpty) {
            String parseResult = StringUtils.trim(contentDisposition);
            List<String> attributes = null;
            // 按分号切分参数，引号内的分号不作为分隔符
            if (!StringUtils.isEmpty(parseResult)) {
                attributes = new ArrayList<String>();
                // A quote character opens a quoted run only when none is open, and closes it only
                // when the same character comes again. So in filename="a;b.txt" the inner
                // semicolon does not split. An unmatched single or double quote keeps the rest of
                // the header as one piece, which the tail step below then adds.
                char lastQuotationMark = 0;
                int lastProcessedPosition = 0;
                char nextToken;
                for (int i = 0; i < parseResult.length(); ++i) {
                    nextToken = parseResult.charAt(i);
                    if (('\'' == nextToken) || ('"' == nextToken)) {
                        if (lastQuotationMark == nextToken) {
                            lastQuotationMark = 0;
                        } else if (lastQuotationMark == 0) {
                            lastQuotationMark = nextToken;
                        }
                    } else if (nextToken == ';' && lastQuotationMark == 0) {
                        // Each piece is trimmed, and blank pieces (as from ;;) are dropped;
                        // lastProcessedPosition then moves past the semicolon.
                        String attribute = parseResult.substring(lastProcessedPosition, i);
                        attribute = StringUtils.trim(attribute);
                        lastProcessedPosition = i + 1;
                        if (StringUtils.isNotEmpty(attribute)) {
                            attributes.add(attribute);
                        }
                    }
                }
                // The text after the last semicolon has no semicolon after it, so it is added
                // here; for a header with no semicolon this is the whole string.
                if (lastProcessedPosition < parseResult.length()) {
                    parseResult = parseResult.substring(lastProcessedPosition);
                    parseResult = StringUtils
                            .trim(parseResult);
                    if (StringUtils.isNotEmpty(parseResult)) {
                        attributes.add(parseResult);
                    }
                }
            }
            if (attributes != null && attributes.size() != 0) {
                String attrName;
                String attrValue;
                List<HeaderParam> allNameParams = new ArrayList<HeaderParam>();
                for (int i = 0; i < attributes.size(); ++i) {
                    HeaderParam p = null;
                    parseResult = attributes.get(i);
                    if (!StringUtils.isEmpty(parseResult)) {
                        // 61 is '=', so the name is everything before the first equals sign and
                        // the value is everything after it, which may itself contain '='. Pieces
                        // without '=', such as attachment, are skipped.
                        int nameValueSeperatorPos = parseResult.indexOf(61);
                        if (nameValueSeperatorPos != -1) {
                            attrName = parseResult.substring(0, nameValueSeperatorPos);
                            attrName = StringUtils.trim(attrName);
                            if (!StringUtils.isEmpty(attrName)) {
                                if (!StringUtils.isEmpty(attrName)) {
                                    p = new HeaderParam();
                                    // 42 is '*', and its first occurrence separates the base name
                                    // from the segment number and encoding marker. Resulting index
                                    // and encoded flag: filename gives 1/false, filename* gives
                                    // 1/true, filename*2 gives 2/false, filename*2* gives 2/true.
                                    // Any other name, a non-numeric or negative index, or an empty
                                    // one as in filename** drops the parameter.
                                    int wildcardFinderPosition = attrName.indexOf(42);
                                    if (wildcardFinderPosition == -1) {
                                        if ("filename".equalsIgnoreCase(attrName)) {
                                            p.index = 1;
                                            p.encoded = false;
                                        } else {
                                            p = null;
                                        }
                                    } else if ("filename".equalsIgnoreCase(
                                            StringUtils.trim(attrName.substring(0, wildcardFinderPosition)))) {
                                        // A single trailing star (filename*) marks the encoded
                                        // form of an unnumbered value and counts as segment 1.
                                        if (wildcardFinderPosition == attrName.length() - 1) {
                                            p.index = 1;
                                            p.encoded = true;
                                        } else {
                                            // For numbered names the text between the first star
                                            // and a trailing star is the segment number. The
                                            // trailing star also marks the value as
                                            // charset'language'value encoded.
                                            if (attrName.charAt(attrName.length() - 1) == '*') {
                                                attrName = attrName.substring(wildcardFinderPosition + 1,
                                                        attrName.length() - 1);
                                                attrName = StringUtils.trim(attrName);
                                                p.encoded = true;
                                            } else {
                                                attrName = attrName.substring(wildcardFinderPosition + 1);
                                                attrName = StringUtils.trim(attrName);
                                                p.encoded = false;
                                            }
                                            if (!StringUtils.isEmpty(attrName)) {
                                                try {
                                                    // A non-numeric segment number becomes -1 so the
                                                    // check below drops it; segment 0 is kept.
                                                    p.index = Integer.parseInt(attrName);
                                                } catch (NumberFormatException e) {
                                                    p.index = -1;
                                                }
                                                if (p.index < 0) {
                                                    p = null;
                                                }
                                            } else {
                                                p = null;
                                            }
                                        }
                                    } else {
                                        p = null;
                                    }
                                }
                                if (p != null) {
                                    attrValue = null;
                                    // A name with nothing after '=' leaves attrValue null; such a
                                    // parameter is still added to the list but contributes no
                                    // parts.
                                    if (nameValueSeperatorPos + 1 < parseResult.length()) {
                                        attrValue = parseResult.substring(nameValueSeperatorPos + 1);
                                        attrValue = StringUtils.trim(attrValue);
                                    }
                                    // Surrounding double quotes are removed, and a value of only
                                    // quotes (two characters or fewer) drops the parameter.
                                    if (StringUtils.isNotEmpty(attrValue) && attrValue.charAt(0) == '"' && attrValue
                                            .charAt(attrValue.length() - 1) == '"') {
                                        if (attrValue.length() <= 2) {
                                            p = null;
                                        } else {
                                            attrValue = attrValue.substring(1, attrValue.length() - 1);
                                            attrValue = StringUtils.trim(attrValue);
                                        }
                                    }
                                    if (!StringUtils.isEmpty(attrValue)) {
                                        boolean valid;
                                        if (p == null) {
                                            valid = false;
                                        } else {
                                            ParamPart part = new ParamPart();
                                            int quotePosition;
                                            // Segments numbered above 1 are stored verbatim even
                                            // when marked encoded. An =?...?= value goes to
                                            // ParamDecoder.decodeEncodedWord, which fills the
                                            // parameter and decides validity. An unencoded value,
                                            // or an encoded one without an apostrophe, is stored
                                            // verbatim. Anything else is split as
                                            // charset'language'value.
                                            if ((p.index > 1) || StringUtils.isEmpty(attrValue)) {
                                                part.value = attrValue;
                                                p.addPart(part);
                                                valid = true;
                                            } else if (attrValue.startsWith("=?") && attrValue.endsWith("?=")) {
                                                // A value such as =?= starts with =? and ends with
                                                // ?= by sharing a character; this length check
                                                // rejects such overlaps.
                                                if (attrValue.length() < "=??=".length()) {
                                                    valid = false;
                                                } else {
                                                    p.encoded = true;
                                                    valid = ParamDecoder.decodeEncodedWord(p, attrValue);
                                                }
                                            } else if (!p.encoded
                                                    || (quotePosition = attrValue.indexOf(39)) == -1) {
                                                part.value = attrValue;
                                                p.addPart(part);
                                                valid = true;
                                            } else if (quotePosition == attrValue.length() - 1) {
                                                valid = false;
                                            } else {
                                                // Example: UTF-8'en'na%20me gives charset UTF-8,
                                                // language en and value na%20me, while UTF-8''x
                                                // gives an empty language and value x.
                                                part.charset = attrValue.substring(0, quotePosition);
                                                part.charset = StringUtils.trim(part.charset);
                                                attrValue = attrValue.substring(quotePosition + 1);
                                                attrValue = StringUtils.trim(attrValue);
                                                if (StringUtils.isEmpty(attrValue)) {
                                                    valid = false;
                                                } else {
                                                    quotePosition = attrValue.indexOf(39);
                                                    if (quotePosition == -1) {
                                                        valid = false;
                                                    } else {
                                                        part.language = attrValue.substring(0, quotePosition);
                                                        part.language = StringUtils.trim(part.language);
                                                        // When nothing follows the second apostrophe no part
                                                        // is added, but the parameter is still kept and adds
                                                        // no text.
                                                        if (quotePosition < attrValue.length() - 1) {
                                                            attrValue = attrValue.substring(quotePosition + 1);
                                                            attrValue = StringUtils.trim(attrValue);
                                                            part.value = attrValue;
                                                            p.addPart(part);
                                                        }
                                                        valid = true;
                                                    }
                                                }
                                            }
                                        }
                                        if (!valid) {
                                            p = null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (p != null) {
                        allNameParams.add(p);
                    }
                }
                if (allNameParams.size() != 0) {
                    // Sorting uses HeaderParam's own ordering, so segments are joined in the order
                    // it defines, not necessarily in header order.
                    Collections.sort(allNameParams);
                    StringBuilder builder = new StringBuilder();
                    String defaultCharset = null;
                    String defaultLanguage = null;
                    boolean defaultFound = false;
                    List<ParamPart> parts;
                    for (HeaderParam p : allNameParams) {
                        if (p != null) {
                            parts = p.parts;
                            if (parts != null && parts.size() != 0) {
                                for (ParamPart part : parts) {
                                    if (part != null) {
                                        // 第一段的字符集和语言作为后续编码段的默认值
                                        if (!defaultFound) {
                                            defaultCharset = part.charset;
                                            defaultLanguage = part.language;
                                            defaultFound = true;
                                        }
                                        if (!StringUtils.isEmpty(part.value)) {
                                            // usePartCharset, a HeaderParam flag, decodes each
                                            // part with its own charset and language. Other
                                            // encoded parameters use the defaults taken from the
                                            // first part, so a later filename*2* with no charset
                                            // of its own is decoded with the charset given on an
                                            // earlier segment. Unencoded values are decoded with
                                            // empty charset and language.
                                            if (p.usePartCharset) {
                                                String value = ParamDecoder.decode(part.value, part.charset,
                                                        part.language);
                                                builder.append(value);
                                            } else if (p.encoded) {
                                                String value = ParamDecoder.decode(part.value,
                                                        defaultCharset, defaultLanguage);
                                                builder.append(value);
                                            } else {
                                                String value = ParamDecoder.decode(part.value, "", "");
                                                builder.append(value);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    adaptedContentDisposition = builder.toString();
                }
            }
        }
        if (StringUtils.isNotEmpty(adaptedContentDisposition)) {
            // Only these four HTML entities are unescaped, and "&amp;" goes first. "&gt;" is left
            // as it is.
            adaptedContentDisposition = adaptedContentDisposition.trim().replaceAll("&amp;", "&")
                    .replaceAll("&lt;", "<")
                    .replaceAll("&quot;", "\"")
                    .replaceAll("&nbsp;", " ");
            // Sanitizing removes path separators, other characters not allowed in file names and
            // surrogate chars, so the returned name can be empty even when the header yielded
            // text.
            adaptedContentDisposition = com.ucweb.download.util.FileUtils
                    .sanitizeFileName(adaptedContentDisposition);
        }
        return adaptedContentDisposition;
    }

    /**
     * Always returns a non-null base plus extension; defaultUrl is consulted only when the header
     * gives no name.
     */
    public static String generateFileName(String defaultUrl, String contentDisposition, String mimeType) {
        String filename = null;

        if (contentDisposition != null) {
            filename = parseFilenameParam(contentDisposition);

            // Everything up to and including the last occurrence of attachment is cut off, so a
            // parsed name such as my_attachment.pdf becomes .pdf.
            if (!TextUtils.isEmpty(filename) && filename.contains("attachment")) {
                filename = filename.substring(filename.lastIndexOf("attachment") + 10, filename.length());
            }

            // Only a null result from the header leads to the URL fallback below.
            if (filename != null) {
                int index;
                // Keeps only the part after the last slash; with no slash, lastIndexOf gives -1,
                // the index is 0 and the name is left whole.
                index = filename.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = filename.substring(index);
                }
            }
        }
        
        // If all the other http-related approaches failed, use the plain uri
        if (filename == null) {
            String decodedUrl = Uri.decode(defaultUrl);
            if (decodedUrl != null) {
                int queryIndex = decodedUrl.indexOf('?');
                // If there is a query string strip it
                if (queryIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }
                // A URL path ending in '/' has no last segment, so the name stays null and the
                // generic name is used.
                if (!decodedUrl.endsWith("/")) {
                    int index = decodedUrl.lastIndexOf('/') + 1;
                    if (index > 0) {
                        filename = decodedUrl.substring(index);
                    }
                }
            }
        }
        
        // Finally, if couldn't get filename from URI, get a generic filename
        if (filename == null) {
            filename = "downloadfile";
        }

        // Split filename between base and extension
        // Add an extension if filename does not have one
        String extension = null;
        // The first dot splits the name, so a.tar.gz becomes a and .tar.gz, and joining them at
        // the end restores the same name. An extension is added only when the name has no dot at
        // all, for example report plus a MIME type the table maps to pdf gives report.pdf.
        int dotIndex = filename.indexOf('.');
        if (dotIndex < 0) {
            if (mimeType != null) {
                extension = getExtensionForMimeType(mimeType);
                if (extension != null) {
                    extension = "." + extension;
                }
            }
            if (extension == null) {
                if (mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith("text/")) {
                    if (mimeType.equalsIgnoreCase("text/html")) {
                        extension = ".html";
                    } else {
                        extension = ".txt";
                    }
                } else {
                    extension = ".bin";
                }
            }
        } else {
            extension = filename.substring(dotIndex);
            filename = filename.substring(0, dotIndex);
        }

        return filename + extension;
    }

    /**
     * Looks up an extension whose registered MIME type equals the given one.
     */
    public static String getExtensionForMimeType(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return null;
        }
        mimeType = mimeType.toLowerCase(Locale.US);
        MimeTypes mimeTypes = MimeTypes.getInstance();
        HashSet<String> extensions = new HashSet<String>();
        if (mimeType != null && mimeType.length() > 0) {
            // Scans the whole extension table. Because matches go into a HashSet, which of several
            // matching extensions is returned depends on the set's iteration order, not on the
            // table's order.
            for (Map.Entry<String, String> entry : mimeTypes.extensionToMimeType.entrySet()) {
                String key = entry.getKey();
                if (mimeType.equalsIgnoreCase(entry.getValue())) {
                    extensions.add(key);
                }
            }
        }
        return extensions.size() > 0 ? extensions.iterator().next() : null;
    }

    /**
     * Input is lower-cased before the lookup, so PDF and pdf find the same entry; null or empty
     * input returns null rather than the empty string.
     */
    public static String getMimeTypeForExtension(String extension) {
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        extension = extension.toLowerCase(Locale.US);
        MimeTypes mimeTypes = MimeTypes.getInstance();
        String mimeType = "";
        if (extension != null && extension.length() > 0) {
            mimeType = mimeTypes.extensionToMimeType.get(extension.toLowerCase(Locale.ENGLISH));
        }
        // 映射表中没有该扩展名时返回空串
        if (mimeType == null) {
            mimeType = "";
        }
        return mimeType;
    }
}
