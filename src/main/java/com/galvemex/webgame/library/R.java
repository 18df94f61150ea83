package com.galvemex.webgame.library;

public final class R {

    public static final class drawable {
        public static final int webview_loadingbar=0x7f020039;
        public static final int logo=0x7f020036;
    }

}
