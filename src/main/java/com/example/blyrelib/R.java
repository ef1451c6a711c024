package com.example.blyrelib;

public final class R {
	public static final class anim {
		public static final int imgrotate = 2130771994;
	}

	public static final class color {
		public static final int bg = 2131034148;
		public static final int gray = 2131034205;
		public static final int hb_bg = 2131034216;
		public static final int hb_ecg = 2131034217;
		public static final int hb_text_blue_color = 2131034218;
		public static final int hb_text_color = 2131034219;
		public static final int province_line_border = 2131034282;
		public static final int tab_gray = 2131034302;
		public static final int text_a = 2131034304;
		public static final int text_b = 2131034305;
		public static final int transparent = 2131034317;
		public static final int white = 2131034345;
		public static final int white50 = 2131034346;
	}

	public static final class drawable {
		public static final int alarm_back = 2131165261;
		public static final int black = 2131165280;
		public static final int black50 = 2131165281;

		public static final int close = 2131165300;

		public static final int hb_back = 2131165377;

		public static final int shape_button_blue = 2131165559;
		public static final int shape_button_green = 2131165561;
		public static final int shape_button_red = 2131165562;
		public static final int shape_toast_black = 2131165569;
		public static final int white = 2131165608;
		public static final int yre_1 = 2131165612;
		public static final int yre_2 = 2131165613;
		public static final int yre_3 = 2131165614;
		public static final int yre_4 = 2131165615;
		public static final int yre_5 = 2131165616;
		public static final int yre_bg = 2131165617;
		public static final int yre_bt_img = 2131165618;
		public static final int yre_bt_timeout_img = 2131165619;
		public static final int yre_btconnected_img = 2131165620;
		public static final int yre_btdis_img = 2131165621;
		public static final int yre_btscanning_img = 2131165622;
		public static final int yre_button_dis_onclick = 2131165623;
		public static final int yre_inspecting_img = 2131165624;
	}

	public static final class id {
		public static final int exit = 2131231133;

		public static final int inspecting_gif = 2131231381;

		public static final int layout = 2131231437;

		public static final int start_btn = 2131231760;

		public static final int text = 2131231781;

		public static final int view = 2131231928;
		public static final int view1 = 2131231929;
		public static final int view2 = 2131231930;
		public static final int view3 = 2131231931;
		
		public static final int yre_back_img = 2131231967;
		public static final int yre_img = 2131231968;
		public static final int yre_layout = 2131231969;
		public static final int yre_linear = 2131231970;
		public static final int yre_relative = 2131231971;
		public static final int yre_result_text = 2131231972;
		public static final int yre_text = 2131231973;
		public static final int yre_title = 2131231974;
		public static final int yred_result_text = 2131231975;
		
	}

	public static final class layout {
		public static final int toast_layout = 2131362025;
		public static final int yre_layout = 2131362035;
		public static final int yre_layout_hd = 2131362036;
	}

	public static final class raw {
		public static final int yre_inspecting_gif = 2131558405;
	}

	public static final class string {
		public static final int app_name = 2131623973;
	}

	public static final class style {
		public static final int CustomDialog = 2131689642;
		public static final int Dialog = 2131689648;
		public static final int DialogActivity = 2131689649;
		public static final int FullDialog = 2131689651;
		public static final int activitydialog = 2131689872;
	}
}
