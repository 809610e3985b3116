/*
 * Serializable record for one day of weather, mapped to and from a StructData by the fixed field
 * numbers 1 to 9. writeFields copies each non-null string into its numbered slot. readFields finds
 * the entry tagged with this type's id and reads all nine slots back. createChild builds new
 * instances when that id is met. Field labels are written only when BaseStruct.keepNames is set;
 * otherwise empty labels are used and the numbers alone identify the fields.
 */
package com.MelvaLor.mini.feature.weather.data;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.StructData;

public class ForecastDay extends BaseStruct {

    /**
     * Type id produced by makeTypeId from a constant and this class; readFields and createChild
     * both match against it.
     */
    protected static final int TYPE_ID = makeTypeId(1962870130, ForecastDay.class);
    public String date;
    public String chineseDate;
    public String weather;
    public String weatherDesc;
    public String highTemper;
    public String lowTemper;
    public String week;
    public String windDir;
    public String windPower;
    /**
     * Shared instance created eagerly when the class loads; getInstance returns this one object
     * rather than a new one.
     */
    private static ForecastDay instance = new ForecastDay();

    public static ForecastDay getInstance() {
        return instance;
    }

    @Override
    public final byte getKind() {
        return (byte) 2;
    }

    @Override
    protected final StructData createDescriptor() {
        // The descriptor label follows the same keepNames rule as the field labels, so it is empty
        // unless names are kept.
        return new StructData(BaseStruct.keepNames ? "WeatherInfoBean" : "", TYPE_ID);
    }

    @Override
    protected final boolean writeFields(StructData struct) {
        // Null fields are skipped, so a day that has only some values produces a struct holding
        // only those slots.
        if (this.date != null) {
            struct.setString(1, BaseStruct.keepNames ? "mDate" : "", this.date);
        }
        if (this.chineseDate != null) {
            struct.setString(2, BaseStruct.keepNames ? "mChineseDate" : "", this.chineseDate);
        }
        if (this.weather != null) {
            struct.setString(3, BaseStruct.keepNames ? "mWeather" : "", this.weather);
        }
        if (this.weatherDesc != null) {
            struct.setString(4, BaseStruct.keepNames ? "mWeatherDesc" : "", this.weatherDesc);
        }
        if (this.highTemper != null) {
            struct.setString(5, BaseStruct.keepNames ? "mHighTemper" : "", this.highTemper);
        }
        if (this.lowTemper != null) {
            struct.setString(6, BaseStruct.keepNames ? "mLowTemper" : "", this.lowTemper);
        }
        if (this.week != null) {
            struct.setString(7, BaseStruct.keepNames ? "mWeek" : "", this.week);
        }
        if (this.windDir != null) {
            struct.setString(8, BaseStruct.keepNames ? "mWindDir" : "", this.windDir);
        }
        if (this.windPower != null) {
            struct.setString(9, BaseStruct.keepNames ? "mWindPower" : "", this.windPower);
        }
        return true;
    }

    @Override
    protected final boolean readFields(StructData struct) {
        // A null struct counts as success and leaves every field unchanged.
        if (struct == null) {
            return true;
        }
        // follow the chain until the entry for this type is found
        if (struct.id > TYPE_ID) {
            // The walk returns false when the chain ends without an entry carrying TYPE_ID, and
            // leaves the fields untouched.
            do {
                struct = struct.next;
                if (struct == null) {
                    return false;
                }
            } while (struct.id != TYPE_ID);
        }
        // These slot numbers must match the ones in writeFields; changing one side alone breaks
        // reading of stored data.
        this.date = struct.getString(1);
        this.chineseDate = struct.getString(2);
        this.weather = struct.getString(3);
        this.weatherDesc = struct.getString(4);
        this.highTemper = struct.getString(5);
        this.lowTemper = struct.getString(6);
        this.week = struct.getString(7);
        this.windDir = struct.getString(8);
        this.windPower = struct.getString(9);
        return true;
    }

    @Override
    protected final BaseStruct createChild(int i) {
        // Only category 1 ids are considered, and within it only this type's own id yields a new
        // child; any other id gives null.
        switch (getTypeCategory(i)) {
            case 1:
                if (i == TYPE_ID) {
                    return new ForecastDay();
                }
                break;
        }
        return null;
    }
}
