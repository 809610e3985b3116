/*
 * HTTP GET request that asks the weather server for one city's weather and passes the parsed
 * result to a WeatherListener. getUrl builds the query from serverUrl, a key, today's date, a
 * check value derived from the date, and the encrypted city. parseResponse hands the body to
 * WeatherParser, and onResult or onError then report to the callback. A missing city makes getUrl
 * return null.
 */
package com.MelvaLor.mini.feature.weather.data;

import com.MelvaLor.mini.base.url.UrlRewriter;
import com.MelvaLor.mini.services.location.UcLocation;
import com.MelvaLor.mini.services.network.HttpRequest;
import com.google.a.a.a.a.a.a_2;
import com.uc.common.util.text.StringUtils;
import com.uc.util.digest.Md5Digest;
import com.uc.encrypt.Crypto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;

public final class WeatherRequest extends HttpRequest {
    /** The weather server's address; the start harness and tests point it at this machine. */
    public static String serverUrl = "http://forecast.example/v2/get_weather_express.php";

    private UcLocation location;
    /**
     * Listener for the result; it may be null, in which case results and errors are dropped.
     */
    private WeatherListener callback;

    public WeatherRequest(UcLocation ucLocation, WeatherListener weatherListener) {
        this.location = ucLocation;
        this.callback = weatherListener;
    }

    /**
     * Encrypts the value, then URL-encodes it. If the charset is unsupported, the encrypted text
     * is returned unencoded. If encryption throws a RuntimeException, the plain input is returned.
     */
    private static String encodeParam(String str) {
        String encode;
        try {
            encode = Crypto.encrypt(str);
            try {
                encode = URLEncoder.encode(encode, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                a_2.a();
                return encode;
            }
        } catch (RuntimeException e) {
            encode = str;
            a_2.a();
            return encode;
        }
        return encode;
    }

    @Override
    public final String getUrl() {
        StringBuffer stringBuffer = new StringBuffer(UrlRewriter.rewrite(serverUrl + "?v=2&uc_param_str=dnvebipf", true));
        // Picks '&' or '?' depending on whether the rewritten URL still has a query string.
        if (stringBuffer.indexOf("?") != -1) {
            stringBuffer.append('&');
        } else {
            stringBuffer.append('?');
        }
        stringBuffer.append("vkey").append('=').append("YOUR_VKEY");
        Calendar instance = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from 0, so the
        // third month, stored as 2, becomes 3 and is padded to "03".
        int i = instance.get(1);
        int i2 = instance.get(2) + 1;
        int i3 = instance.get(5);
        String format = String.format("%4d-%02d-%02d", new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)});
        // vcode is the hash of today's date followed by the vkey
        stringBuffer.append('&').append("date").append('=').append(format).append('&').append("vcode").append('=').append(Md5Digest.md5(new StringBuffer().append(format).append("YOUR_VKEY").toString()));
        String str = this.location.city;
        // The city is checked only after the URL has been built, so without a city that work is
        // discarded and null is returned.
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        return stringBuffer.append('&').append("sel_city").append('=').append(encodeParam(str)).toString();
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public final byte[] getBody() {
        return new byte[0];
    }

    @Override
    public final Object parseResponse(byte[] bytes) {
        // new String(bytes) decodes the body with the platform default charset.
        return WeatherParser.parseWeather(new String(bytes));
    }

    @Override
    public final void onResult(Object obj) {
        // Only a WeatherData result reaches the listener. A null from a failed parse is dropped
        // here, while onError passes null on.
        if (this.callback != null && (obj instanceof WeatherData)) {
            this.callback.onWeatherUpdated((WeatherData) obj);
        }
    }

    @Override
    public final void onError() {
        if (this.callback != null) {
            this.callback.onWeatherUpdated(null);
        }
    }
}
