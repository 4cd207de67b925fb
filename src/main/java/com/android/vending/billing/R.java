package com.android.vending.billing;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f08006a;
    }
    public static final class string {
        public static final int app_name=0x7f0e0033;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0f0007;
        public static final int AppTheme=0x7f0f0008;
    }
}
