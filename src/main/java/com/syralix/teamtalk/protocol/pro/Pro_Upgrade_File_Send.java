/*
 * Sends an upgrade file to a device as numbered chunks over the upgrade TCP client, with one chunk
 * in flight at a time, and then sends a completion packet. startUpload passes the stream to a
 * single-thread executor that runs run(). run() sends a chunk only while client.running is true
 * and clears it, and handleResponse sets it again when the device acknowledges the current seq. A
 * retry timer resends lastMsg until the chunk is acknowledged or retryCnt passes MAX_RETRIES,
 * which ends the loop with onFail. The constructor's result listener sends chunk replies to
 * handleResponse and turns the completion reply into onComplete or onFail.
 */
package com.syralix.teamtalk.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.utils.HexUtil;
import com.syralix.hollylib.utils.NumberUtil;
import com.syralix.teamtalk.protocol.Protocol;
import com.syralix.teamtalk.protocol.listener.OnUpgradeListener;
import com.syralix.teamtalk.protocol.listener.OnUpgradeResultListener;
import com.syralix.teamtalk.protocol.tcp.TcpUpgradeClient;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.util.log.HollyLogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 发送升级数据包
 */
public class Pro_Upgrade_File_Send extends Protocol implements Runnable {
    public static final String uploadLogTag = "TcpUpgradeClient";

    public OnUpgradeListener listener;
    /**
     * Passed to encodeHip as the header of every chunk; setHeader replaces it.
     */
    public byte[] deviceId = new byte[12];
    public byte[] padding = new byte[12];
    /**
     * Sequence number of the chunk now in flight: run() starts it at 0 and handleResponse moves it
     * to ackedSeq + 1.
     */
    public int seq;
    public short len = 0;
    public File file = null;
    public InputStream fileStream;
    //重发间隔 ms
    public int retryInterval = 400;
    public TcpUpgradeClient client;
    //发送的消息
    public byte[] lastMsg = null;
    //最大重发次数
    public static final int MAX_RETRIES = 3;
    //重发计时器
    public Disposable retryDisposable;
    //发送了几次
    public volatile int retryCnt = 1;
    public int ackedSeq = 0;
    public int firstNotAck = 0;
    public float total = 0;
    public float now = 0;
    /**
     * Largest chunk in bytes; Pro_Upgrade_Request uses the same value to announce the chunk count.
     */
    public static final int CHUNK_SIZE = 7168;
    public ExecutorService executor;

    public Pro_Upgrade_File_Send() {
    }

    /**
     * The result listener is registered here, so setListener must be called before any reply or
     * close arrives, because the callbacks call the listener directly.
     */
    public Pro_Upgrade_File_Send(TcpUpgradeClient client) {
        Log.e(uploadLogTag, "seq:.." + HexUtil.bytesToHex(deviceId));
        this.client = client;
        executor = Executors.newSingleThreadExecutor();
        client.setResultListener(new OnUpgradeResultListener() {
            @Override
            public void onClose() {
                listener.onFail();
            }

            @Override
            public void onUpgradeResult(Protocol msg) {
                if (msg instanceof Pro_Upgrade_File_Send) {
                    //收到数据包的回复
                    handleResponse(((Pro_Upgrade_File_Send) msg).payload);
                } else if (msg instanceof Pro_Upgrade_Complete) {
                    // A completion status of 2 counts as success, and the upgrade client is
                    // destroyed before onComplete; any other status reports failure.
                    if (((Pro_Upgrade_Complete) msg).upgradeStatus == 2) {
                        client.destroy();
                        listener.onComplete();
                    } else {
                        listener.onFail();
                    }
                }
            }
        });
    }

    @Override
    public byte getCommand() {
        return UPGRADE_FILE_SEND;
    }

    @Override
    public void parsePayload(byte[] data) {

    }

    private void startRetryTimer() {
        // Resends lastMsg at 400, 800 and 1200 ms after the send and then stops; each resend
        // raises retryCnt.
        retryDisposable = Observable.interval(retryInterval, TimeUnit.MILLISECONDS)
                .take(MAX_RETRIES)
                .subscribe(aLong -> {
                    //没有收到回复，重发数据
                    Log.e(uploadLogTag, "正在重试升级");
                    if (lastMsg != null) {
                        client.sendBytes(lastMsg);
                        retryCnt++;
                    }
                });
    }

    private void cancelRetryTimer() {
        // Clearing lastMsg first means a tick that is already due finds null and does not resend a
        // chunk that was acknowledged.
        lastMsg = null;
        if (retryDisposable != null) {
            retryDisposable.dispose();
        }
    }

    @Override
    public byte[] buildBody() {
        byte[] result = encodeHip(this.deviceId);
        HollyLogUtils.writeLog(uploadLogTag, "sendData: seq  " + seq + new String(deviceId) + ",len" + len + "now:" + now + ",total:" + total + ",time:" + System.currentTimeMillis());
        return result;
    }

    public byte[] getHeader() {
        return this.deviceId;
    }

    public File getFile() {
        return this.file;
    }

    public OnUpgradeListener getListener() {
        return this.listener;
    }

