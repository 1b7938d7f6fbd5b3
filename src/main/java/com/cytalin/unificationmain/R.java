package com.cytalin.unificationmain;

public final class R {
    private R() {
    }

    public static final class drawable {

        public static int drawable_bule_text_bg = 2131231162;

        public static int feiyijiankang = 2131231266;

        public static int student_registry_unopen_icon = 2131231893;

        public static int tab_bar_car_normal = 2131231907;

        public static int tab_bar_car_selected = 2131231908;

        public static int tab_bar_warehouse_normal = 2131231909;

        public static int tab_bar_warehouse_selected = 2131231910;

        private drawable() {
        }

    }

    public static final class id {

        public static int bottem = 2131361976;

        public static int btn_lg_login = 2131362004;

        public static int drawer_layout = 2131362179;

        public static int et_img_code = 2131362253;

        public static int et_login_code = 2131362258;

        public static int et_name_login = 2131362261;

        public static int et_pwd_login = 2131362264;

        public static int et_wx_bind_code = 2131362286;

        public static int et_wx_bind_phone = 2131362287;

        public static int et_wx_bind_realname = 2131362288;

        public static int et_wx_nickname = 2131362289;

        public static int homeBottomView = 2131362516;

        public static int indicatorGroup_lib = 2131362565;

        public static int inputcode_editlinear = 2131362569;

        public static int iv_agree = 2131362597;

        public static int iv_app_icon = 2131362601;

        public static int iv_code_login = 2131362659;

        public static int iv_img_code = 2131362718;

        public static int iv_indicate = 2131362719;

        public static int iv_loading = 2131362728;

        public static int iv_post_selected = 2131362773;

        public static int iv_splash = 2131362839;

        public static int iv_test1 = 2131362859;

        public static int iv_test2 = 2131362860;

        public static int iv_weixin_login = 2131362876;

        public static int iv_wx_icon = 2131362877;

        public static int left_icon = 2131362908;

        public static int linear_actionbar = 2131362930;

        public static int linear_back = 2131362987;

        public static int linear_close = 2131363059;

        public static int linear_img_code = 2131363160;

        public static int linear_register = 2131363296;

        public static int linear_user_xieyi = 2131363436;

        public static int linear_user_zhengce = 2131363437;

        public static int listview_search_company = 2131363545;

        public static int loginview_by_pwd = 2131363577;

        public static int loginview_by_validatecode = 2131363578;

        public static int rel_home_bottom = 2131363943;

        public static int save = 2131364015;

        public static int scard_bottom = 2131364022;

        public static int tabhost = 2131364225;

        public static int titleview_filed_value = 2131364319;

        public static int top = 2131364359;

        public static int tv_agree = 2131364420;

        public static int tv_agreement = 2131364421;

        public static int tv_app_name = 2131364435;

        public static int tv_auto_text = 2131364512;

        public static int tv_cancel = 2131364541;

        public static int tv_check_mobile = 2131364603;

        public static int tv_filed_name = 2131364715;

        public static int tv_forget = 2131364720;

        public static int tv_help = 2131364742;

        public static int tv_login_by_pwd = 2131364791;

        public static int tv_login_sendcode = 2131364797;

        public static int tv_login_type = 2131364798;

        public static int tv_mobile = 2131364815;

        public static int tv_post_name = 2131364889;

        public static int tv_reject = 2131364915;

        public static int tv_required = 2131364926;

        public static int tv_send_code = 2131364956;

        public static int tv_title = 2131365041;

        public static int tv_title_login = 2131365043;

        public static int tv_title_regist = 2131365044;

        public static int tv_wx_bind = 2131365091;

        public static int tv_wx_bind_next = 2131365092;

        public static int tv_wx_sendcode = 2131365093;

        public static int viewPager_lib = 2131365132;

        public static int view_actionbar_status = 2131365133;

        public static int view_bg = 2131365134;

        public static int view_guide = 2131365147;

        public static int viewline1 = 2131365200;

        public static int wheelview_data = 2131365227;

        private id() {
        }

    }

    public static final class layout {

        public static int agreement_dialog_layout = 2131558496;

        public static int apply_company_customform_item_layout = 2131558526;

        public static int auto_complete_text_item_layout = 2131558593;

        public static int check_mobile_layout = 2131558674;

        public static int coldchain_home_layout = 2131558677;

        public static int coldchain_welcome_layout = 2131558678;

        public static int company_home_activity = 2131558694;

        public static int guide_page = 2131558833;

        public static int join_company_search_pop = 2131558887;

        public static int login_by_password_layout = 2131558902;

        public static int login_by_phone_activity = 2131558903;

        public static int login_by_validatecode_layout = 2131558904;

        public static int login_layout = 2131558907;

        public static int mycustom_guide_view = 2131559021;

        public static int new_home_activity = 2131559033;

        public static int new_mobile_check_mobile_layout = 2131559035;

        public static int registry_post_item = 2131559143;

        public static int select_idcardtype_dialog = 2131559250;

        public static int student_registry_help_layout = 2131559292;

        public static int viewpager_main = 2131559406;

        public static int wx_bind_info_layout = 2131559415;

        public static int wx_bind_info_next = 2131559416;

        private layout() {
        }

    }

    public static final class string {

        public static int app_name = 2131755058;
        public static int unification_xietonghost_module_back = 2131755450;

        private string() {
        }

    }

    public static final class style {

        public static int unification_xietonghost_module_AnimFade2 = 2131821736;

        public static int unification_xietonghost_module_AppTheme = 2131821737;

        public static int unification_xietonghost_module_Splash_Theme = 2131821738;

        private style() {
        }

    }
}
