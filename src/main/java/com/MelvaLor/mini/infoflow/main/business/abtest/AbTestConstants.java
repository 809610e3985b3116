package com.MelvaLor.mini.infoflow.main.business.abtest;

/**
 * The buckets AbTestBucket gives: NONE outside the running test, GROUP_A and GROUP_B inside it.
 * A feature under test is off in BUCKET_DISABLED, the control group.
 */
public final class AbTestConstants {
    public static final int NONE = 1;
    public static final int GROUP_A = 2;
    public static final int GROUP_B = 3;
    /**
     * The control group is GROUP_B, so checking for BUCKET_DISABLED is checking for 3.
     */
    public static final int BUCKET_DISABLED = GROUP_B;

    private AbTestConstants() {
    }
}
