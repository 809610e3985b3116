/*
 * A weather alarm record stored through the StorableStruct framework. writeTo puts each non-null
 * string field into a StructData record under a fixed tag from 1 to 7. readFrom finds this type's
 * record in a chain and reads the same tags back, and createEntity builds a new instance only for
 * the registered type id. The shared instance from getInstance is what WeatherData.readFrom passes
 * when it reads its alarm list.
 */
package com.MelvaLor.mini.feature.weather.data;

import com.uc.base.data.core.StorableStruct;
import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.StructData;

public class WeatherAlarm extends StorableStruct {
    public String alarmCode;
    public String alarmCodeName;
    public String alarmLevel;
    public String alarmLevelName;
    public String desc;
    public String link;
    public String time;

    /**
     * Registered when the class loads; createRecord stamps the returned id on each record, and
     * readFrom and createEntity match against it.
     */
    protected static final int TYPE_ID = registerType(-1209446355, WeatherAlarm.class);
    /**
     * The shared instance that WeatherData.readFrom passes to getListItem for alarm list items.
     */
    private static WeatherAlarm instance = new WeatherAlarm();

    @Override
    public final byte getDataType() {
        return (byte) 2;
    }

    public static WeatherAlarm getInstance() {
        return instance;
    }

    @Override
    protected final StructData createRecord() {
        // The id always identifies the type; the readable type name is included only when
        // BaseStruct.keepFieldNames is set.
        return new StructData(BaseStruct.keepFieldNames ? "WeatherAlarmBean" : "", TYPE_ID);
    }

    @Override
    protected final boolean writeTo(StructData record) {
        // A null field is skipped instead of written, so it leaves no entry in the record. Tags
        // must stay in step with readFrom, e.g. time is tag 5 in both methods.
        if (this.alarmCode != null) {
            record.setString(1, BaseStruct.keepFieldNames ? "mAlarmCode" : "", this.alarmCode);
        }
        if (this.alarmCodeName != null) {
            record.setString(2, BaseStruct.keepFieldNames ? "mAlarmCodeName" : "", this.alarmCodeName);
        }
        if (this.alarmLevel != null) {
            record.setString(3, BaseStruct.keepFieldNames ? "mAlarmLevel" : "", this.alarmLevel);
        }
        if (this.alarmLevelName != null) {
            record.setString(4, BaseStruct.keepFieldNames ? "mAlarmLevelName" : "", this.alarmLevelName);
        }
        if (this.time != null) {
            record.setString(5, BaseStruct.keepFieldNames ? "mTime" : "", this.time);
        }
        if (this.link != null) {
            record.setString(6, BaseStruct.keepFieldNames ? "mLink" : "", this.link);
        }
        // The early return for a null desc takes the place of an if block; the method returns true
        // in every case.
        if (this.desc == null) {
            return true;
        }
        record.setString(7, BaseStruct.keepFieldNames ? "mDesc" : "", this.desc);
        return true;
    }

    @Override
    protected final boolean readFrom(StructData record) {
        // A null record counts as success and leaves every field as it was.
        if (record == null) {
            return true;
        }
        // Walk the chain until the record written for this type
        if (record.typeId > TYPE_ID) {
            // The chain is searched only when the first record's id is greater than TYPE_ID;
            // otherwise the first record is read directly. Reaching the end without a match
            // returns false before any field changes.
            do {
                record = record.next;
                if (record == null) {
                    return false;
                }
            } while (record.typeId != TYPE_ID);
        }
        // Tags mirror writeTo: 1 code, 2 code name, 3 level, 4 level name, 5 time, 6 link and 7
        // desc, which differs from the order the fields are declared in.
        this.alarmCode = record.getString(1);
        this.alarmCodeName = record.getString(2);
        this.alarmLevel = record.getString(3);
        this.alarmLevelName = record.getString(4);
        this.time = record.getString(5);
        this.link = record.getString(6);
        this.desc = record.getString(7);
        return true;
    }

    @Override
    protected final BaseStruct createEntity(int i) {
        switch (getTypeCategory(i)) {
            case 1:
                // For category 1 with any id other than TYPE_ID, control falls through to default
                // and the method returns null.
                if (i == TYPE_ID) {
                    return new WeatherAlarm();
                }
            default:
                return null;
        }
    }
}
