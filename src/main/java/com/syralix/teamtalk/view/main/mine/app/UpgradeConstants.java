package com.syralix.teamtalk.view.main.mine.app;

/**
 * Codes that the app and firmware update managers send to MineViewModel through the Messenger,
 * and that PopProgressView shows: 10x for the app, 20x for the device firmware, 90x for failures.
 */
public class UpgradeConstants {

    public static final int CODE_DEFAULT = 100;
    public static final int CODE_NO_UPDATE = 101;
    public static final int CODE_NEW_VERSION = 102;
    public static final int CODE_DOWNLOAD_START = 103;
    public static final int CODE_DOWNLOAD_SUCCESS = 104;
    public static final int CODE_NEW_VERSION_PROMPT = 105;
    public static final int ERROR_UPGRADE_FAILED = 901;
    public static final int ERROR_DOWNLOAD_FAILED = 902;
    /** The device named for the upload is not the one the firmware was checked for. */
    public static final int ERROR_DEVICE_MISMATCH = 903;
    public static final int ERROR_CODE_904 = 904;
    public static final int ERROR_NOT_SUPPORTED = 905;

    public static final int CODE_DEVICE_NO_UPDATE = 201;
    public static final int CODE_DEVICE_NEW_VERSION = 202;
    public static final int CODE_FIRMWARE_DOWNLOAD_START = 203;
    /** The firmware is on the phone and newer than the device's: it can be uploaded. */
    public static final int CODE_FIRMWARE_READY = 204;
    public static final int CODE_STATE_205 = 205;
    public static final int CODE_UPLOAD_SUCCESS = 206;
    public static final int CODE_DEVICE_NEW_VERSION_PROMPT = 207;
    /** On the device's Wi-Fi the phone holds no newer firmware; a check needs the internet. */
    public static final int CODE_NO_LOCAL_UPDATE = 208;
    public static final int CODE_RETRY = 0x0a;
}
