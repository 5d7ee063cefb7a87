package com.radaee;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int bar=0x7f040001;
        public static final int canvas=0x7f040000;
    }
    public static final class drawable {
        public static final int busy=0x7f020000;
        public static final int darkdenim3=0x7f020001;
        public static final int ic_openinwindow=0x7f020002;
        public static final int page_num=0x7f020003;
        public static final int slider=0x7f020004;
        public static final int tiled_background=0x7f020005;
    }
    public static final class id {
        public static final int openInWindowButton=0x7f070002;
        public static final int switcher=0x7f070000;
        public static final int topBar=0x7f070001;
    }
    public static final class layout {
        public static final int buttons=0x7f030000;
    }
    public static final class string {
        public static final int adobe_not_installed=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int cancel=0x7f050006;
        public static final int enter_password=0x7f05000c;
        public static final int install=0x7f050002;
        public static final int link_control=0x7f05000e;
        public static final int no_media_hint=0x7f050004;
        public static final int no_media_warning=0x7f050003;
        public static final int open_failed=0x7f050005;
        public static final int open_in_window=0x7f050009;
        public static final int outline_title=0x7f05000b;
        public static final int picker_title=0x7f05000a;
        public static final int search_backwards=0x7f050007;
        public static final int search_forwards=0x7f050008;
        public static final int text_not_found=0x7f05000d;
    }
    public static final class style {
        public static final int Theme_NoBackground_NoTitle=0x7f060000;
    }
}
