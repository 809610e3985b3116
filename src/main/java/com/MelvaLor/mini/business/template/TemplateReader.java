package com.MelvaLor.mini.business.template;

import java.nio.charset.StandardCharsets;

/**
 * Reads a page template (UTF-8 text) from its bytes.
 */
public final class TemplateReader {
    private String content;

    public void load(byte[] bytes) {
        // Null bytes leave null content; malformed UTF-8 is replaced, not rejected.
        content = bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }
}
