package com.MelvaLor.mini.infoflow.framework.ui.widget.e;

import android.widget.BaseAdapter;

/**
 * The rows of a NoniusListView; the index strip's entries carry the row positions as their tags.
 */
public abstract class NoniusListAdapter extends BaseAdapter {
}
