/*
 * Extracts a status code and message from a JSON response body. parseResponse uses the streaming
 * JsonReader path on API level 11 and above, where that class exists, and the JSONObject path on
 * older systems. Both paths return null unless a top-level "message" string and "status" integer
 * are both read; the "status" value is stored in Status.code.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;

import java.io.IOException;
import java.io.StringReader;

import com.MelvaLor.mini.infoflow.d.i.response.Status;

import org.json.JSONObject;

public final class RequestParser
{
    public static Status parseResponse(String resp) {
        Status status;
        if (Build.VERSION.SDK_INT >= 11) {
            status = parseResponseStream(resp);
        }
        else {
            status = parseResponseJson(resp);
        }
        return status;
    }

    private static Status parseResponseJson(String resp) {
        Status result = new Status();

        try {
            JSONObject resObject = new JSONObject(resp);
            // getString and getInt throw when a key is missing or its value cannot be converted,
            // so any missing field makes the whole result null.
            result.message = resObject.getString("message");
            result.code = resObject.getInt("status");
        } catch (Exception e) {
            result = null;
            com.google.a.a.a.a.a.a_2.a();
        }
        return result;
    }

    @TargetApi(11)
    private static Status parseResponseStream(String resp) {
        boolean message = false;
        boolean status = false;
        final Status info = new Status();
        final StringReader reader = new StringReader(resp);
        final JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            // The loop stops as soon as both fields are read, so later keys are never parsed: for
            // keys status, message and then a large extra object, status sets code, message sets
            // message, and the extra object is not touched.
            while (jsonReader.hasNext() && (!message || !status)) {
                final String key = jsonReader.nextName();
                if ("message".equals(key)) {
                    info.message = jsonReader.nextString();
                    message = true;
                }
                else if ("status".equals(key)) {
                    info.code = jsonReader.nextInt();
                    status = true;
                }
                else {
                    // skipValue consumes nested objects and arrays as a whole, so unrelated keys
                    // of any shape are passed over.
                    jsonReader.skipValue();
                }
            }
        }
        catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        finally {
            try {
                jsonReader.close();
            }
            catch (IOException e2) {}
        }
        // A parse error after only one field was read still returns null, since both flags are
        // required.
        return (!message || !status) ? null : info;
    }
}
