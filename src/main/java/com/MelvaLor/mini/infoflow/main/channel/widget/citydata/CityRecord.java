/*
 * Converts a match record into a city record. The left side becomes primaryAddress, the right side
 * becomes secondaryAddress, and the other fields are copied across, with the date text turned into
 * epoch milliseconds.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.citydata;

import com.MelvaLor.mini.infoflow.base.system.DateFormats;
import com.MelvaLor.mini.infoflow.feed.model.MatchInfo;
import com.uc.common.util.text.StringUtils;

import java.text.ParseException;

public final class CityRecord {
    public String subtitle;
    public CityAddress primaryAddress;
    public CityAddress secondaryAddress;
    public int cityType;
    public String tag;
    public int scoreType;
    public String note;
    public String extra;
    public long updateTime;

    public static CityRecord fromRecord(MatchInfo match) {
        CityRecord cityRecord = new CityRecord();
        CityAddress cityAddress = new CityAddress();
        // name takes the logo value and code takes the name value, so readers of an address find
        // the logo in name.
        cityAddress.name = match.leftLogo;
        cityAddress.code = match.leftName;
        cityAddress.score = match.leftScore;
        cityRecord.primaryAddress = cityAddress;
        cityAddress = new CityAddress();
        cityAddress.name = match.rightLogo;
        cityAddress.code = match.rightName;
        cityAddress.score = match.rightScore;
        cityRecord.secondaryAddress = cityAddress;
        cityRecord.cityType = match.status;
        cityRecord.subtitle = match.type;
        cityRecord.tag = match.time;
        cityRecord.scoreType = match.vsType;
        cityRecord.note = match.highlight;
        cityRecord.extra = match.matchUrl;
        // An empty date leaves updateTime at its default of 0.
        if (!StringUtils.isEmpty(match.date)) {
            try {
                // Parsed with a day-only pattern, so the value is the start of that day as the
                // returned format reads it.
                cityRecord.updateTime = DateFormats.get("yyyy-MM-dd").parse(match.date).getTime();
            } catch (ParseException unused) {
                // an unparsable date leaves updateTime unset
            }
        }
        return cityRecord;
    }
}
