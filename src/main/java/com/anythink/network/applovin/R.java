package com.anythink.network.applovin;

public final class R {

    private R() {
    }

    public static final class mipmap {
        public static final int anythink_video_card_replay = 2131361792;
        public static final int anythink_video_icon_ad = 2131361793;
        public static final int anythink_video_icon_close = 2131361794;
        public static final int anythink_video_soundclose_close = 2131361795;
        public static final int anythink_video_soundclose_open = 2131361796;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int anythink_video_common_player_view = 2131296287;

        private layout() {
        }
    }

    public static final class id {
        public static final int anythink_video_adclose = 2131165237;
        public static final int anythink_video_adcountDwon = 2131165238;
        public static final int anythink_video_adsoundclose = 2131165239;
        public static final int anythink_video_playercommon_ll_loading = 2131165240;
        public static final int anythink_video_playercommon_ll_sur_container = 2131165241;
        public static final int anythink_video_playercommon_rl_root = 2131165242;
        public static final int anythink_video_progressBar = 2131165243;
        public static final int anythink_video_replay = 2131165244;

        private id() {
        }
    }

    public static final class drawable {
        public static final int anythink_video_round_border = 2131099752;
        public static final int anythink_video_showinstall_border = 2131099753;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int anythink_video_adchoice_size = 2131034187;
        public static final int anythink_video_button_height = 2131034188;
        public static final int anythink_video_button_text_size = 2131034189;
        public static final int anythink_video_close_margin_1 = 2131034190;
        public static final int anythink_video_close_margin_2 = 2131034191;
        public static final int anythink_video_close_size = 2131034192;
        public static final int anythink_video_desc_margin_top_bottom_1 = 2131034193;
        public static final int anythink_video_desc_text_size = 2131034194;
        public static final int anythink_video_icon_margin_bottom_1 = 2131034195;
        public static final int anythink_video_icon_margin_left_right_2 = 2131034196;
        public static final int anythink_video_icon_margin_top_1 = 2131034197;
        public static final int anythink_video_icon_size_1 = 2131034198;
        public static final int anythink_video_title_size = 2131034199;

        private dimen() {
        }
    }

    public static final class color {
        public static final int anythink_videoad_button_bg_color = 2130968602;
        public static final int anythink_videoad_button_bg_color_def = 2130968603;
        public static final int anythink_videoad_component_transparent = 2130968604;
        public static final int anythink_videoad_component_white = 2130968605;
        public static final int anythink_videoad_count_color = 2130968606;
        public static final int anythink_videoad_desc_color = 2130968607;
        public static final int anythink_videoad_icon_bg = 2130968608;
        public static final int anythink_videoad_title_color = 2130968609;

        private color() {
        }
    }
}
