/*
 * Turns a launch extra string into a SourceInfo. A "btifl" query value gives a channel source and
 * an "openucnewsfrom" value gives an open-news source. Null input, anything else, or an empty
 * "btifl" value gives null.
 */
package com.MelvaLor.mini.infoflow.main.source;

import com.MelvaLor.mini.infoflow.base.util.card.CardUtils;
import com.uc.common.util.text.StringUtils;
import com.ucweb.common.util.NumberUtils;

public final class SourceParser {

    public static SourceInfo parseSourceInfo(String extra) {
        if (extra == null) {
            return null;
        }
        SourceInfo info = new SourceInfo(SourceType.UNKNOWN);
        // "btifl" is checked first, so a string containing both parameters is parsed as a channel
        // source.
        if (extra.contains("btifl")) {
            String btifl = CardUtils.getQueryParameter(extra, "btifl");
            if (StringUtils.isEmpty(btifl)) {
                return null;
            }
            // The literal "channel" gets a fixed timestamp of 100.
            if ("channel".equals(btifl)) {
                info.type = SourceType.CHANNEL;
                info.timestamp = 100L;
                return info;
            }

            // Otherwise a positive number becomes the timestamp. A non-numeric or non-positive
            // value returns an UNKNOWN info rather than null.
            long timestamp = NumberUtils.parseLong(btifl, 0L);
            if (timestamp > 0) {
                info.type = SourceType.CHANNEL;
                info.timestamp = timestamp;
                return info;
            }
            return info;
        } else if (extra.contains("openucnewsfrom")) {
            // The parameter value is stored without any check.
            String from = CardUtils.getQueryParameter(extra, "openucnewsfrom");
            info.type = SourceType.OPEN_UCNEWS;
            info.sourceValue = from;
            return info;
        }
        return null;
    }
}
