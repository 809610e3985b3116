package com.MelvaLor.mini.infoflow.main.base.ad;

public final class ReporterHolder {
    private static final CommentStat instance;

    static {
        instance = new CommentStat();
    }

    public static CommentStat getInstance() {
        return instance;
    }
}
