package com.calrivan.islandoasis.lwp.free;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int black_umbrella=0x7f020001;
        public static final int darkness=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int imageview=0x7f020004;
        public static final int io=0x7f020005;
        public static final int moon=0x7f020006;
        public static final int q0=0x7f020007;
        public static final int q1=0x7f020008;
        public static final int q10=0x7f020009;
        public static final int q11=0x7f02000a;
        public static final int q12=0x7f02000b;
        public static final int q13=0x7f02000c;
        public static final int q14=0x7f02000d;
        public static final int q15=0x7f02000e;
        public static final int q16=0x7f02000f;
        public static final int q17=0x7f020010;
        public static final int q18=0x7f020011;
        public static final int q19=0x7f020012;
        public static final int q2=0x7f020013;
        public static final int q3=0x7f020014;
        public static final int q4=0x7f020015;
        public static final int q5=0x7f020016;
        public static final int q6=0x7f020017;
        public static final int q7=0x7f020018;
        public static final int q8=0x7f020019;
        public static final int q9=0x7f02001a;
        public static final int tan_umbrella=0x7f02001b;
    }
    public static final class id {
        public static final int Button01=0x7f070005;
        public static final int Button02=0x7f070004;
        public static final int ImageView01=0x7f070000;
        public static final int ScrollView01=0x7f070002;
        public static final int TextView01=0x7f070003;
        public static final int TextView12=0x7f070001;
    }
    public static final class layout {
        public static final int dialog=0x7f030000;
    }
    public static final class string {
        public static final int about_summary=0x7f050008;
        public static final int add_this_item=0x7f05000c;
        public static final int app_name=0x7f050000;
        public static final int app_version=0x7f050002;
        public static final int description=0x7f050003;
        public static final int go_website=0x7f05000a;
        public static final int lots_of_text=0x7f05000d;
        public static final int preference_fps_summary=0x7f050005;
        public static final int preference_fps_title=0x7f050004;
        public static final int preference_pause_summary=0x7f050007;
        public static final int preference_pause_title=0x7f050006;
        public static final int settings_title=0x7f050001;
        public static final int visit_website=0x7f050009;
        public static final int website=0x7f05000b;
    }
    public static final class style {
        public static final int MyTheme=0x7f060000;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
