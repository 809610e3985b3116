/*
 * One feed reference: an item id plus the section key that holds it.
 */
package com.MelvaLor.mini.infoflow.feed.model;

public final class ContentRef
{
  public String refId;
  public String refType;
}
