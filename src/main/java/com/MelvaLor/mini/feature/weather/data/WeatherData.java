/*
 * A snapshot of one location's weather: current conditions, air quality, links and three lists
 * holding forecast days, alarms and past days. writeTo stores each non-null string under a fixed
 * tag (1 to 16, 18 and 19), always stores the two int fields at 17 and 20, and adds list elements
 * one by one under tags 21 to 23. readFrom finds this type's record in a chain, reads the same
 * tags back and rebuilds each list from its item count. WeatherManager saves and loads this object
 * through DataStore.
 */
package com.MelvaLor.mini.feature.weather.data;

import com.uc.base.data.core.StorableStruct;
import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.StructData;

import java.util.ArrayList;

public class WeatherData extends StorableStruct {
    public String aqi;
    public int aqiValue;
    public String date;
    public String highestTemper;
    public String humidity;
    public String location;
    public String locationCode;
    public String lowestTemper;
    public int pm25;
    /**
     * The three lists start empty, and readFrom replaces each one with a new list sized from the
     * record.
     */
    public ArrayList<ForecastDay> weatherInfoList = new ArrayList<>();
    public String weatherDesc;
    public String windPower;
    public String urlMoreWeatherInfo;
    public String urlDetailWeatherInfo;
    public String urlLifeIndex;
    public String week;
    public String temperature;
    public String realTime;
    public String weather;
    public ArrayList<WeatherAlarm> weatherAlarmsList = new ArrayList<>();
    public String urlAqi;
    public String windDir;
    private static WeatherData instance;

    /**
     * Static initializers run in textual order, so the type is registered here before the static
     * block below creates the shared instance.
     */
    protected static final int TYPE_ID = registerType(-720981394, WeatherData.class);
    public ArrayList<ForecastDay> pastWeatherInfoList = new ArrayList<>();

    static {
        instance = new WeatherData();
    }

    @Override
    public final byte getDataType() {
        return (byte) 2;
    }

    @Override
    protected final StructData createRecord() {
        // The record carries names only when BaseStruct.keepFieldNames is set; otherwise it gets
        // empty strings.
        return new StructData(BaseStruct.keepFieldNames ? "WeatherDataBean" : "", TYPE_ID);
    }

    @Override
    protected final boolean writeTo(StructData record) {
        // String fields are written only when non-null. Tags 1 to 16 follow the order of this
        // method rather than the order the fields are declared in, and readFrom must use the same
        // numbers.
        if (this.date != null) {
            record.setString(1, BaseStruct.keepFieldNames ? "mDate" : "", this.date);
        }
        if (this.week != null) {
            record.setString(2, BaseStruct.keepFieldNames ? "mWeek" : "", this.week);
        }
        if (this.location != null) {
            record.setString(3, BaseStruct.keepFieldNames ? "mLocation" : "", this.location);
        }
        if (this.locationCode != null) {
            record.setString(4, BaseStruct.keepFieldNames ? "mLocationCode" : "", this.locationCode);
        }
        if (this.realTime != null) {
            record.setString(5, BaseStruct.keepFieldNames ? "mRealTime" : "", this.realTime);
        }
        if (this.temperature != null) {
            record.setString(6, BaseStruct.keepFieldNames ? "mTemperature" : "", this.temperature);
        }
        if (this.highestTemper != null) {
            record.setString(7, BaseStruct.keepFieldNames ? "mHighestTemper" : "", this.highestTemper);
        }
        if (this.lowestTemper != null) {
            record.setString(8, BaseStruct.keepFieldNames ? "mLowestTemper" : "", this.lowestTemper);
        }
        if (this.weather != null) {
            record.setString(9, BaseStruct.keepFieldNames ? "mWeather" : "", this.weather);
        }
        if (this.weatherDesc != null) {
            record.setString(10, BaseStruct.keepFieldNames ? "mWeatherDesc" : "", this.weatherDesc);
        }
        if (this.windDir != null) {
            record.setString(11, BaseStruct.keepFieldNames ? "mWindDir" : "", this.windDir);
        }
        if (this.windPower != null) {
            record.setString(12, BaseStruct.keepFieldNames ? "mWindPower" : "", this.windPower);
        }
        if (this.humidity != null) {
            record.setString(13, BaseStruct.keepFieldNames ? "mHumidity" : "", this.humidity);
        }
        if (this.urlLifeIndex != null) {
            record.setString(14, BaseStruct.keepFieldNames ? "mUrlLifeIndex" : "", this.urlLifeIndex);
        }
        if (this.urlMoreWeatherInfo != null) {
            record.setString(15, BaseStruct.keepFieldNames ? "mUrlMoreWeatherInfo" : "", this.urlMoreWeatherInfo);
        }
        if (this.urlDetailWeatherInfo != null) {
            record.setString(16, BaseStruct.keepFieldNames ? "mUrlDetailWeatherInfo" : "", this.urlDetailWeatherInfo);
        }
        // An int field has no null state, so pm25 at tag 17 and aqiValue at tag 20 are always
        // written, even when they are 0.
        record.setInt(17, BaseStruct.keepFieldNames ? "mPm25" : "", this.pm25);
        if (this.aqi != null) {
            record.setString(18, BaseStruct.keepFieldNames ? "mAqi" : "", this.aqi);
        }
        if (this.urlAqi != null) {
            record.setString(19, BaseStruct.keepFieldNames ? "mUrlAqi" : "", this.urlAqi);
        }
        record.setInt(20, BaseStruct.keepFieldNames ? "mAqiValue" : "", this.aqiValue);
        // Each element is added on its own under its list's tag, so an empty list writes no item
        // for tag 21; the alarm and past-day lists follow the same pattern at 22 and 23.
        if (this.weatherInfoList != null) {
            for (ForecastDay info : this.weatherInfoList) {
                record.addListItem(21, BaseStruct.keepFieldNames ? "mWeatherInfoList" : "", info);
            }
        }
        if (this.weatherAlarmsList != null) {
            for (WeatherAlarm alarm : this.weatherAlarmsList) {
                record.addListItem(22, BaseStruct.keepFieldNames ? "mWeatherAlarmsList" : "", alarm);
            }
        }
        // The early return for a null past-days list takes the place of an if block; the method
        // returns true in every case.
        if (this.pastWeatherInfoList == null) {
            return true;
        }
        for (ForecastDay pastInfo : this.pastWeatherInfoList) {
            record.addListItem(23, BaseStruct.keepFieldNames ? "mPastWeatherInfoList" : "", pastInfo);
        }
        return true;
    }

