package com.MelvaLor.mini.infoflow.article;

/**
 * Industry and ad-source labels of an ad, kept inside AdContentInfo.
 */
public final class IndustryInfo {
    /**
     * All fields stay null until set; nothing here fills or checks them.
     */
    public String industry1;
    public String industry2;
    public String industry1Description;
    public String industry2Description;
    public String adId;
    public String dspId;
    public String actionType;
    public String adSource;
    public String adSourceDescription;
    public String dmpId;
}
