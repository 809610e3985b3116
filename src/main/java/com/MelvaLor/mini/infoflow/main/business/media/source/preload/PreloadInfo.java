/*
 * Mutable description of a video to preload, read by PreloadScheduler; needsVps and canPreload
 * default to true.
 */
package com.MelvaLor.mini.infoflow.main.business.media.source.preload;

public final class PreloadInfo {
   public String pageUrl = null;
   public String videoUri = null;
   public String articleId = null;
   public String videoTitle = null;
   public String format = null;
   public String source = null;
   public boolean needsVps = true;
   public boolean canPreload = true;

   /**
    * Produces "[pageUrl: X, videoUri: Y, articleId: Z]"; null fields print as null and the other
    * fields are left out.
    */
   @Override
   public final String toString() {
      StringBuilder pagePart = new StringBuilder((new StringBuilder("pageUrl: ")).append(this.pageUrl).append(", ").toString());
      StringBuilder uriPart = new StringBuilder((new StringBuilder("videoUri: ")).append(this.videoUri).append(", ").toString());
      String idPart = (new StringBuilder("articleId: ")).append(this.articleId).toString();
      return (new StringBuilder((new StringBuilder("[")).append(pagePart.append(uriPart.append(idPart).toString()).toString()).toString())).append("]").toString();
   }
}
