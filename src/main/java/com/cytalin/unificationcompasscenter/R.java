package com.cytalin.unificationcompasscenter;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int category_txt_color_selector = 0x7f06003a;
    }

    public static final class drawable {
        private drawable() {}

        public static int blue_rect_bg = 0x7f0800af;
        public static int comp_type_rect_bg_normal = 0x7f08014b;
        public static int compass_programme_time = 0x7f080170;
        public static int compass_type_selector = 0x7f080175;
        public static int menu_xuanze = 0x7f080337;
        public static int search_white = 0x7f080450;
    }

    public static final class id {
        private id() {}

        public static int card_label = 0x7f0a00f2;
        public static int del_cancel = 0x7f0a0157;
        public static int delete = 0x7f0a0158;
        public static int edit_search_board = 0x7f0a01ad;
        public static int frame_compass_search = 0x7f0a0262;
        public static int guanzhu = 0x7f0a02c8;
        public static int iv1 = 0x7f0a031b;
        public static int iv_compass_shaixuan = 0x7f0a036f;
        public static int iv_compass_shaixuan_xiala = 0x7f0a0370;
        public static int iv_search_board_back = 0x7f0a03f7;
        public static int iv_select_organ = 0x7f0a03fd;
        public static int iv_selected = 0x7f0a0402;
        public static int iv_task_follow_status = 0x7f0a0429;
        public static int iv_top_status = 0x7f0a042e;
        public static int left_icon = 0x7f0a045c;
        public static int left_icon1 = 0x7f0a045d;
        public static int left_text = 0x7f0a045f;
        public static int linear_actionbar_root = 0x7f0a0475;
        public static int linear_annadd = 0x7f0a048c;
        public static int linear_bar = 0x7f0a04b0;
        public static int linear_board = 0x7f0a04b2;
        public static int linear_bottom = 0x7f0a04bb;
        public static int linear_by_date = 0x7f0a04cc;
        public static int linear_card_businessdata = 0x7f0a04d2;
        public static int linear_data = 0x7f0a051e;
        public static int linear_frommodule = 0x7f0a053e;
        public static int linear_organ = 0x7f0a05ae;
        public static int linear_read_status = 0x7f0a05da;
        public static int linear_report = 0x7f0a05eb;
        public static int linear_shaixuan_by_date = 0x7f0a0613;
        public static int linear_shaixuan_by_date_root = 0x7f0a0614;
        public static int linear_task_opt_delete = 0x7f0a063f;
        public static int linear_time_report = 0x7f0a064f;
        public static int linear_youxianji = 0x7f0a0677;
        public static int lingqu = 0x7f0a0679;
        public static int listview_board_search = 0x7f0a0695;
        public static int listview_by_date = 0x7f0a0699;
        public static int listview_frommodule = 0x7f0a06b4;
        public static int listview_read_status = 0x7f0a06d4;
        public static int listview_select_board = 0x7f0a06dc;
        public static int listview_task = 0x7f0a06e2;
        public static int listview_youxianji = 0x7f0a06e7;
        public static int net_status_view = 0x7f0a075f;
        public static int no_company_view = 0x7f0a07b1;
        public static int recycler_card_label = 0x7f0a0843;
        public static int recycler_category_list = 0x7f0a0845;
        public static int rel_add_category = 0x7f0a085c;
        public static int rel_has_category_by_left = 0x7f0a0865;
        public static int right_icon = 0x7f0a088d;
        public static int right_icon1 = 0x7f0a088e;
        public static int right_text = 0x7f0a0890;
        public static int shaixuan_bydate = 0x7f0a08f9;
        public static int shaixuan_frommodule = 0x7f0a08fa;
        public static int shaixuan_readstatus = 0x7f0a08ff;
        public static int shaixuan_youxianji = 0x7f0a0901;
        public static int tab_task_category = 0x7f0a0980;
        public static int task_option_lingqu = 0x7f0a0991;
        public static int task_selected = 0x7f0a0992;
        public static int title = 0x7f0a09c6;
        public static int tv_board_name = 0x7f0a0aaa;
        public static int tv_board_type = 0x7f0a0aad;
        public static int tv_card_from = 0x7f0a0ad1;
        public static int tv_card_name = 0x7f0a0ad5;
        public static int tv_card_report = 0x7f0a0ada;
        public static int tv_card_status = 0x7f0a0ae8;
        public static int tv_card_time = 0x7f0a0ae9;
        public static int tv_category_name = 0x7f0a0aee;
        public static int tv_company_task_doing_count = 0x7f0a0b18;
        public static int tv_company_task_undo_count = 0x7f0a0b19;
        public static int tv_cur_identity_company = 0x7f0a0b33;
        public static int tv_new_task = 0x7f0a0bdd;
        public static int tv_search_cancel = 0x7f0a0c4d;
        public static int tv_shaixuan_end_time = 0x7f0a0c67;
        public static int tv_shaixuan_ok = 0x7f0a0c69;
        public static int tv_shaixuan_reset = 0x7f0a0c6a;
        public static int tv_shaixuan_start_time = 0x7f0a0c6b;
        public static int view1 = 0x7f0a0d09;
        public static int view_actionbar_status = 0x7f0a0d0d;
        public static int view_new_task = 0x7f0a0d3b;
        public static int view_priority_circle = 0x7f0a0d42;
        public static int view_task_unread = 0x7f0a0d47;
        public static int yidong = 0x7f0a0d82;
    }

    public static final class layout {
        private layout() {}

        public static int all_category_list_layout = 0x7f0d0066;
        public static int card_priority_item = 0x7f0d0101;
        public static int compass_main = 0x7f0d013b;
        public static int compass_search_layout = 0x7f0d013c;
        public static int compass_shaixuan_by_date = 0x7f0d013d;
        public static int compass_shaixuan_from_module = 0x7f0d013e;
        public static int compass_shaixuan_layout = 0x7f0d013f;
        public static int compass_shaixuan_read_status = 0x7f0d0140;
        public static int compass_shaixuan_youxianji = 0x7f0d0141;
        public static int compass_zonglan_task_list_item = 0x7f0d0143;
        public static int select_category_item = 0x7f0d0345;
        public static int select_category_layout = 0x7f0d0346;
        public static int task_category_item_layout = 0x7f0d0391;
        public static int unification_compass_module_card_label_item = 0x7f0d03b8;
    }
}
