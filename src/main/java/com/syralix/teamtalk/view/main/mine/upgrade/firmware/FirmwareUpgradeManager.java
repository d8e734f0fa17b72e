package com.syralix.teamtalk.view.main.mine.upgrade.firmware;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syralix.hollylib.http.http.DownLoadManager;
import com.syralix.hollylib.http.http.download.ProgressCallBack;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.FileUtils;
import com.syralix.teamtalk.protocol.Protocol;
import com.syralix.teamtalk.protocol.listener.OnUpgradeListener;
import com.syralix.teamtalk.protocol.listener.OnUpgradeResultListener;
import com.syralix.teamtalk.protocol.pro.Pro_Upgrade_File_Send;
import com.syralix.teamtalk.protocol.pro.Pro_Upgrade_Request;
import com.syralix.teamtalk.protocol.tcp.TcpUpgradeClient;
import com.syralix.teamtalk.protocol.tcp.TcpUpgradeStateListener;
import com.syralix.teamtalk.udp.UdpBoardCast;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.util.TeamTalkUtils;
import com.syralix.teamtalk.util.log.HollyLogUtils;
import com.syralix.teamtalk.view.json.Client;
import com.syralix.teamtalk.view.json.FirmWareUpgradeInfo;
import com.syralix.teamtalk.view.main.mine.app.UpgradeConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance keeps the state of a check and the upgrade that follows it; callbacks from
 * downloads and TCP connections read and change the same fields.
 */
public class FirmwareUpgradeManager {
    public static final String TAG = "MineViewModel";
    /**
     * Root of the stored images; each device id gets its own folder below this with a PARTNER or
     * VENDOR subfolder, whose first listed file is taken as the current image and whose file name
     * carries its version.
     */
    public static final String FIRMWARE_DIR = DataUtil.getRootPath("") + "/upgrade/firmwares";
    public static String FIRMWARE_URL;
    public static final String PARTNER_DIR = "PARTNER";
    public static final String VENDOR_DIR = "VENDOR";

    // 升级文件
    public FirmWareUpgradeInfo currentFirmware;
    /**
     * Set by both check methods, then compared by updateFirmware and used to build the image
     * paths, so a check must run before downloadFirmware or an upload.
     */
    public String deviceName;  //  可升级设备Id
    public Context context;
    // 所有需要升级的Client
    public ArrayList<Client> clients;
    /**
     * Every TCP client started by startUpgrade is kept here so destroyUpgradeClients can close
     * them all at the end or on failure.
     */
    public ArrayList<TcpUpgradeClient> upgradeClients;
    /**
     * Clients still to be uploaded; it drops by one on each completed upload, and clients.size() -
     * pendingCount is the index of the next client to start.
     */
    public int pendingCount;
    /**
     * Starts equal to the client count and drops by one on each failed upload; failure is posted
     * once pendingCount is larger than it.
     */
    public int totalCount;

    /**
     * Manifest entries from the last readUpgradeInfo; cleared before each parse.
     */
    public ArrayList<FirmWareUpgradeInfo> firmwareInfos;

    static {
        if (!TeamTalkUtils.isDebuggable()) {
            TeamTalkUtils.hasUpgradeTestDir();
        }
        // Assigned after the debug check, so the manifest URL is the same in both build types.
        FIRMWARE_URL = "https://downloads.example/6801a/6801upgrade.json";
    }

    /**
     * The context is used only for its cache directory, where the manifest is written.
     */
    public FirmwareUpgradeManager(Context context) {
        this.firmwareInfos = new ArrayList<>();
        this.upgradeClients = new ArrayList<>();
        this.clients = new ArrayList<>();
        this.context = context;
    }

