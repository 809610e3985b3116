package com.MelvaLor.mini.infoflow.main.base.ad;

/**
 * Plain holder for list scroll metrics; every field starts at zero.
 */
public final class ViewMetrics {
    public int firstVisible;
    public int lastVisible;
    public int totalCount;
    public float scrollSpeed;
    public float velocity;
    public float offset;

    public ViewMetrics() {
        this.firstVisible = 0;
        this.lastVisible = 0;
        this.totalCount = 0;
        this.scrollSpeed = 0.0f;
        this.velocity = 0.0f;
        this.offset = 0.0f;
    }
}