    @Override
    protected final boolean readFrom(StructData record) {
        int i;
        // A null record counts as success and changes no field.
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
        this.date = record.getString(1);
        this.week = record.getString(2);
        this.location = record.getString(3);
        this.locationCode = record.getString(4);
        this.realTime = record.getString(5);
        this.temperature = record.getString(6);
        this.highestTemper = record.getString(7);
        this.lowestTemper = record.getString(8);
        this.weather = record.getString(9);
        this.weatherDesc = record.getString(10);
        this.windDir = record.getString(11);
        this.windPower = record.getString(12);
        this.humidity = record.getString(13);
        this.urlLifeIndex = record.getString(14);
        this.urlMoreWeatherInfo = record.getString(15);
        this.urlDetailWeatherInfo = record.getString(16);
        // The ints at tags 17 and 20 are read back with getInt, matching the unconditional setInt
        // calls in writeTo.
        this.pm25 = record.getInt(17);
        this.aqi = record.getString(18);
        this.urlAqi = record.getString(19);
        this.aqiValue = record.getInt(20);
        // Each list is rebuilt as a new ArrayList presized to its item count. For example, with
        // three forecast items j is 3 and getListItem is called for indices 0, 1 and 2.
        int j = record.getListSize(21);
        this.weatherInfoList = new ArrayList<>(j);
        for (i = 0; i < j; i++) {
            // The element type's shared instance is passed along with the tag and index, and the
            // returned item is cast to that type.
            this.weatherInfoList.add((ForecastDay) record.getListItem(21, i, ForecastDay.getInstance()));
        }
        // The counters swap roles here: i holds the alarm count at tag 22 and j is the index.
        i = record.getListSize(22);
        this.weatherAlarmsList = new ArrayList<>(i);
        for (j = 0; j < i; j++) {
            this.weatherAlarmsList.add((WeatherAlarm) record.getListItem(22, j, WeatherAlarm.getInstance()));
        }
        // For the past days at tag 23, j is the count again and i is the index.
        j = record.getListSize(23);
        this.pastWeatherInfoList = new ArrayList<>(j);
        for (i = 0; i < j; i++) {
            this.pastWeatherInfoList.add((ForecastDay) record.getListItem(23, i, ForecastDay.getInstance()));
        }
        return true;
    }

    @Override
    protected final BaseStruct createEntity(int i) {
        switch (getTypeCategory(i)) {
            case 1:
                // For category 1 with any id other than TYPE_ID, control falls through to default
                // and the method returns null.
                if (i == TYPE_ID) {
                    return new WeatherData();
                }
            default:
                return null;
        }
    }
}