    /**
     * Starts pushing firmware to the clients chosen by the last check. The name passed in must
     * equal, ignoring case, the one stored by that check, or a device-mismatch code is posted and
     * nothing starts; ssid only goes to the log. pendingCount and totalCount are reset to the
     * client count so the callbacks in uploadToDevice can track the run.
     */
    public void updateFirmware(String deviceName, String ssid) {
        HollyLogUtils.info(TAG, "updateFirmware deviceName: " + deviceName);
        if (!deviceName.equalsIgnoreCase(this.deviceName)) {
            // 如果连接的设备不一致，则直接返回
            sendUpgradeStatus(UpgradeConstants.ERROR_DEVICE_MISMATCH);
            HollyLogUtils.error(TAG, "连接设备不一致" + ssid);
            return;
        }

        this.deviceName = deviceName;
        pendingCount = clients.size();
        totalCount = clients.size();
        if (pendingCount == 0) {
            Messenger.getDefault().send(UpgradeConstants.CODE_DEVICE_NO_UPDATE, "TAG_download_check");
            HollyLogUtils.error(TAG, "当前无可升级设备");
            return;
        }

        // 排序后再升级
        Collections.sort(clients, (client1, client2) -> {
            return client2.getType() - client1.getType();
        });
        // Only the first client is started here; each later one is started from onComplete of the
        // previous upload.
        startUpgrade(0);
    }

    /**
     * Also called when a firmware download finishes with a size mismatch.
     */
    public void cancelDownload() {
        // 取消下载
        DownLoadManager.getInstance().cancel();
    }

    public int getClientCount() {
        return clients.size();
    }

    /**
     * Downloads the manifest into the cache directory and parses it on success. isShowToast
     * decides whether negative outcomes are posted; with it false, only a found update is
     * reported, as the PROMPT code, so a background check stays silent unless something is new.
     */
    public void checkFirmwareVersion(String deviceName, boolean isShowToast) {
        this.deviceName = deviceName;
        DownLoadManager.getInstance().load(FIRMWARE_URL, new ProgressCallBack(context.getCacheDir().getAbsolutePath(), "6801upgrade.json") {

            @Override
            public void onSuccess(Object o) {
                HollyLogUtils.info(TAG, "checkFirmwareVersion onSuccess: ");
                // Same directory and name as given to ProgressCallBack, so this is the file just
                // downloaded.
                File downloadFile = new File(context.getCacheDir().getAbsolutePath(), "6801upgrade.json");
                readUpgradeInfo(downloadFile, deviceName, isShowToast);
            }

            @Override
            public void onError(Throwable e) {
                HollyLogUtils.error(TAG, "checkFirmwareVersion onError: " + e.getMessage());
                if (isShowToast) {
                    sendUpgradeStatus(UpgradeConstants.ERROR_DOWNLOAD_FAILED);
                }
            }

            @Override
            public void progress(long downloadSize, long fileSize) {

            }
        });
    }

