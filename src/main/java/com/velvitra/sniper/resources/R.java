package com.velvitra.sniper.resources;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int facebook_app_id = 2131427371;
        public static final int fb_login_protocol_scheme = 2131427372;

        private string() {
        }
    }
}
