/*
 * Holds a target card, an integer level and an enabled flag.
 */
package com.MelvaLor.mini.infoflow.rules;

import com.MelvaLor.mini.infoflow.article.Card;

public final class RuleResult {

  public Card target;
  public int level;
  public boolean enabled;

}
