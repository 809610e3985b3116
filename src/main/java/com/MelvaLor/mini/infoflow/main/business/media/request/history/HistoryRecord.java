package com.MelvaLor.mini.infoflow.main.business.media.request.history;

/**
 * One played video of the play history.
 */
public final class HistoryRecord {
    /**
     * HistoryStore matches records by pageUrl alone; a null pageUrl never matches any record.
     */
    public String pageUrl;
    public String articleId;
    public String title;
    public String umsId;
    public String ztvId;
}
