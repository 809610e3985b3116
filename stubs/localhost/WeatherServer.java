/*
 * Stand-in: a small working replacement of the weather server that feature.weather.data.WeatherRequest asks.
 * It holds the weather of the cities it was given (put) and answers
 * GET ...?vkey=..&date=..&vcode=md5(date+vkey)&sel_city=<city sealed with com.uc.encrypt.Crypto>:
 * {"code":"200","data":{...the city's weather, "date": the asked date}}, "403" for a wrong vcode,
 * "404" for a city it does not know.
 * Start: WeatherServer.startAndPoint() starts one and points WeatherRequest.serverUrl at it.
 */
package localhost;

import com.MelvaLor.mini.feature.weather.data.WeatherRequest;
import com.sun.net.httpserver.HttpExchange;
import com.uc.encrypt.Crypto;
import com.uc.encrypt.CryptoKey;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ConcurrentHashMap;

public final class WeatherServer extends LocalServer {
    private final Map<String, String> cities = new ConcurrentHashMap<>();
    /** Answers wait until this is open; a test that must see what shows before the answer closes it for a while. */
    public volatile CountDownLatch gate = new CountDownLatch(0);

    public static WeatherServer startAndPoint() throws IOException {
        WeatherServer server = new WeatherServer();
        WeatherRequest.serverUrl = server.start() + "/v2/get_weather_express.php";
        return server;
    }

    /** Gives the server one city's weather, in the answer's "data" form (temper, weather, desc, forecast ...). */
    public void put(String city, JSONObject data) {
        cities.put(city, data.toString());
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            gate.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        Map<String, String> q = query(exchange);
        JSONObject answer = new JSONObject();
        try {
            String date = q.get("date");
            String city = q.get("sel_city") == null ? null : Crypto.decrypt(q.get("sel_city"), CryptoKey.DEFAULT);
            String data = city == null ? null : cities.get(city);
            if (date == null || !md5(date + q.get("vkey")).equalsIgnoreCase(String.valueOf(q.get("vcode")))) {
                answer.put("code", "403");
            } else if (data == null) {
                answer.put("code", "404");
            } else {
                JSONObject weather = new JSONObject(data);
                weather.put("city", city);
                weather.put("date", date);
                answer.put("code", "200").put("data", weather);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
