package com.ucweb.share.target;

/**
 * Kinds of shared content; 0 is no kind, which ShareContent.build() refuses.
 */
public final class ShareType {
	/**
	 * Values start at 1, so the default int 0 stays no kind.
	 */
	public static final int WEBPAGE = 1;
	public static final int LINK = 2;
	public static final int IMAGE = 3;
	public static final int VIDEO = 4;
	public static final int TEXT = 5;
}
