/*
 * Wraps a list of MatchInfo entries read from a games array, on top of the shared BaseItem fields.
 */
package com.MelvaLor.mini.infoflow.feed.model.item;

import java.util.ArrayList;
import java.util.List;

import com.MelvaLor.mini.infoflow.feed.model.MatchInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameList extends BaseItem {
    public List<MatchInfo> games;

    /**
     * Ensures games is never null, so parseGameList can add to it directly.
     */
    public GameList() {
        this(new ArrayList());
    }

    private GameList(List<MatchInfo> list) {
        this.games = list;
    }

    /**
     * A null object yields an empty, unfilled GameList rather than null. Non-object elements of
     * games are skipped, and each match fills itself through MatchInfo.fromJson.
     */
    public static GameList parseGameList(JSONObject jSONObject) {
        GameList gameList = new GameList();
        if (jSONObject != null) {
            BaseItem.fillFromJson(jSONObject, gameList);
            JSONArray optJSONArray = jSONObject.optJSONArray("games");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        MatchInfo matchInfo = new MatchInfo();
                        matchInfo.fromJson(optJSONObject);
                        gameList.games.add(matchInfo);
                    }
                }
            }
        }
        return gameList;
    }
}
