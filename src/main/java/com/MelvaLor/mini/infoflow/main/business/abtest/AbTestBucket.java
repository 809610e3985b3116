/*
 * Puts the device into A/B test group A or B by hashing the stored utdid, but only for the test id
 * that equals the configured abtest_select_id; any other id, an empty id, or a config value that
 * is empty or "0" gets NONE. The computed bucket is kept in a static field, so later matching
 * calls reuse it while it is non-zero.
 */
package com.MelvaLor.mini.infoflow.main.business.abtest;

import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.MelvaLor.mini.config.AppConfig;
import com.uc.common.util.text.StringUtils;

/**
 * Description : ABTest 分桶类
 */
public final class AbTestBucket {
    /**
     * 缓存当前的分桶值, 0 表示尚未计算
     */
    private static int bucket = 0;


    public static int selectBucket(String abTestId) {
        boolean isAbTest = false;
        if (!StringUtils.isEmpty(abTestId)) {
            String selectId = AbTestConfig.getInstance().getValue("abtest_select_id");
            if (!StringUtils.isEmpty(selectId) && !"0".equals(selectId)) {
                isAbTest = abTestId.equals(selectId);
            }
        }

        if (isAbTest) {
            if (bucket == 0) {
                // 重置 bucket
                bucket = AbTestConstants.NONE;
                String utdid = AppConfig.getString("UBIUtdId");
                if (StringUtils.isNotEmpty(utdid)) {
                    new StringBuilder("utdid hashcode : ").append(utdid.hashCode());
                    // A/B 两桶
                    int hashMod = Math.abs(utdid.hashCode() % 2);
                    if (hashMod == 0) {
                        bucket = AbTestConstants.GROUP_A;
                    } else if (hashMod == 1) {
                        bucket = AbTestConstants.GROUP_B;
                    }
                }
            }
            return bucket;
        } else {
            // 当前的 abTestId 与配置的 abtest_select_id 不一致
            return AbTestConstants.NONE;
        }
    }
}
