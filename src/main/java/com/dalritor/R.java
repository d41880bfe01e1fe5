package com.dalritor;

public final class R {
    private  R() {}

    public static final class drawable {
        private drawable() {}

        public static int cx_pusttoast_style = 2131230880;
    }

    public static final class id {
        private  id() {}

        public static int cx_zccontent_tv = 2131296567;
    }

    public static final class layout {
        private  layout() {}

        public static int cx_zcnotification_layout = 2131492950;
    }
}
