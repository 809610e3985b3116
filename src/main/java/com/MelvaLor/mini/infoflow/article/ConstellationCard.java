/*
 * Wraps a feed-model ConstellationCard item and exposes its fields: sign name, birth date, index
 * and love star ratings, content text, home and more-info links, icon and background thumbnail.
 * readFromCache and writeTo move these fields through the ChannelConfig settings under matching
 * keys, and writeTo tags the record as type 10. parse builds or refreshes a card from a JSON
 * response whose message is "ok" and whose payload sits under "data". Every accessor casts the
 * shared data field, so data must stay a feed-model ConstellationCard for the life of the card.
 */
package com.MelvaLor.mini.infoflow.article;

import org.json.JSONObject;

import com.MelvaLor.mini.infoflow.data.converter.JsonArrayUtil;
import com.MelvaLor.mini.infoflow.flow.json.ChannelConfig;
import com.MelvaLor.mini.infoflow.feed.model.Thumbnail;
import com.MelvaLor.mini.infoflow.feed.model.item.BaseItem;

public final class ConstellationCard extends com.MelvaLor.mini.infoflow.article.FeedItemCard
{

    public ConstellationCard()
    {
        // Supplies an empty constellation item, so the casts below hold from the start.
        this(new com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard());
    }

    public ConstellationCard(com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard feeditem)
    {
        super(feeditem);
    }

    /**
     * Narrows the inherited result to the constellation item. It throws ClassCastException if data
     * was replaced with an item of another type, for example through applyPendingData.
     */
    @Override
    public final BaseItem getData()
    {
        return (com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data;
    }

    public final com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard getConstellation()
    {
        return (com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data;
    }

    /**
     * Returns the 1-based position of the item's name in signNames. For example, a name equal to
     * signNames[2] gives 3, and a name that matches none of the first twelve entries gives -1.
     */
    public final int getConstellationIndex()
    {
        int i;
        // The bound is fixed at 12, so signNames must hold at least 12 entries, or the loop throws
        // ArrayIndexOutOfBoundsException before it finds a match.
        for(i = 0; i < 12; i++)
            if(com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard.signNames[i].equals(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).name))
                return i + 1;

        return -1;
    }

    public final String getName()
    {
        return ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).name;
    }

    public final void setName(String s)
    {
        ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).name = s;
    }

    public final String getBirthDate()
    {
        return ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).birthDate;
    }

    public final String getMoreUrlDesc()
    {
        return ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).hyperlinkUrlDesc;
    }

    public final String getMoreUrl()
    {
        return ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).hyperlinkUrl;
    }

    public final Thumbnail getBgImage()
    {
        return ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).backgroundImage;
    }

    /**
     * Base fields are loaded first, then each constellation field from the settings. bg_img is a
     * nested JSON object converted to a Thumbnail, and every key must stay in step with writeTo.
     */
    @Override
    public final void readFromCache(ChannelConfig channelconfig)
    {
        super.readFromCache(channelconfig);
        setName(channelconfig.getSettings().getString("name"));
        String s = channelconfig.getSettings().getString("birth_date");
        ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).birthDate = s;
        int i = channelconfig.getSettings().getInt("index_star");
        ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).indexStar = i;
        i = channelconfig.getSettings().getInt("love_star");
        ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).loveStar = i;
        s = channelconfig.getSettings().getString("index_content");
        ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).indexContent = s;
        s = channelconfig.getSettings().getString("home_url");
        ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).homeUrl = s;
        s = channelconfig.getSettings().getString("more_url_desc");
        ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).hyperlinkUrlDesc = s;
        s = channelconfig.getSettings().getString("more_url");
        ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).hyperlinkUrl = s;
        s = channelconfig.getSettings().getString("icon");
        ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).iconUrl = s;
        Thumbnail thumbnail = (Thumbnail)JsonArrayUtil.parseObject(channelconfig.getSettings().getObject("bg_img"), Thumbnail.class);
        ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).backgroundImage = thumbnail;
    }

    @Override
    public final void writeTo(ChannelConfig channelconfig)
    {
        super.writeTo(channelconfig);
        // Type 10 is set after super.writeTo, so it is the value the record keeps.
        channelconfig.type = 10;
        channelconfig.putSetting("name", ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).name);
        channelconfig.putSetting("birth_date", ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).birthDate);
        channelconfig.putSetting("index_star", Integer.valueOf(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).indexStar));
        channelconfig.putSetting("love_star", Integer.valueOf(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).loveStar));
        channelconfig.putSetting("index_content", ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).indexContent);
        channelconfig.putSetting("home_url", ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).homeUrl);
        channelconfig.putSetting("more_url_desc", ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).hyperlinkUrlDesc);
        channelconfig.putSetting("more_url", ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).hyperlinkUrl);
        channelconfig.putSetting("icon", ((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).iconUrl);
        // The thumbnail goes in as a JSON object, the form readFromCache parses back.
        channelconfig.putSetting("bg_img", JsonArrayUtil.toJsonObject(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).backgroundImage));
    }

    /**
     * Lists every model field for logging; the background image is appended through its own
     * toString.
     */
    @Override
    public final String toString()
    {
        return (new StringBuilder()).append("Constellation [name=").append(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).name).append(", date=").append(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).birthDate).append(", indexStar=").append(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).indexStar).append(", loveStar=").append(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).loveStar).append(", content=").append(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).indexContent).append(", homeUrl=").append(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).homeUrl).append(", moreDesc=").append(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).hyperlinkUrlDesc).append(", moreUrl=").append(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).hyperlinkUrl).append(", iconImageUrl=").append(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).iconUrl).append(", bgImageUrl=").append(((com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)data).backgroundImage).append("]").toString();
    }

    /**
     * Returns null when the response is null, when its message is not exactly "ok", or when it has
     * no "data" object. For example, {"message":"ok","data":{...}} yields a card, while
     * {"message":"error"} yields null.
     */
    public static ConstellationCard parse(JSONObject jsonobject, ConstellationCard constellationcard)
    {
        if(jsonobject == null || !"ok".equals(jsonobject.optString("message")))
            return null;
        jsonobject = jsonobject.optJSONObject("data");
        if(jsonobject == null)
            return null;
        // With an existing card, its current item is passed to the three-argument
        // parseConstellation, the result replaces data on that same card, and that card is
        // returned. Otherwise a new card wraps a freshly parsed item.
        if(constellationcard != null)
        {
            constellationcard.data = com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard.parseConstellation(jsonobject, false, (com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard)constellationcard.data);
            return constellationcard;
        } else
        {
            com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard constellation = com.MelvaLor.mini.infoflow.feed.model.item.ConstellationCard.parseConstellation(jsonobject, false);
            return new ConstellationCard(constellation);
        }
    }
}
