package com.quavalin.cs;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorAccent = 2130771968;
        public static final int colorPrimary = 2130771969;
        public static final int colorPrimaryDark = 2130771970;
        public static final int colorStroke = 2130771971;
        public static final int colorWhite = 2130771972;

        private color() {}
    }

    public static final class drawable {
        public static final int bg = 2130837504;
        public static final int bg_splash = 2130837505;
        public static final int ic_launcher = 2130837506;
        public static final int icon = 2130837507;
        public static final int pgame_privacy_border = 2130837508;
        public static final int pgame_privacy_btn = 2130837509;

        private drawable() {}
    }

    public static final class id {
        public static final int bg_splash = 2130903040;
        public static final int gameContent = 2130903041;
        public static final int loadText = 2130903042;
        public static final int loadingBg = 2130903043;
        public static final int number_progress_bar_tip = 2130903044;
        public static final int pri_agree = 2130903045;
        public static final int pri_disagree = 2130903046;
        public static final int pri_message = 2130903047;
        public static final int pri_title = 2130903048;
        public static final int progressBar = 2130903049;
        public static final int progressText = 2130903050;

        private id() {}
    }

    public static final class layout {
        public static final int activity_splash = 2130968576;
        public static final int activity_update = 2130968577;
        public static final int privacy_show = 2130968578;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int com_game_channel = 2131034113;
        public static final int com_game_name = 2131034114;
        public static final int com_game_pvc = 2131034115;
        public static final int com_game_token = 2131034116;
        public static final int com_game_version = 2131034117;
        public static final int com_pakage_num = 2131034118;
        public static final int domain_host = 2131034119;
        public static final int loadingbg = 2131034120;
        public static final int pgame_sdk_error_default = 2131034121;
        public static final int qy_game_id = 2131034122;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
        public static final int privacy_style = 2131099650;

        private style() {}
    }
}
