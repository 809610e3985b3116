package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The current codes of a controller's status types and its rules: each rule gives a value to view
 * ids when every type's code has a bit in the rule's mask for that type. refresh() tells the
 * listener, for each id, the value of the first rule that matches.
 */
public final class StateTable<T> {
    static final class Rule<T> {
        final int[] ids;
        final int[] masks;
        final T value;

        Rule(int[] ids, int[] masks, T value) {
            this.ids = ids;
            this.masks = masks;
            this.value = value;
        }
    }

    public final List<StateEntry> entries = new ArrayList<>();
    final List<Rule<T>> rules = new ArrayList<>();
    ControlEventListener listener;

    /** Flag codes are positive bits; 0 and below mean unknown. */
    public static boolean isValidCode(int code) {
        return code > 0;
    }

    public final void refresh() {
        // Without a listener nothing is computed.
        if (listener == null) {
            return;
        }
        // An id gets only the first matching rule's value, so rule order is priority. Ids no rule
        // matches get no call.
        List<Integer> done = new ArrayList<>();
        for (Rule<T> rule : rules) {
            if (!matches(rule)) {
                continue;
            }
            for (int id : rule.ids) {
                if (!done.contains(id)) {
                    done.add(id);
                    listener.onEvent(id, rule.value);
                }
            }
        }
    }

    private boolean matches(Rule<T> rule) {
        // A rule with more masks than registered types never matches. Fewer masks leave the later
        // types unchecked.
        if (rule.masks.length > entries.size()) {
            return false;
        }
        for (int i = 0; i < rule.masks.length; i++) {
            // For example, code 2 (Playing) against mask 6 (Playing or Paused) matches; code 0
            // matches nothing.
            if ((entries.get(i).code & rule.masks[i]) == 0) {
                return false;
            }
        }
        return true;
    }
}
