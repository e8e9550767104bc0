package com.baidu.bdgamesdk.demo;

public final class R {
    public static final class anim {
        public static final int zhibo_dialog_enter = 0x7f040000;
        public static final int zhibo_dialog_exit = 0x7f040001;
    }
    public static final class attr {
        public static final int border_inside_color = 0x7f010001;
        public static final int border_outside_color = 0x7f010002;
        public static final int border_thickness = 0x7f010000;
    }
    public static final class drawable {
        public static final int bg_oval_white = 0x7f020000;
        public static final int bg_popwin_white = 0x7f020001;
        public static final int icon = 0x7f020002;
        public static final int shape_qianming = 0x7f020003;
        public static final int shape_zise_buttom = 0x7f020004;
        public static final int zhibo_default = 0x7f020005;
        public static final int zhibo_men = 0x7f020006;
        public static final int zhibo_women = 0x7f020007;
    }
    public static final class id {
        public static final int ImageView_top = 0x7f080007;
        public static final int ImageView_top_head = 0x7f080008;
        public static final int btn_send = 0x7f080002;
        public static final int dizhi_linerar1 = 0x7f080014;
        public static final int ed_main = 0x7f080001;
        public static final int geren_location = 0x7f080015;
        public static final int image_level_recive = 0x7f080013;
        public static final int image_level_send = 0x7f080011;
        public static final int iv_anchor_status = 0x7f080006;
        public static final int iv_receive = 0x7f080012;
        public static final int iv_send = 0x7f080010;
        public static final int line_aite = 0x7f080020;
        public static final int line_more = 0x7f080023;
        public static final int linearLayout = 0x7f080017;
        public static final int linear_user = 0x7f08001a;
        public static final int ll_edit = 0x7f080000;
        public static final int ll_follow = 0x7f08001c;
        public static final int ll_guan_li = 0x7f08001b;
        public static final int ll_liwu = 0x7f08001e;
        public static final int ll_more = 0x7f080024;
        public static final int ll_talktohe = 0x7f080021;
        public static final int pop_content = 0x7f080005;
        public static final int rela_pop_out = 0x7f080004;
        public static final int tupian_linearlayout = 0x7f080009;
        public static final int tv_attention = 0x7f08001d;
        public static final int tv_fensi = 0x7f080019;
        public static final int tv_follow = 0x7f080018;
        public static final int tv_liwu = 0x7f08001f;
        public static final int tv_more = 0x7f080025;
        public static final int tv_nickname = 0x7f08000a;
        public static final int tv_qianming_dia = 0x7f080016;
        public static final int tv_talktohe = 0x7f080022;
        public static final int tv_title = 0x7f080003;
        public static final int zhibo_guanli = 0x7f08000c;
        public static final int zhibo_guizu = 0x7f08000d;
        public static final int zhibo_lianghao = 0x7f08000e;
        public static final int zhibo_sex = 0x7f08000b;
        public static final int zhibo_xiaoshou = 0x7f08000f;
    }
    public static final class layout {
        public static final int edit_wrap = 0x7f030000;
        public static final int zhibo_anchor_dialog_new = 0x7f030001;
    }
    public static final class raw {
        public static final int pubkeynew = 0x7f050000;
        public static final int zhibo_default = 0x7f050001;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int t = 0x7f060001;
    }
    public static final class style {
        public static final int PhotoDialog = 0x7f070000;
        public static final int mystyle = 0x7f070001;
    }
    public static final class styleable {
        public static final int[] roundedimageview = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int roundedimageview_border_inside_color = 1;
        public static final int roundedimageview_border_outside_color = 2;
        public static final int roundedimageview_border_thickness = 0;
    }
}
