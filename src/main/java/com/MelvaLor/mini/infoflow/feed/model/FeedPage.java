/*
 * Holds one page of a feed: ordered references to content, plus lazily created maps of parsed
 * cards keyed by reference id. parseRefs turns an array of {id, map} objects into ContentRef
 * lists. loadCards then resolves each reference against the matching section of the response and
 * parses it into the page's maps. collectNames walks the main references and then the extra ones
 * to list the ids they stand for. collectNames can only expand a specials reference once its group
 * is in the specials map, so loadCards has to run first for those ids to appear.
 */
package com.MelvaLor.mini.infoflow.feed.model;

import android.text.TextUtils;

import com.MelvaLor.mini.infoflow.data.converter.JsonArrayUtil;
import com.MelvaLor.mini.infoflow.article.RankCard;
import com.MelvaLor.mini.infoflow.article.NamedInfo;
import com.MelvaLor.mini.infoflow.feed.model.item.ArticleItem;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;
import com.MelvaLor.mini.infoflow.feed.model.item.CardGroup;
import com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard;
import com.MelvaLor.mini.infoflow.feed.model.item.GameList;
import com.MelvaLor.mini.infoflow.feed.model.item.StockList;
import com.MelvaLor.mini.infoflow.feed.model.item.VoteTopic;
import com.MelvaLor.mini.infoflow.feed.model.item.WemediaUpdateCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedPage
{
  public HeaderInfo banner;
  public int count;
  private Map<String, ConstellationCard> mConstellationMap;
  private Map<String, ArticleItem> mInnerArticles;
  private Map<String, RankCard> mInnerRankList;
  private Map<String, CardGroup> mInnerSpecials;
  private Map<String, GameList> mInnerSports;
  private Map<String, StockList> mInnerStocks;
  private Map<String, VoteTopic> mInnerTopics;
  private Map<String, WemediaUpdateCard> mInnerWemedias;
  /**
   * The main and extra reference lists are read by collectNames and totalCount; null means no
   * references.
   */
  public List<ContentRef> mainRefs;
  public List<ContentRef> extraRefs;
  public List<String> names;

  /**
   * Each reference is looked up by refId inside the section named by refType, then parsed with
   * that type's parser into the map returned by the matching accessor. Nothing happens for a null
   * or empty list; otherwise the JSON object must be non-null. A ref is skipped if its section is
   * absent, its id is missing from that section, or its type is unknown. Ids already in a map are
   * not parsed again, so the first parse wins across repeated refs and across calls for mainRefs
   * and extraRefs.
   */
  public static void loadCards(List<ContentRef> paramList, JSONObject paramJSONObject, FeedPage paramFeedPage)
  {
    if ((paramList == null) || (paramList.size() <= 0))
      return;
    JSONObject localJSONObject1 = paramJSONObject.optJSONObject("articles");
    JSONObject localJSONObject2 = paramJSONObject.optJSONObject("specials");
    JSONObject localJSONObject3 = paramJSONObject.optJSONObject("sportlives");
    JSONObject localJSONObject4 = paramJSONObject.optJSONObject("stocks");
    JSONObject localJSONObject5 = paramJSONObject.optJSONObject("topics");
    JSONObject localJSONObject6 = paramJSONObject.optJSONObject("wemedias");
    JSONObject localJSONObject7 = paramJSONObject.optJSONObject("constellations");
    JSONObject localJSONObject8 = paramJSONObject.optJSONObject("ranklist");
    // The accessors create the maps on first use and return the page's own instances, so the puts
    // below are stored on the page.
    Map<String, ArticleItem> localMap1 = paramFeedPage.articles();
    Map<String, CardGroup> localMap2 = paramFeedPage.specials();
    Map<String, GameList> localMap3 = paramFeedPage.sportLives();
    Map<String, StockList> localMap4 = paramFeedPage.stocks();
    Map<String, VoteTopic> localMap5 = paramFeedPage.topics();
    Map<String, WemediaUpdateCard> localMap6 = paramFeedPage.wemedias();
    Map<String, ConstellationCard> localMap7 = paramFeedPage.constellations();
    Map<String, RankCard> localMap8 = paramFeedPage.rankLists();
    for (int i = 0; i < paramList.size(); i++)
    {
      ContentRef localContentRef = paramList.get(i);
      if (("articles".equals(localContentRef.refType)) && (localJSONObject1 != null))
      {
        JSONObject localJSONObject9 = localJSONObject1.optJSONObject(localContentRef.refId);
        if ((localJSONObject9 != null) && (!localMap1.containsKey(localContentRef.refId)))
        {
          ArticleItem localArticleItem = ArticleItem.parseArticle(localJSONObject9);
          localMap1.put(localContentRef.refId, localArticleItem);
        }
      }
      else if (("specials".equals(localContentRef.refType)) && (localJSONObject2 != null))
      {
        JSONObject localJSONObject9 = localJSONObject2.optJSONObject(localContentRef.refId);
        if ((localJSONObject9 != null) && (!localMap2.containsKey(localContentRef.refId)))
        {
          localMap2.put(localContentRef.refId, CardGroup.parseGroup(localJSONObject9));
        }
      }
      else if (("sportlives".equals(localContentRef.refType)) && (localJSONObject3 != null))
      {
        JSONObject localJSONObject9 = localJSONObject3.optJSONObject(localContentRef.refId);
        if ((localJSONObject9 != null) && (!localMap3.containsKey(localContentRef.refId)))
        {
          localMap3.put(localContentRef.refId, GameList.parseGameList(localJSONObject9));
        }
      }
      else if (("stocks".equals(localContentRef.refType)) && (localJSONObject4 != null))
      {
        JSONObject localJSONObject9 = localJSONObject4.optJSONObject(localContentRef.refId);
        if ((localJSONObject9 != null) && (!localMap4.containsKey(localContentRef.refId)))
        {
          localMap4.put(localContentRef.refId, StockList.parseStockList(localJSONObject9));
        }
      }
      else if (("topics".equals(localContentRef.refType)) && (localJSONObject5 != null))
      {
        JSONObject localJSONObject9 = localJSONObject5.optJSONObject(localContentRef.refId);
        if ((localJSONObject9 != null) && (!localMap5.containsKey(localContentRef.refId)))
        {
          localMap5.put(localContentRef.refId, VoteTopic.parseVoteTopic(localJSONObject9));
        }
      }
      else if (("wemedias".equals(localContentRef.refType)) && (localJSONObject6 != null))
      {
        JSONObject localJSONObject9 = localJSONObject6.optJSONObject(localContentRef.refId);
        if ((localJSONObject9 != null) && (!localMap6.containsKey(localContentRef.refId)))
        {
          localMap6.put(localContentRef.refId, WemediaUpdateCard.parseWemediaUpdate(localJSONObject9));
        }
      }
      else if (("constellations".equals(localContentRef.refType)) && (localJSONObject7 != null))
      {
        JSONObject localJSONObject9 = localJSONObject7.optJSONObject(localContentRef.refId);
        if ((localJSONObject9 != null) && (!localMap7.containsKey(localContentRef.refId)))
        {
          localMap7.put(localContentRef.refId, ConstellationCard.parseConstellation(localJSONObject9, true));
        }
      }
      else if (("ranklist".equals(localContentRef.refType)) && (localJSONObject8 != null))
      {
        JSONObject localJSONObject9 = localJSONObject8.optJSONObject(localContentRef.refId);
        if ((localJSONObject9 != null) && (!localMap8.containsKey(localContentRef.refId)))
        {
          String str = localContentRef.refId;
          RankCard localRankCard;
          if (localJSONObject9 == null)
          {
            localRankCard = null;
          }
          else
          {
            // Rank cards are built from the common item fields plus their own rank data.
            BaseItem localBaseItem = new BaseItem();
            // Common card fields are filled into a plain BaseItem first, and RankCard then wraps
            // that item.
            BaseItem.fillFromJson(localJSONObject9, localBaseItem);
            localRankCard = new RankCard(localBaseItem);
            // Non-null strings from sub_title are kept in order. A missing or empty array leaves
            // subTitles as an empty list rather than null.
            JSONArray localJSONArray1 = localJSONObject9.optJSONArray("sub_title");
            List<String> localList = new ArrayList<>();
            if ((localJSONArray1 != null) && (localJSONArray1.length() > 0))
            {
              for (int j = 0; j < localJSONArray1.length(); j++)
              {
                String localString = localJSONArray1.optString(j);
                if (localString != null)
                  localList.add(localString);
              }
            }
            localRankCard.subTitles = localList;
            localRankCard.clickUrlLeft = localJSONObject9.optString("click_url_left");
            localRankCard.clickUrlRight = localJSONObject9.optString("click_url_right");
            // Thumbnail.parse returns null when bg_img is absent, so bgImage can be null.
            localRankCard.bgImage = Thumbnail.parse(localJSONObject9.optJSONObject("bg_img"));
            JSONArray localJSONArray2 = localJSONObject9.optJSONArray("ranks");
            // ranks always starts as a fresh list, which is handed to
            // JsonArrayUtil.parseObjectList together with the ranks array and NamedInfo.class.
            localRankCard.ranks = new ArrayList<>();
            JsonArrayUtil.parseObjectList(localJSONArray2, localRankCard.ranks, NamedInfo.class);
          }
          localMap8.put(str, localRankCard);
        }
      }
    }
  }

  /**
   * Reads the array under the given key into refs, taking refId from "id" and refType from "map".
   * Returns null when the object is null or the array is missing or empty; entries that are not
   * objects are skipped. Example: [{"id":"a1","map":"articles"}] gives one ref, which loadCards
   * looks up in the articles section.
   */
  public static List<ContentRef> parseRefs(JSONObject paramJSONObject, String paramString)
  {
    List<ContentRef> localList = null;
    if (paramJSONObject != null)
    {
      JSONArray localJSONArray = paramJSONObject.optJSONArray(paramString);
      if ((localJSONArray != null) && (localJSONArray.length() > 0))
      {
        localList = new ArrayList<>();
        int i = 0;
        while (i < localJSONArray.length())
        {
          JSONObject localJSONObject = localJSONArray.optJSONObject(i);
          if (localJSONObject != null)
          {
            ContentRef localContentRef = new ContentRef();
            localContentRef.refId = localJSONObject.optString("id");
            localContentRef.refType = localJSONObject.optString("map");
            localList.add(localContentRef);
          }
          i += 1;
        }
      }
    }
    return localList;
  }

  /**
   * Lazily creates the articles map. Every call returns the same instance, so callers and
   * loadCards share it.
   */
  public final Map<String, ArticleItem> articles()
  {
    if (this.mInnerArticles == null)
      this.mInnerArticles = new HashMap();
    return this.mInnerArticles;
  }

  /**
   * Same lazy pattern as articles(), for constellation cards.
   */
  public final Map<String, ConstellationCard> constellations()
  {
    if (this.mConstellationMap == null)
      this.mConstellationMap = new HashMap();
    return this.mConstellationMap;
  }

  /**
   * Builds a new list, never null, from the main references and then the extra ones, skipping null
   * entries. Duplicates are kept: if both lists name the same article, its id appears twice.
   */
  public final List<String> collectNames()
  {
    List<ContentRef> localList1 = this.mainRefs;
    ArrayList<String> localArrayList = new ArrayList<>();
    if ((localList1 != null) && (localList1.size() > 0))
    {
      Map<String, CardGroup> localMap = specials();
      for (ContentRef localContentRef : localList1)
      {
        if (localContentRef != null)
          addName(localContentRef.refType, localContentRef.refId, localMap, localArrayList);
      }
    }
    List<ContentRef> localList2 = this.extraRefs;
    if ((localList2 != null) && (localList2.size() > 0))
    {
      Map<String, CardGroup> localMap = specials();
      for (ContentRef localContentRef : localList2)
      {
        if (localContentRef != null)
          addName(localContentRef.refType, localContentRef.refId, localMap, localArrayList);
      }
    }
    return localArrayList;
  }

  // Direct content refs add their own id; specials add the ids of the items they group.
  private static void addName(String paramString1, String paramString2, Map<String, CardGroup> paramMap, ArrayList<String> paramArrayList)
  {
    // Articles, sportlives, topics and stocks refs add their refId when it is non-empty. Specials
    // are expanded only through a group already in the map, adding each non-null card's id as is.
    // Any other type, such as wemedias, constellations or ranklist, adds nothing. Example:
    // articles:a1, specials:s1 holding cards c1 and c2, and wemedias:w1 give [a1, c1, c2].
    if ((!"articles".equals(paramString1)) && (!"sportlives".equals(paramString1)) && (!"topics".equals(paramString1)) && (!"stocks".equals(paramString1)))
    {
      if (("specials".equals(paramString1)) && (paramMap != null) && (paramMap.size() > 0))
      {
        CardGroup localCardGroup = paramMap.get(paramString2);
        if (localCardGroup != null)
        {
          List<BaseItem> localList = localCardGroup.cards;
          if ((localList != null) && (localList.size() > 0))
          {
            for (BaseItem localBaseItem : localList)
            {
              if (localBaseItem != null)
                paramArrayList.add(localBaseItem.id);
            }
          }
        }
      }
    }
    else if (!TextUtils.isEmpty(paramString2))
    {
      paramArrayList.add(paramString2);
    }
  }

  /**
   * Same lazy pattern as articles(), for rank cards.
   */
  public final Map<String, RankCard> rankLists()
  {
    if (this.mInnerRankList == null)
      this.mInnerRankList = new HashMap();
    return this.mInnerRankList;
  }

  /**
   * Same lazy pattern as articles(); collectNames reads this map to expand specials.
   */
  public final Map<String, CardGroup> specials()
  {
    if (this.mInnerSpecials == null)
      this.mInnerSpecials = new HashMap();
    return this.mInnerSpecials;
  }

  /**
   * Same lazy pattern as articles(), for sport-live game lists.
   */
  public final Map<String, GameList> sportLives()
  {
    if (this.mInnerSports == null)
      this.mInnerSports = new HashMap();
    return this.mInnerSports;
  }

  /**
   * Same lazy pattern as articles(), for stock lists.
   */
  public final Map<String, StockList> stocks()
  {
    if (this.mInnerStocks == null)
      this.mInnerStocks = new HashMap();
    return this.mInnerStocks;
  }

  /**
   * Same lazy pattern as articles(), for vote topics.
   */
  public final Map<String, VoteTopic> topics()
  {
    if (this.mInnerTopics == null)
      this.mInnerTopics = new HashMap();
    return this.mInnerTopics;
  }

  /**
   * Counts references, not parsed cards, with a null list counting as zero; 3 main refs and null
   * extra refs give 3.
   */
  public final int totalCount()
  {
    int j = 0;
    int i;
    if (this.mainRefs != null)
      i = this.mainRefs.size();
    else
      i = 0;
    i += 0;
    return i + (this.extraRefs != null ? this.extraRefs.size() : j);
  }

  /**
   * Same lazy pattern as articles(), for wemedia update cards.
   */
  public final Map<String, WemediaUpdateCard> wemedias()
  {
    if (this.mInnerWemedias == null)
      this.mInnerWemedias = new HashMap();
    return this.mInnerWemedias;
  }
}
