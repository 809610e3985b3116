package com.MelvaLor.mini.infoflow.card.model;

/**
 * Plain holder for a comment author's display name and avatar image.
 */
public final class Author {
    public String nickname;
    public String faceImage;
}
