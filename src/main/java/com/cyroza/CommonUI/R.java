package com.cyroza.CommonUI;

public final class R {

    public static final class id {
        public static final int progressbar_hori_webview = 2131427580;
        public static final int webView = 2131427573;
        public static final int webview_viewswitcher = 2131427572;
    }

    public static final class layout {
    	public static final int layou_common_webview = 2130903091;
    	public static final int layout_common_webview_progressbar = 2130903094;
    }
}
