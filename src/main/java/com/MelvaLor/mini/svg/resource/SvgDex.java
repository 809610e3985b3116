/*
 * Maps a slot index to its resource key maps. Index 0 returns ResourceKeys.getMaps(); every other
 * index returns null.
 */
package com.MelvaLor.mini.svg.resource;

import com.MelvaLor.mini.svg.resource.icons.ResourceKeys;

import java.util.HashMap;

public final class SvgDex {
    public static HashMap<String, String>[] getSlots(int index) {
        switch (index) {
            case 0:
                return ResourceKeys.getMaps();
        }
        return null;
    }
}
