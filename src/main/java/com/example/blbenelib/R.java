package com.example.blbenelib;

public final class R {
    public static final class anim {
        public static final int imgrotate = 0x7f01001a;
    }
    public static final class color {
        public static final int bg = 0x7f050024;
        public static final int gray = 0x7f05005d;
        public static final int hb_bg = 0x7f050068;
        public static final int hb_ecg = 0x7f050069;
        public static final int hb_text_blue_color = 0x7f05006a;
        public static final int hb_text_color = 0x7f05006b;
        public static final int province_line_border = 0x7f0500aa;
        public static final int tab_gray = 0x7f0500be;
        public static final int text_a = 0x7f0500c0;
        public static final int text_b = 0x7f0500c1;
        public static final int transparent = 0x7f0500cd;
        public static final int white = 0x7f0500e9;
        public static final int white50 = 0x7f0500ea;
    }
    public static final class drawable {
        public static final int bene_1 = 0x7f070055;
        public static final int bene_2 = 0x7f070056;
        public static final int bene_3 = 0x7f070057;
        public static final int bene_4 = 0x7f070058;
        public static final int bene_btconnected_img = 0x7f070059;
        public static final int bene_btdis_img = 0x7f07005a;
        public static final int bene_bttimeout_img = 0x7f07005b;
        public static final int bene_chol_result_img = 0x7f07005c;
        public static final int bene_glu_result_img = 0x7f07005d;
        public static final int bene_inspecting_img = 0x7f07005e;
        public static final int bene_ua_result_img = 0x7f07005f;
        public static final int black = 0x7f070060;
        public static final int black50 = 0x7f070061;
        public static final int close = 0x7f070074;
        public static final int hb_back = 0x7f0700c1;
        public static final int shape_button_blue = 0x7f070177;
        public static final int shape_button_green = 0x7f070179;
        public static final int shape_button_red = 0x7f07017a;
        public static final int white = 0x7f0701a8;
        public static final int yre_bt_img = 0x7f0701b2;
        public static final int yre_btscanning_img = 0x7f0701b6;
        public static final int yre_button_dis_onclick = 0x7f0701b7;
    }
    public static final class id {
        public static final int bene_back_img = 0x7f0800fa;
        public static final int bene_common_data = 0x7f0800fb;
        public static final int bene_common_tv = 0x7f0800fc;
        public static final int bene_img = 0x7f0800fd;
        public static final int bene_layout = 0x7f0800fe;
        public static final int bene_linear = 0x7f0800ff;
        public static final int bene_relative = 0x7f080100;
        public static final int bene_text = 0x7f080101;
        public static final int bene_title = 0x7f080102;
        public static final int exit = 0x7f08019d;
        public static final int inspecting_gif = 0x7f080295;
        public static final int relative = 0x7f0803da;
        public static final int start_btn = 0x7f080410;
        public static final int view = 0x7f0804b8;
        public static final int view1 = 0x7f0804b9;
        public static final int view2 = 0x7f0804ba;
    }
    public static final class layout {
        public static final int bene_layout = 0x7f0a0063;
        public static final int bene_layout_hd = 0x7f0a0064;
    }
    public static final class raw {
        public static final int yre_inspecting_gif = 0x7f0d0005;
    }
    public static final class string {
        public static final int app_name = 0x7f0e0025;
    }
    public static final class style {
        public static final int CustomDialog = 0x7f0f00aa;
        public static final int Dialog = 0x7f0f00b0;
        public static final int DialogActivity = 0x7f0f00b1;
        public static final int FullDialog = 0x7f0f00b3;
        public static final int activitydialog = 0x7f0f0190;
    }
}
