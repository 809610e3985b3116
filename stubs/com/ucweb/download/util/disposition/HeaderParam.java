/*
 * Stand-in: one filename parameter of a Content-Disposition header (filename, filename*,
 * filename*N, filename*N*), written from ContentDispositionParser. Sections sort by index; at one
 * index the encoded form comes first.
 */
package com.ucweb.download.util.disposition;

import java.util.ArrayList;
import java.util.List;

public final class HeaderParam implements Comparable<HeaderParam> {
    public int index;
    public boolean encoded;
    /** Set when each part carries its own charset (a MIME encoded word). */
    public boolean usePartCharset;
    public List<ParamPart> parts;

    public void addPart(ParamPart part) {
        if (parts == null) {
            parts = new ArrayList<ParamPart>();
        }
        parts.add(part);
    }

    @Override
    public int compareTo(HeaderParam other) {
        if (index != other.index) {
            return index < other.index ? -1 : 1;
        }
        return encoded == other.encoded ? 0 : encoded ? -1 : 1;
    }
}
