package com.ucweb.download.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentDispositionParserTest {

    @Test
    public void picksTheNameFromHeaderUrlOrMimeType() {
        assertEquals("report.pdf", ContentDispositionParser.generateFileName("http://h/x", "attachment; filename=\"report.pdf\"", null));
        // filename* carries a charset and percent-encoded UTF-8 bytes.
        assertEquals("\u4e2d\u6587.txt", ContentDispositionParser.generateFileName("http://h/x",
                "attachment; filename*=UTF-8''%E4%B8%AD%E6%96%87.txt", null));
        // An RFC 2047 encoded word inside the quotes gives the same name.
        assertEquals("\u4e2d\u6587.txt", ContentDispositionParser.generateFileName("http://h/x",
                "attachment; filename=\"=?UTF-8?B?5Lit5paHLnR4dA==?=\"", null));
        // Continuations join by their index, not by header order.
        assertEquals("part1part2.zip", ContentDispositionParser.generateFileName("http://h/x",
                "attachment; filename*1=\"part2.zip\"; filename*0=\"part1\"", null));
        assertEquals("app.apk", ContentDispositionParser.generateFileName("http://h/dir/app.apk?v=2", null, null));
        // With no name in the path, a fixed base takes the MIME type's extension.
        assertEquals("downloadfile.pdf", ContentDispositionParser.generateFileName("http://h/dir/", null, "application/pdf"));
        assertEquals("page.html", ContentDispositionParser.generateFileName("http://h/page", null, "text/html"));
        assertEquals("page.bin", ContentDispositionParser.generateFileName("http://h/page", null, "application/x-unknown"));
    }
}
