package com.MelvaLor.mini.infoflow.main.base.ad;

/**
 * Plain holder for the feed's request and traffic counters; every field starts at zero.
 */
public final class ViewMetrics {
    public int reqCardNum;
    public int visibleImageCount;
    public int backgroundImageCount;
    public float scrollSpeed;
    public float visibleImageKb;
    public float backgroundImageKb;

    public ViewMetrics() {
        this.reqCardNum = 0;
        this.visibleImageCount = 0;
        this.backgroundImageCount = 0;
        this.scrollSpeed = 0.0f;
        this.visibleImageKb = 0.0f;
        this.backgroundImageKb = 0.0f;
    }
}
