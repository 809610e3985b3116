/*
 * Stand-in: the share SDK's record of one share, with the two fields the share statistics read.
 */
package com.ucweb.share.data;

public final class ShareData {
    public String shareType;
    public String shareFrom;
}
