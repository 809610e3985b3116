package com.MelvaLor.mini.infoflow.rules;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a public, mutable list of rule matchers, empty when created.
 */
public final class RuleRegistry {
  public List<RuleMatcher> rules = new ArrayList<>();

  RuleRegistry(byte unused) {
    this();
  }

  private RuleRegistry() {}
}
