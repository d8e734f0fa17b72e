package com.syralix.teamtalk.view.main.mine.app;

public class UpgradeConstants {

    public static final int CODE_DEFAULT = 100;
    public static final int CODE_NO_UPDATE = 101;
    public static final int CODE_NEW_VERSION = 102;
    public static final int CODE_DOWNLOAD_START = 103;
    public static final int CODE_DOWNLOAD_SUCCESS = 104;
    public static final int CODE_NEW_VERSION_PROMPT = 105;
    public static final int ERROR_CHECK_FAILED = 901;
    public static final int ERROR_DOWNLOAD_FAILED = 902;
    public static final int ERROR_CODE_903 = 903;
    public static final int ERROR_CODE_904 = 904;
    public static final int ERROR_CODE_905 = 905;

    public static final int CODE_STATE_201 = 201;
    public static final int CODE_STATE_202 = 202;
    public static final int CODE_STATE_203 = 203;
    public static final int CODE_STATE_204 = 204;
    public static final int CODE_STATE_205 = 205;
    public static final int CODE_STATE_206 = 206;
    public static final int CODE_STATE_207 = 207;
    public static final int CODE_STATE_208 = 208;
    public static final int CODE_RETRY = 0x0a;
}
