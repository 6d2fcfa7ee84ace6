package com.game.b64;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2130771968;
        public static final int colorBlue = 2130771969;
        public static final int colorPrimary = 2130771970;
        public static final int colorPrimaryDark = 2130771971;
        public static final int red = 2130771972;
        public static final int white = 2130771973;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130837504;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int button_shape = 2130903040;
        public static final int button_shape_2 = 2130903041;
        public static final int dialog_privacy_shape = 2130903042;
        public static final int img = 2130903043;
        public static final int sdk_icon = 2130903044;
        public static final int unity_static_splash = 2130903045;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_agree = 2130968576;
        public static final int btn_disagree = 2130968577;
        public static final int button = 2130968578;
        public static final int imageView7 = 2130968579;
        public static final int layout_terms_title = 2130968580;
        public static final int ll_btn_bottom = 2130968581;
        public static final int text_privacy_title = 2130968582;
        public static final int tv_content = 2130968583;
        public static final int tv_title = 2130968584;
        public static final int unitySurfaceView = 2130968585;
        public static final int web_view_container = 2130968586;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131034112;
        public static final int activity_privacy_policy = 2131034113;
        public static final int activity_terms = 2131034114;
        public static final int dialog_privacy_show = 2131034115;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int app_icon = 2131099648;
        public static final int app_icon_round = 2131099649;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int com_game_channel = 2131165185;
        public static final int com_game_name = 2131165186;
        public static final int com_game_pvc = 2131165187;
        public static final int com_game_token = 2131165188;
        public static final int com_game_version = 2131165189;
        public static final int com_pakage_num = 2131165190;
        public static final int domain_host = 2131165191;
        public static final int game_view_content_description = 2131165192;
        public static final int pgame_sdk_error_default = 2131165193;
        public static final int qy_game_id = 2131165194;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int BaseUnityTheme = 2131230722;
        public static final int SampleTheme_Light = 2131230723;
        public static final int UnityThemeSelector = 2131230724;
        public static final int UnityThemeSelector_Translucent = 2131230725;

        private style() {
        }
    }
}
