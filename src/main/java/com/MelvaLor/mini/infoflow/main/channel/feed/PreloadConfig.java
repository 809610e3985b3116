/*
 * Plain holder of preload settings, each a public mutable field with a default value that callers
 * read and overwrite directly.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

public final class PreloadConfig {
   public long delayMillis = 100L;
   public boolean enabled = true;
   public String mode = "multiple";
   public int startIndex = 0;
   public String prefix = "";
   public String suffix = "";
   public int maxPreloads = -1;
   public String pageUrl;
   public boolean reverse = false;
   public int position = -1;
   public boolean loaded = false;
   public boolean paused = false;
}
