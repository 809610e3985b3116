/*
 * Creates one RuleRegistry when the class loads and returns that same instance on every call.
 */
package com.MelvaLor.mini.infoflow.rules;

public final class RuleRegistryHolder {

  private static RuleRegistry instance = new RuleRegistry((byte) 0);

  public static RuleRegistry getInstance() {
    return instance;
  }
}
