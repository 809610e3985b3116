/*
 * Parses a city directory response of the form {"data":{"cities":[...]}} into ContentKey entries,
 * storing letter as title, name as contentId and code as url. It always returns a CityList with a
 * non-null list, which is empty when the input, data or cities is absent.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import java.util.ArrayList;
import java.util.List;

import com.MelvaLor.mini.infoflow.feed.key.ContentKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityList
{
  public List<ContentKey> cities;

  public static CityList parseCities(JSONObject paramJSONObject)
  {
    CityList localCityList = new CityList();
    localCityList.cities = new ArrayList<>();
    if (paramJSONObject != null)
    {
      JSONObject localJSONObject = paramJSONObject.optJSONObject("data");
      if (localJSONObject != null)
      {
        JSONArray localJSONArray = localJSONObject.optJSONArray("cities");
        if (localJSONArray != null)
        {
          int i = 0;
          try
          {
            while (i < localJSONArray.length())
            {
              // getJSONObject throws on a non-object entry. The catch below then ends the loop and
              // keeps the cities already added, so [city, 7, city] yields one entry.
              paramJSONObject = localJSONArray.getJSONObject(i);
              if (paramJSONObject != null)
              {
                ContentKey localContentKey = new ContentKey();
                localContentKey.title = paramJSONObject.optString("letter");
                localContentKey.contentId = paramJSONObject.optString("name");
                localContentKey.url = paramJSONObject.optString("code");
                localCityList.cities.add(localContentKey);
              }
              i += 1;
            }
          }
          catch (JSONException localJSONException)
          {
            com.google.a.a.a.a.a.a_2.a();
          }
        }
      }
    }
    return localCityList;
  }
}
