/*
 * Stand-in: the vendor's tags that mark a dialog's positive and negative buttons, written from
 * their caller (TwoLineDialog).
 */
package com.ucweb.common.util.ui;

public final class DialogButtonTags {
    public static final String POSITIVE = "positive";
    public static final String NEGATIVE = "negative";
}
