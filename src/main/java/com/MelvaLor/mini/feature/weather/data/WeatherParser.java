/*
 * Turns a weather service JSON reply into a WeatherData. It returns null when the text is empty or
 * cannot be parsed, when it carries a string code other than "200", or when it lacks a "data"
 * object. Scalar fields are copied from "data" as strings through getJsonString, and two numeric
 * fields are parsed into Integers. The optional "forecast", "past" and "alarm" arrays each become
 * a list of ForecastDay or WeatherAlarm entries. Most per-field errors are swallowed, so one bad
 * value leaves that field null instead of failing the whole result.
 */
package com.MelvaLor.mini.feature.weather.data;

import com.google.a.a.a.a.a.a_2;
import com.uc.common.util.text.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherParser {

    public static WeatherData parseWeather(String str) {
        WeatherData weatherData;
        // Empty or null input skips parsing entirely and falls through to the null return at the
        // end.
        if (!StringUtils.isEmpty(str)) {
            JSONObject jSONObject;
            ForecastDay forecastDay;
            JSONObject itemObject;
            JSONArray jSONArray;
            int i;
            WeatherAlarm weatherAlarm;
            try {
                jSONObject = new JSONObject(str);
            } catch (JSONException e) {
                a_2.a();
                jSONObject = null;
            }
            // A parse failure leaves jSONObject null, which also reaches the final null return.
            if (jSONObject != null) {
                try {
                    // The code check applies only when "code" is a JSON string. A numeric code, or
                    // any failure reading it such as a missing key, is ignored and parsing
                    // continues.
                    if ((jSONObject.get("code") instanceof String) && !"200".equals(jSONObject.getString("code"))) {
                        return null;
                    }
                } catch (JSONException e) {
                    a_2.a();
                }
                try {
                    // getJSONObject throws when "data" is missing or is not an object, and the
                    // outer catch turns that into a null result.
                    JSONObject dataObject = jSONObject.getJSONObject("data");
                    weatherData = new WeatherData();
                    weatherData.location = getJsonString(dataObject, "city");
                    weatherData.locationCode = getJsonString(dataObject, "cid");
                    weatherData.realTime = getJsonString(dataObject, "u_time");
                    weatherData.temperature = getJsonString(dataObject, "temper");
                    weatherData.weather = getJsonString(dataObject, "weather");
                    weatherData.weatherDesc = getJsonString(dataObject, "desc");
                    weatherData.windDir = getJsonString(dataObject, "wind_dir");
                    weatherData.windPower = getJsonString(dataObject, "wind_power");
                    weatherData.humidity = getJsonString(dataObject, "humidity");
                    try {
                        // Integer.valueOf throws NumberFormatException for null, "" or a value
                        // like "55.5", so a missing or non-integer "pm25" leaves pm25 unassigned
                        // here. The catch keeps that from discarding the rest of the result.
                        weatherData.pm25 = Integer.valueOf(getJsonString(dataObject, "pm25"));
                    } catch (Throwable th) {
                        a_2.a();
                    }
                    weatherData.aqi = getJsonString(dataObject, "aqi");
                    weatherData.urlAqi = getJsonString(dataObject, "aqi_url");
                    try {
                        // Same handling as pm25: "87" gives 87, while a missing or non-integer
                        // "aqi_value" leaves aqiValue unassigned.
                        weatherData.aqiValue = Integer.valueOf(getJsonString(dataObject, "aqi_value"));
                    } catch (Throwable th) {
                        a_2.a();
                    }
                    weatherData.date = getJsonString(dataObject, "date");
                    weatherData.realTime = getJsonString(dataObject, "forecast_time");
                    weatherData.urlLifeIndex = getJsonString(dataObject, "huafeng_url1");
                    weatherData.urlMoreWeatherInfo = getJsonString(dataObject, "huafeng_url2");
                    weatherData.urlDetailWeatherInfo = getJsonString(dataObject, "huafeng_url3");
                    // Each optional array is read only when its key exists. A key holding
                    // something other than an array gives a null array, and that section is
                    // skipped.
                    if (dataObject.has("forecast")) {
                        try {
                            jSONArray = dataObject.getJSONArray("forecast");
                        } catch (JSONException e) {
                            a_2.a();
                            jSONArray = null;
                        }
                        if (jSONArray != null) {
                            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                                try {
                                    itemObject = (JSONObject) jSONArray.get(i2);
                                } catch (JSONException e) {
                                    // When reading the element fails, itemObject is null and
                                    // getJsonString returns null for every key, so a ForecastDay
                                    // with all fields null is still added.
                                    a_2.a();
                                    itemObject = null;
                                }
                                forecastDay = new ForecastDay();
                                forecastDay.date = getJsonString(itemObject, "date");
                                forecastDay.weather = getJsonString(itemObject, "weather");
                                forecastDay.weatherDesc = getJsonString(itemObject, "desc");
                                forecastDay.highTemper = getJsonString(itemObject, "high_temper");
                                forecastDay.lowTemper = getJsonString(itemObject, "low_temper");
                                forecastDay.week = getJsonString(itemObject, "week");
                                forecastDay.windDir = getJsonString(itemObject, "wind_dir");
                                forecastDay.windPower = getJsonString(itemObject, "wind_power");
                                // Entries keep the array's order, so index 0 is the first day in
                                // the reply.
                                weatherData.weatherInfoList.add(forecastDay);
                                // the first forecast day supplies today's high and low
                                if (i2 == 0) {
                                    // With an empty forecast array the loop never runs, and these
                                    // two fields stay unassigned.
                                    weatherData.highestTemper = forecastDay.highTemper;
                                    weatherData.lowestTemper = forecastDay.lowTemper;
                                }
                            }
                        }
                    }
                    if (dataObject.has("past")) {
                        try {
                            jSONArray = dataObject.getJSONArray("past");
                        } catch (JSONException e) {
                            a_2.a();
                            jSONArray = null;
                        }
                        if (jSONArray != null) {
                            for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                                try {
                                    itemObject = (JSONObject) jSONArray.get(i3);
                                } catch (JSONException e) {
                                    a_2.a();
                                    itemObject = null;
                                }
                                forecastDay = new ForecastDay();
                                forecastDay.date = getJsonString(itemObject, "date");
                                forecastDay.weather = getJsonString(itemObject, "weather");
                                forecastDay.weatherDesc = getJsonString(itemObject, "desc");
                                forecastDay.highTemper = getJsonString(itemObject, "high_temper");
                                forecastDay.lowTemper = getJsonString(itemObject, "low_temper");
                                forecastDay.week = getJsonString(itemObject, "week");
                                forecastDay.windDir = getJsonString(itemObject, "wind_dir");
                                forecastDay.windPower = getJsonString(itemObject, "wind_power");
                                // Past days use the same field mapping as forecast days, but they
                                // go to a separate list and do not set the high and low.
                                weatherData.pastWeatherInfoList.add(forecastDay);
                            }
                        }
                    }
                    if (dataObject.has("alarm")) {
                        try {
                            jSONArray = dataObject.getJSONArray("alarm");
                        } catch (JSONException e) {
                            a_2.a();
                            jSONArray = null;
                        }
                        if (jSONArray != null) {
                            for (i = 0; i < jSONArray.length(); i++) {
                                try {
                                    itemObject = (JSONObject) jSONArray.get(i);
                                } catch (JSONException e) {
                                    a_2.a();
                                    itemObject = null;
                                }
                                weatherAlarm = new WeatherAlarm();
                                // Each alarm key that is missing leaves its matching field null;
                                // the entry is still added.
                                weatherAlarm.alarmCode = getJsonString(itemObject, "code");
                                weatherAlarm.alarmCodeName = getJsonString(itemObject, "name");
                                weatherAlarm.alarmLevel = getJsonString(itemObject, "level");
                                weatherAlarm.alarmLevelName = getJsonString(itemObject, "level_name");
                                weatherAlarm.time = getJsonString(itemObject, "time");
                                weatherAlarm.link = getJsonString(itemObject, "url");
                                weatherAlarm.desc = getJsonString(itemObject, "desc");
                                weatherData.weatherAlarmsList.add(weatherAlarm);
                            }
                        }
                    }
                } catch (JSONException e) {
                    a_2.a();
                    // Only the "data" lookup can reach this catch, because every other JSON call
                    // in the block has its own handler; the partly built result is dropped.
                    weatherData = null;
                }
                return weatherData;
            }
        }
        weatherData = null;
        return weatherData;
    }

    /**
     * Returns the key's value as text, or null when the key is empty, the object is null or the
     * key is absent. getString converts non-string values, so a numeric 23 comes back as "23".
     */
    private static String getJsonString(JSONObject jSONObject, String str) {
        String value = null;
        if (!StringUtils.isEmpty(str) && jSONObject != null && jSONObject.has(str)) {
            try {
                value = jSONObject.getString(str);
            } catch (JSONException e) {
                a_2.a();
            }
        }
        return value;
    }
}
