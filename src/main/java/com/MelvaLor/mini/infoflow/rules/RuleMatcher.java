package com.MelvaLor.mini.infoflow.rules;

import com.MelvaLor.mini.infoflow.data.net.base.LoadType;

/**
 * Maps a load type to a RuleResult.
 */
public interface RuleMatcher {
    RuleResult match(LoadType loadType);
}
