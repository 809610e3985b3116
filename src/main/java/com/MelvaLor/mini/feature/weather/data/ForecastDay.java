package com.MelvaLor.mini.feature.weather.data;

import com.uc.base.data.struct.BaseStruct;
import com.uc.base.data.struct.StrokeCap;
import com.uc.base.data.struct.Struct;

public class ForecastDay extends BaseStruct {

    /**
     * Type id shared by describe, readFields and createField; changing it breaks reading
     * previously stored data.
     */
    protected static final int TYPE_ID = generateTypeId(1962870130, ForecastDay.class);
    public String date;
    public String chineseDate;
    public String weather;
    public String weatherDesc;
    public String highTemper;
    public String lowTemper;
    public String week;
    public String windDir;
    public String windPower;
    private static ForecastDay instance = new ForecastDay();

    public static ForecastDay getInstance() {
        return instance;
    }

    @Override
    public final byte getBeanType() {
        return (byte) 2;
    }

    @Override
    protected final Struct describe() {
        // Type and field names are written only when keepNames is set; the numeric ids alone
        // identify entries otherwise.
        return new Struct(StrokeCap.keepNames ? "WeatherInfoBean" : "", TYPE_ID);
    }

    @Override
    protected final boolean writeFields(Struct struct) {
        // Null fields are skipped rather than written, so they read back as whatever getString
        // returns for an absent id.
        if (this.date != null) {
            struct.setString(1, StrokeCap.keepNames ? "mDate" : "", this.date);
        }
        if (this.chineseDate != null) {
            // Field ids 1 to 9 must match the ids in readFields; reordering or reusing one mixes
            // up stored values.
            struct.setString(2, StrokeCap.keepNames ? "mChineseDate" : "", this.chineseDate);
        }
        if (this.weather != null) {
            struct.setString(3, StrokeCap.keepNames ? "mWeather" : "", this.weather);
        }
        if (this.weatherDesc != null) {
            struct.setString(4, StrokeCap.keepNames ? "mWeatherDesc" : "", this.weatherDesc);
        }
        if (this.highTemper != null) {
            struct.setString(5, StrokeCap.keepNames ? "mHighTemper" : "", this.highTemper);
        }
        if (this.lowTemper != null) {
            struct.setString(6, StrokeCap.keepNames ? "mLowTemper" : "", this.lowTemper);
        }
        if (this.week != null) {
            struct.setString(7, StrokeCap.keepNames ? "mWeek" : "", this.week);
        }
        if (this.windDir != null) {
            struct.setString(8, StrokeCap.keepNames ? "mWindDir" : "", this.windDir);
        }
        if (this.windPower != null) {
            struct.setString(9, StrokeCap.keepNames ? "mWindPower" : "", this.windPower);
        }
        return true;
    }

    @Override
    protected final boolean readFields(Struct struct) {
        // A null struct counts as success and leaves every field unchanged.
        if (struct == null) {
            return true;
        }
        // follow the chain until the entry for this type is found
        if (struct.id > TYPE_ID) {
            do {
                struct = struct.next;
                if (struct == null) {
                    // Reaching the end of the chain without a match reports failure and leaves the
                    // fields untouched.
                    return false;
                }
            } while (struct.id != TYPE_ID);
        }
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
    protected final StrokeCap createField(int i) {
        // Only category 1 with exactly this type id yields a nested object; any other id returns
        // null.
        switch (getCategory(i)) {
            case 1:
                if (i == TYPE_ID) {
                    return new ForecastDay();
                }
                break;
        }
        return null;
    }
}
