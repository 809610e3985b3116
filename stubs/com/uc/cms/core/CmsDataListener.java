/*
 * Stand-in: the vendor CMS client's callback for pushed config data.
 */
package com.uc.cms.core;

import com.uc.cms.model.CmsData;

public interface CmsDataListener {
    void onDataChanged(String key, CmsData data);
}