    @Override
    public void run() {
        listener.onStart();
        client.running = true;
        // client.running starts true so the first chunk goes out at once; later chunks wait for
        // handleResponse to set it again.
        seq = 0;
        retryCnt = 1;
        if (fileStream != null) {
            int finishCnt = 0;
            try {
                // The total size is taken from available(), so the stream must report all its
                // remaining bytes up front.
                int length = fileStream.available();
                total = length;
                // Runs until every byte is sent or the retries run out; while client.running is
                // false, the loop keeps checking and waits for an acknowledgement.
                while ((finishCnt < length) && (retryCnt <= MAX_RETRIES)) {
                    //正在发
                    if (client.running) {
                        // Cleared before sending, so no second chunk goes out until this one is
                        // acknowledged.
                        client.running = false;
                        HollyLogUtils.writeLog(uploadLogTag, "正在发升级包");
                        // Stops the previous chunk's timer before lastMsg is replaced.
                        cancelRetryTimer();
                        //本次发送的长度
                        int thisSendCount = length - finishCnt;
                        //每CHUNK_SIZE个字节为单位 拆包
                        if (thisSendCount > CHUNK_SIZE) {
                            // Example: a 20000-byte file gives chunks of 7168, 7168 and 5664
                            // bytes, with seq 0, 1 and 2.
                            thisSendCount = CHUNK_SIZE;
                        }
                        //数据长度+40个字节的包头
                        payload = new byte[thisSendCount + 40];
                        len = ((short) thisSendCount);
                        //设置包头长度
                        byte[] lengthBytes = NumberUtil.intToBytes(thisSendCount);
                        System.arraycopy(lengthBytes, 0, payload, 0, lengthBytes.length);
                        //设置包序
                        byte[] seqBytes = NumberUtil.intToBytes(seq);
                        System.arraycopy(seqBytes, 0, payload, 4, seqBytes.length);

                        System.arraycopy(new byte[32], 0, payload, 8, seqBytes.length);
                        //设置数据
                        new DataInputStream(fileStream).readFully(payload, 40, thisSendCount);
                        byte[] bytes = buildBody();
                        lastMsg = bytes;//记录上次发送结果
                        client.sendBytes(bytes);
                        startRetryTimer();
                        //记录已读取的字节数
                        finishCnt += thisSendCount;
                        now = finishCnt;
                        // For the 20000-byte example, the first chunk gives (100 / 20000) * 7168 =
                        // 35.84, reported as 35.
                        float progress = (100f / total) * now;
                        listener.onProgress(((int) progress));
                    }
                }
                if (retryCnt > MAX_RETRIES) {//重发次数用完：不发完成包，报失败
                    listener.onFail();
                    return;
                }
                //最后发一次升级完成包
                Pro_Upgrade_Complete proUpgradeComplete = new Pro_Upgrade_Complete();
                proUpgradeComplete.setUpgradeInfo(DataUtil.getDeviceKeyBytes());
                proUpgradeComplete.setUpgradeFlag(((byte) 2));
                client.sendProtocol(proUpgradeComplete);
            } catch (IOException e) {
                e.printStackTrace();
                listener.onFail();
            } finally {
                // The executor and the stream are released however the loop ended, so this object
                // cannot start another upload afterwards.
                executor.shutdown();
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reply layout: bytes 0–3 hold the acknowledged seq, 4–7 the first unacknowledged seq, and
     * byte 8 the status.
     */
    public void handleResponse(byte[] bytes) {
        HollyLogUtils.printLog(uploadLogTag, "回复数据:" + bytes.length + "," + HexUtil.bytesToHex(bytes));
        byte[] seqBytes = new byte[4];
        System.arraycopy(bytes, 0, seqBytes, 0, 4);
        this.ackedSeq = NumberUtil.bytesToInt(seqBytes, 0);
        byte[] firstUnACKBytes = new byte[4];
        System.arraycopy(bytes, 4, firstUnACKBytes, 0, 4);
        this.firstNotAck = NumberUtil.bytesToInt(firstUnACKBytes, 0);
        byte status = bytes[8];
        // Only an ack for the seq now in flight advances the upload: retries reset to 1, seq moves
        // on, and client.running lets run() send the next chunk. A late ack for an older seq
        // changes nothing but the recorded values.
        if (status == 1 && this.seq == this.ackedSeq) {//成功
            cancelRetryTimer();
            this.retryCnt = 1;
            this.seq = this.ackedSeq + 1;
            client.running = true;
            HollyLogUtils.printLog(uploadLogTag, "Pro_Upgrade_File_Send seq:" + seq + ",receiver" + ackedSeq + "接收数据: " + HexUtil.bytesToHex(bytes) + ",time:" + System.currentTimeMillis());
        } else if (status == 0) {//失败
            HollyLogUtils.printLog(uploadLogTag, "回复失败");
            // If the current chunk is rejected, it is resent after 20 ms and counted as a retry.
            // If the previous seq is rejected, sending just opens again at seq, which already
            // equals ackedSeq + 1.
            if (this.seq == this.ackedSeq) {
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                ++this.retryCnt;
                this.client.sendBytes(this.lastMsg);
            } else if (this.seq == this.ackedSeq + 1) {
                this.seq = this.ackedSeq + 1;
                this.client.running = true;
            }

            // Every status-0 reply is reported to the listener, even when the chunk is being
            // resent.
            if (this.listener != null) {
                this.listener.onFail();
            }
        }

    }

    public void setHeader(byte[] header) {
        this.deviceId = header;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The upload runs on the executor thread, off the caller's thread; setHeader and setListener
     * must be called first.
     */
    public void startUpload(InputStream input) {
        this.fileStream = input;
        try {
            Log.d(uploadLogTag, "setTotal: " + input.available());
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        executor.execute(this);
    }

    public void setListener(OnUpgradeListener listener) {
        this.listener = listener;
    }
}