    /**
     * Reads the whole file into a buffer sized by available(), parses it as a JSON array and turns
     * each element into a FirmWareUpgradeInfo with Gson. A read failure leaves json empty, which
     * posts no-update only when showing; a parse failure is only printed, and checkNewVersion
     * still runs with the entries added before the error.
     */
    private void readUpgradeInfo(File file, String deviceName, boolean isShowToast) {
        HollyLogUtils.info(TAG, "checkFirmwareVersion getUpdateTxt: " + file.exists());
        String json = "";
        try (FileInputStream is = new FileInputStream(file)) {
            int size = is.available();

            byte[] buffer = new byte[size];

            // 读取文件内容:
            is.read(buffer);

            json = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(json)) {
            try {
                // Cleared first so entries from an earlier manifest cannot match this time.
                firmwareInfos.clear();
                JSONArray jsonArray = new JSONArray(json);
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.optJSONObject(i);
                    FirmWareUpgradeInfo firmWareUpgradeInfo = gson.fromJson(objJson.toString(), FirmWareUpgradeInfo.class);
                    firmwareInfos.add(firmWareUpgradeInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkNewVersion(deviceName, isShowToast);
        } else {
            if (isShowToast) {
                Messenger.getDefault().send(UpgradeConstants.CODE_DEVICE_NO_UPDATE, "TAG_download_check");
            }
        }

    }

    /**
     * Compares the manifest with the device info stored by DataUtil, parsed as a Client list of
     * which only the first element is used. The local clients list shadows the field; the field is
     * cleared and receives at most that one client. The first manifest entry whose device id
     * equals deviceName ignoring case decides the outcome and returns; if none matches, the last
     * iteration posts not-supported.
     */
    private void checkNewVersion(String deviceName, boolean isShowToast) {
        String localUpgradeInfo = DataUtil.getUpgradeInfo();
        Gson gson = new Gson();
        ArrayList<Client> clients = gson.fromJson(localUpgradeInfo, new TypeToken<ArrayList<Client>>() {
        }.getType());
        if (clients == null || clients.size() == 0) {
            HollyLogUtils.error(TAG, "checkNewVersion clients  is null");
            if (isShowToast) {
                sendUpgradeStatus(UpgradeConstants.ERROR_NOT_SUPPORTED);
            }
            return;
        } else {
            HollyLogUtils.info(TAG, "checkNewVersion client size: " + clients.size());
        }


        if (firmwareInfos.size() > 0) {
            for (int i = 0; i < firmwareInfos.size(); i++) {
                // Assigned on every pass, so afterwards it holds the matching entry, or the last
                // entry when none matched; downloadFirmware later reads its URLs.
                currentFirmware = firmwareInfos.get(i);
                String deviceId = currentFirmware.getDeviceId();
                if (deviceName.equalsIgnoreCase(deviceId)) {
                    // Only this one hard-coded id is handled; a matching entry with any other id
                    // is reported as not supported.
                    if ("6801A".equalsIgnoreCase(deviceId)) {
                        this.clients.clear();
                        Client client = clients.get(0);
                        // 云端版本
                        int apiVersion = parseVersion(currentFirmware.getTxVersion());
                        // 当前设备版本号
                        int deviceVersion = parseVersion(client.getDeviceVersion());
                        HollyLogUtils.info(TAG, "云端版本号为: " + apiVersion + "，，，，，设备版本号为:" + deviceVersion);
                        // Version of the image already stored on the phone, 0 if none. For example
                        // cloud 200, stored 0, device 150 means a download is needed; cloud 200,
                        // stored 200, device 150 means the stored image can be pushed at once;
                        // cloud 200, stored 300 means nothing to do.
                        int firmwareVersion = getLocalFirmwareVersion(deviceId);
                        if (apiVersion > firmwareVersion) {
                            if (apiVersion > deviceVersion) {
                                // 云端版本>本地固件版本且云端版本>设备版本---》可升级
                                if (!isShowToast) {
                                    // A silent check posts only a prompt code; an explicit check
                                    // posts the code saying a new version exists and must be
                                    // downloaded first.
                                    Messenger.getDefault().send(UpgradeConstants.CODE_DEVICE_NEW_VERSION_PROMPT, "TAG_download_check");
                                } else {
                                    Messenger.getDefault().send(UpgradeConstants.CODE_DEVICE_NEW_VERSION, "TAG_download_check");
                                }
                                this.clients.add(client);
                            } else {// 设备在线版本已为最新版本
                                if (isShowToast) {
                                    Messenger.getDefault().send(UpgradeConstants.CODE_DEVICE_NO_UPDATE, "TAG_download_check");
                                }
                            }
                        } else if (apiVersion == firmwareVersion) {
                            if (firmwareVersion > deviceVersion) {
                                // deviceVersion < firmwareVersion = apiVersion=====>不需要下载，可直接升级
                                if (!isShowToast) {
                                    Messenger.getDefault().send(UpgradeConstants.CODE_DEVICE_NEW_VERSION_PROMPT, "TAG_download_check");
                                } else {
                                    Messenger.getDefault().send(UpgradeConstants.CODE_FIRMWARE_READY, "TAG_download_check");
                                }
                                this.clients.add(client);
                            } else {// 设备在线版本已为最新版本
                                if (isShowToast) {
                                    Messenger.getDefault().send(UpgradeConstants.CODE_DEVICE_NO_UPDATE, "TAG_download_check");
                                }
                            }
                        } else {// 设备在线版本已为最新版本
                            if (isShowToast) {
                                Messenger.getDefault().send(UpgradeConstants.CODE_DEVICE_NO_UPDATE, "TAG_download_check");
                            }
                        }
                    } else {
                        if (isShowToast) {
                            sendUpgradeStatus(UpgradeConstants.ERROR_NOT_SUPPORTED);
                        }
                    }
                    return;
                } else if (i == firmwareInfos.size() - 1) {
                    if (isShowToast) {
                        sendUpgradeStatus(UpgradeConstants.ERROR_NOT_SUPPORTED);
                    }
                    return;
                }
            }
        } else {
            if (isShowToast) {
                Messenger.getDefault().send(UpgradeConstants.CODE_DEVICE_NO_UPDATE, "TAG_download_check");
            }
        }
    }

    /**
     * Check that uses only the clients found by UDP broadcast and the stored image, never the
     * manifest. It accepts only the hard-coded device id with exactly one discovered client, and
     * adds that client when the stored image is newer, e.g. stored 720 against device 700. It does
     * not touch currentFirmware.
     */
    public void checkLocalVersion(String deviceName, boolean isShowToast) {
        this.deviceName = deviceName;
        ArrayList<Client> clients = UdpBoardCast.getInstance().getClients();
        int clientsSize = clients.size();
        if (clientsSize == 0) {
            HollyLogUtils.error(TAG, "checkLocalVersion clientsSize is 0");
            if (isShowToast) {
                sendUpgradeStatus(UpgradeConstants.ERROR_NOT_SUPPORTED);
            }
            return;
        }
        int firmwareVersion = getLocalFirmwareVersion(deviceName);
        this.clients.clear();
        if ("6801A".equalsIgnoreCase(deviceName) && clientsSize == 1) {
            int deviceVersion = parseVersion(clients.get(0).getDeviceVersion());
            HollyLogUtils.info(TAG, "checkLocalVersion 设备版本号为：" + deviceVersion);
            if (firmwareVersion > deviceVersion) {
                if (!isShowToast) {
                    Messenger.getDefault().send(UpgradeConstants.CODE_DEVICE_NEW_VERSION_PROMPT, "TAG_download_check");
                } else {
                    Messenger.getDefault().send(UpgradeConstants.CODE_FIRMWARE_READY, "TAG_download_check");
                }
                this.clients.add(clients.get(0));
            } else {// 设备在线版本已为最新版本
                if (isShowToast) {
                    Messenger.getDefault().send(UpgradeConstants.CODE_NO_LOCAL_UPDATE, "TAG_download_check");
                }
            }
        } else {
            if (isShowToast) {
                // Posts the not-supported code under the failure token directly, the same thing
                // sendUpgradeStatus does.
                Messenger.getDefault().send(UpgradeConstants.ERROR_NOT_SUPPORTED, "TAG_upgrade_fail");
            }
        }
        HollyLogUtils.info(TAG, "可升级的deviceName:" + deviceName + ",,,可升级设备数:" + this.clients.size());
    }

    /**
     * Downloads the image named by currentFirmware into a temp folder and, only after a complete
     * download, copies it into the folder that openFirmwareStream and getLocalFirmwareVersion
     * read, then removes the temp folder. Needs a prior checkFirmwareVersion that set
     * currentFirmware and deviceName.
     */
    public void downloadFirmware() {

        String downLoadUrl;
        // Compatible mode picks both this URL and the PARTNER folder, otherwise the other URL and
        // VENDOR, so the image lands where the same mode later looks for it.
        if (UdpBoardCast.getInstance().isCompatible()) {
            downLoadUrl = currentFirmware.getMomaUrl();
        } else {
            downLoadUrl = currentFirmware.getHollylandurl();
        }
        String firmwareMode;
        if (UdpBoardCast.getInstance().isCompatible()) {
            firmwareMode = PARTNER_DIR;
        } else {
            firmwareMode = VENDOR_DIR;
        }
        HollyLogUtils.debug(TAG, "downLoadFirmware downloadurl: " + downLoadUrl);

        String tempPath = FIRMWARE_DIR + File.separator + deviceName + File.separator + firmwareMode + "_temp";
        String outPath = FIRMWARE_DIR + File.separator + deviceName + File.separator + firmwareMode;
        FileUtils.createOrExistsDir(tempPath);
        FileUtils.createOrExistsDir(outPath);
        // The file keeps the last URL path segment as its name; getLocalFirmwareVersion later
        // reads the version from the last underscore-separated part of that name.
        String fileName = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1);
        DownLoadManager.getInstance().load(downLoadUrl, new ProgressCallBack(tempPath, fileName) {

            // Sizes from the latest progress call, compared in onSuccess.
            long downloaded;
            long total;

            @Override
            public void onError(Throwable e) {
                HollyLogUtils.debug(TAG, "downLoadFirmware onError: " + e.getMessage());
                sendUpgradeStatus(UpgradeConstants.ERROR_DOWNLOAD_FAILED);
            }

            @Override
            public void onStart() {
                super.onStart();
                HollyLogUtils.debug(TAG, "downLoadFirmware onStart: ");
                Messenger.getDefault().send(UpgradeConstants.CODE_FIRMWARE_DOWNLOAD_START, "TAG_download_start");
            }

            @Override
            public void progress(long downloadSize, long fileSize) {
                downloaded = downloadSize;
                this.total = fileSize;
                // Multiplies before dividing, in long, so small fractions are not lost and large
                // files do not overflow int; 512 of 2048 bytes gives 25.
                int progress = (int) ((downloadSize * 100) / fileSize);
                Messenger.getDefault().send(progress, "TAG_downloading");
            }

            @Override
            public void onSuccess(Object o) {
                // 下载的大小与文件总大小一致才算下载成功
                if (downloaded == total) {
                    HollyLogUtils.debug(TAG, "downLoadFirmware onSuccess: ");
                    // Copying before deleting the temp folder means the output folder only ever
                    // receives a file whose size matched.
                    FileUtils.copyFile(tempPath + File.separator + fileName, outPath + File.separator + fileName);
                    FileUtils.deleteDir(tempPath);
                    Messenger.getDefault().send(UpgradeConstants.CODE_FIRMWARE_READY, "TAG_download_check");
                } else {
                    HollyLogUtils.error(TAG, "downLoadFirmware fail: size is error ");
                    // On a size mismatch the temp folder is removed and the output folder is left
                    // as it was.
                    cancelDownload();
                    FileUtils.deleteDir(tempPath);
                    sendUpgradeStatus(UpgradeConstants.ERROR_DOWNLOAD_FAILED);
                }
            }
        });
    }

    /**
     * Turns a version label into an int by lower-casing it and deleting every s, v and dot, then
     * parsing the rest: V2S00 gives 200 and V7S20 gives 720. Null or empty gives 0; any other
     * letter makes parseInt throw NumberFormatException, which propagates to the caller.
     */
    private int parseVersion(String version) throws NumberFormatException {
        int versionV = 0;
        if (TextUtils.isEmpty(version)) {
            return versionV;
        }

        version = version.trim().toLowerCase().replace("s", "").replace("v", "").replace(".", "");
        versionV = Integer.parseInt(version);
        return versionV;
    }

    /**
     * Every failure code goes out under one token, so a listener tells errors apart by the code
     * value alone.
     */
    private void sendUpgradeStatus(int status) {
        Messenger.getDefault().send(status, "TAG_upgrade_fail");
    }

    /**
     * Opens a TCP connection to the client at this position, whose URL serves as its address; the
     * upgrade request is sent once the connection reports start. A client with no URL posts
     * upgrade-failed and no connection is made.
     */
    private void startUpgrade(int position) {
        Client client = clients.get(position);

        HollyLogUtils.info(TAG, "startUpgrade deviceId: " + new String(client.getDeviceId()).trim());

        String ip = client.getUrl();
        if (!TextUtils.isEmpty(ip)) {
            Log.d(TAG, "startUpgrade start ip:" + ip);
            TcpUpgradeClient tcpUpgradeClient = new TcpUpgradeClient(client, new TcpUpgradeStateListener() {
                // Guards against onStart arriving more than once, so each connection sends one
                // upgrade request.
                boolean started = false;

                @Override
                public void onStart(TcpUpgradeClient client) {
                    if (!started) {
                        started = true;
                        requestUpgrade(client);
                    }
                }

                @Override
                public void onClose() {
                    Log.d(TAG, "startUpgrade onError: ");
                }
            });
            tcpUpgradeClient.start();
            upgradeClients.add(tcpUpgradeClient);
        } else {
            // 如果得不到设备的ip 则认为不能升级
            sendUpgradeStatus(UpgradeConstants.ERROR_UPGRADE_FAILED);
        }
    }

    /**
     * Sends an upgrade request carrying the device id header and the image length, then waits for
     * the reply: status 0x01 starts the upload, any other status or a closed connection posts
     * upgrade-failed.
     */
    private void requestUpgrade(TcpUpgradeClient client) {
        HollyLogUtils.info(TAG, "requestUpgrade: " + client.getClient().getUrl());
        Pro_Upgrade_Request request = new Pro_Upgrade_Request();
        client.setResultListener(new OnUpgradeResultListener() {
            @Override
            public void onClose() {
                sendUpgradeStatus(UpgradeConstants.ERROR_UPGRADE_FAILED);
            }

            @Override
            public void onUpgradeResult(Protocol pro) {
                // Replies of other protocol types are ignored here.
                if (pro instanceof Pro_Upgrade_Request) {
                    Pro_Upgrade_Request req = (Pro_Upgrade_Request) pro;
                    HollyLogUtils.info(TAG, "requestUpgrade receive: " + (int) req.upgradeStatus);
                    if (req.upgradeStatus == 0x01 /*同意升级*/) {
                        uploadToDevice(client);
                    } else /*不同意升级*/ {
                        HollyLogUtils.error(TAG, "请求升级异常 ");
                        sendUpgradeStatus(UpgradeConstants.ERROR_UPGRADE_FAILED);
                    }
                }
            }
        });

        try {
            request.setHeader(client.getClient().getDeviceId());
            // The stream is opened only to measure the image through available() and is closed
            // right away; uploadToDevice opens a fresh one for the data.
            InputStream is = openFirmwareStream(client.getClient().getType(), deviceName);
            if (is != null) {
                request.setTotalLength(is.available());
                is.close();
                client.sendProtocol(request);
            } else {
                HollyLogUtils.error(TAG, "requestUpgrade inputStream is null");
                sendUpgradeStatus(UpgradeConstants.ERROR_UPGRADE_FAILED);
            }
        } catch (Exception e) {
            HollyLogUtils.error(TAG, "requestUpgrade Exception");
            sendUpgradeStatus(UpgradeConstants.ERROR_UPGRADE_FAILED);
        }
    }

    /**
     * Streams the stored image to the device and drives the sequence from the callbacks: onStart
     * posts the 1-based number of the device in progress, onProgress forwards percent on the same
     * token as download progress, and onComplete starts the next client or, after the last, closes
     * all connections and posts upload success.
     */
    private void uploadToDevice(TcpUpgradeClient client) {
        Pro_Upgrade_File_Send fileSend = new Pro_Upgrade_File_Send(client);
        fileSend.setListener(new OnUpgradeListener() {
            @Override
            public void onFail() {
                HollyLogUtils.error(TAG, "uploadToDevice onError: " + pendingCount);
                // With three clients and none finished, pending 3 exceeds total 2, so all
                // connections close and failure is posted; after one has completed, pending 2
                // equals total 2 and nothing is posted.
                totalCount--;
                if (pendingCount > totalCount) {
                    destroyUpgradeClients();
                    sendUpgradeStatus(UpgradeConstants.ERROR_UPGRADE_FAILED);
                }
            }

            @Override
            public void onProgress(int percent) {
                Messenger.getDefault().send(percent, "TAG_downloading");
            }

            @Override
            public void onStart() {
                HollyLogUtils.info(TAG, "uploadToDevice onBegin: ");
                if (pendingCount > 0)
                    Messenger.getDefault().send(clients.size() - pendingCount + 1, "TAG_upgrade_success");
            }

            @Override
            public void onComplete() {
                --pendingCount;
                HollyLogUtils.info(TAG, "uploadToDevice onComplete: " + pendingCount);
                if (pendingCount > 0) {
                    // Index of the next client: 3 clients with pending now 2 gives index 1.
                    startUpgrade(clients.size() - pendingCount);
                } else {
                    destroyUpgradeClients();
                    Messenger.getDefault().send(UpgradeConstants.CODE_UPLOAD_SUCCESS, "TAG_upgrade_success");
                }
            }
        });
        fileSend.setHeader(client.getClient().getDeviceId());

        try {
            InputStream is = openFirmwareStream(client.getClient().getType(), deviceName);
            if (is != null) {
                fileSend.startUpload(is);
            } else {
                HollyLogUtils.error(TAG, "inputStream is null");
                sendUpgradeStatus(UpgradeConstants.ERROR_UPGRADE_FAILED);
            }
        } catch (Exception e) {
            HollyLogUtils.error(TAG, "uploadToDevice Exception");
            sendUpgradeStatus(UpgradeConstants.ERROR_UPGRADE_FAILED);
        }
    }

    /**
     * Opens the first file listed in the device's PARTNER or VENDOR folder, or returns null when
     * the folder is empty or opening fails; the type argument does not affect which file is
     * chosen. requestUpgrade closes its stream, and the one in uploadToDevice is handed to
     * startUpload.
     */
    private InputStream openFirmwareStream(int type, String firmWareId) {
        String firmwareMode;
        if (UdpBoardCast.getInstance().isCompatible()) {
            firmwareMode = PARTNER_DIR;
        } else {
            firmwareMode = VENDOR_DIR;
        }
        try {
            List<File> files = FileUtils.listFilesInDir(FIRMWARE_DIR + File.separator + firmWareId + File.separator + firmwareMode);
            if (files.size() > 0) {
                File file = files.get(0);
                return new FileInputStream(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private int getLocalFirmwareVersion(String deviceName) {
        // An empty name gives 0, so any cloud or device version above 0 counts as newer than the
        // stored image.
        String firmwareName = readLocalFirmwareText(deviceName);
        if (TextUtils.isEmpty(firmwareName)) {
            return 0;
        }
        // 61S1_FW_T1_V7S20 or 6801A_FW_T1_TX_V2S00: the version is the last part
        String[] nameParts = firmwareName.split("_");
        String firmwareVersion = nameParts[nameParts.length - 1];
        int version = parseVersion(firmwareVersion);
        return version;
    }

    /**
     * Returns the name of the first file in the folder for the current mode, or an empty string
     * when the folder is missing or empty; the mode must match the one used when downloading, or
     * the stored version reads as 0.
     */
    private String readLocalFirmwareText(String deviceName) {
        String firmwareMode;
        if (UdpBoardCast.getInstance().isCompatible()) {
            firmwareMode = PARTNER_DIR;
        } else {
            firmwareMode = VENDOR_DIR;
        }
        String outPath = FIRMWARE_DIR + File.separator + deviceName + File.separator + firmwareMode;
        if (FileUtils.isFileExists(outPath)) {
            List<File> files = FileUtils.listFilesInDir(outPath);
            if (files.size() > 0) {
                File file = files.get(0);
                return FileUtils.getFileName(file);
            }
        }
        return "";
    }

    /**
     * Closes every TCP client started in this run and clears the list, so the next updateFirmware
     * starts with none; called after the last upload completes and from onFail.
     */
    public void destroyUpgradeClients() {
        HollyLogUtils.error(TAG, "destroy upgradeClients: " + upgradeClients.size());
        for (int i = 0; i < upgradeClients.size(); i++) {
            TcpUpgradeClient client = upgradeClients.get(i);
            client.destroy();
        }
        upgradeClients.clear();
    }
}
