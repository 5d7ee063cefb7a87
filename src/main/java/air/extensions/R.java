package air.extensions;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int pause_icon=0x7f020001;
        public static final int play_icon=0x7f020002;
    }
    public static final class id {
        public static final int RelativeLayout=0x7f050000;
        public static final int TextView01=0x7f050001;
        public static final int TextView02=0x7f050002;
        public static final int TextView03=0x7f050003;
        public static final int TextView04=0x7f050004;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
