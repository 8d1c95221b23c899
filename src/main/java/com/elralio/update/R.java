package com.elralio.update;

public final class R {
    public static final class drawable {
        public static final int elralio_update_btn_foucsed=0x7f02002e;
        public static final int elralio_update_btn_normal=0x7f02002f;
        public static final int elralio_update_btn_selector=0x7f020030;
        public static final int ic_launcher1=0x7f020032;
        public static final int shape=0x7f020040;
    }
    public static final class id {
        public static final int elralio_btn_cancel=0x7f080043;
        public static final int elralio_btn_ok=0x7f080044;
        public static final int elralio_iv_icon=0x7f080040;
        public static final int elralio_rl_dialog=0x7f08003f;
        public static final int elralio_rl_window=0x7f08003e;
        public static final int elralio_tv_divideLineUp=0x7f080042;
        public static final int elralio_tv_mainTitle=0x7f080041;
        public static final int elralio_tv_upgradatingDetail=0x7f080045;
    }
    public static final class layout {
        public static final int elralio_update=0x7f030016;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
