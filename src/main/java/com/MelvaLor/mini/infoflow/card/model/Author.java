package com.MelvaLor.mini.infoflow.card.model;

/**
 * Plain holder for a comment author's display name, avatar image and city.
 */
public final class Author {
    public String nickname;
    public String faceImage;
    public String city;
}
