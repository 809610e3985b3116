/*
 * Single-method contract for objects that can report a list of tag strings.
 */
package com.MelvaLor.mini.infoflow.article;

import java.util.List;

public interface TagSource {
    List<String> getTags();
}
