/*
 * Keeps a single TCP control connection. start() builds a Netty bootstrap and runs run() on a
 * single-thread executor, which connects, blocks until the channel closes and then posts
 * DISCONNECT. Incoming protocols reach onProtocolReceived, which restarts a heartbeat watch timer,
 * reports login results to protocolCallBack and hands each non-heartbeat message to
 * dataResultListener. send() writes only while a channel exists and connected is true, and it
 * records the command so that a matching reply cancels ackTimeout. stop() tears down the channel,
 * the thread, the event loop and the timers.
 */
package com.syralix.teamtalk.protocol.tcp;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.HexUtil;
import com.syralix.hollylib.utils.TimeUtils;
import com.syralix.teamtalk.protocol.Protocol;
import com.syralix.teamtalk.protocol.listener.OnConnectChangeListener;
import com.syralix.teamtalk.protocol.listener.OnDataResultListener;
import com.syralix.teamtalk.protocol.listener.OnProtocolCallBack;
import com.syralix.teamtalk.protocol.pro.Pro_Login;
import com.syralix.teamtalk.util.DataUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TcpHostClient extends TcpChannelInBoundHandler implements Runnable {
    public static final String wirelessLogTag = "无线通话";
    // The RRU's control address on its own network (a setting, so that a stand-in device on this
    // machine can answer).
    public static String HOST = "192.168.217.100";
    public static int PORT = 60007;

    public static TcpHostClient instance;
    public ExecutorService executor;

    public Bootstrap bootstrap;
    public Channel channel;
    public EventLoopGroup eventLoopGroup = null;
    /**
     * Time of the last heartbeat; it is reset to 0 on connect and used only in the timeout log.
     */
    public long lastHeartbeatTime = 0;
    /**
     * Set by the connect listener and by onConnected, and cleared when the connect fails or run()
     * ends. setupBootstrap and startThread do nothing while it is true.
     */
    public boolean connected = false;
    public Disposable heartbeatTimeout = null;

    /**
     * Command byte of the last message sent; incoming commands are compared with it to recognise a
     * reply.
     */
    public byte lastCmd = 0;

    public Disposable ackTimeout = null;

    public byte[] payload;
    public OnConnectChangeListener connectChangeListener;
    public OnDataResultListener dataResultListener;
    public OnProtocolCallBack protocolCallBack;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static TcpHostClient getInstance() {
        if (instance == null) {
            instance = new TcpHostClient();
        }
        return instance;
    }

    private void setupBootstrap() {
        // Prevents a second bootstrap and connect thread while a connection is up.
        if (connected) {
            Log.d(wirelessLogTag, "init: 已连接");
            return;
        }
        eventLoopGroup = new NioEventLoopGroup();
        bootstrap = new Bootstrap();
        bootstrap.group(eventLoopGroup)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .handler(new TcpSocketChannel(this));
        startThread();
    }

    public void startThread() {
        if (!connected) {
            Log.d(wirelessLogTag, "启动TCP线程");
            executor = Executors.newSingleThreadExecutor();
            executor.execute(this);
        }
    }

    @Override
    public void onConnected() {
        lastHeartbeatTime = 0;
        // The channel is up: the connect listener in run() may not have run yet, and send()
        // needs both to pass the login on.
        channel = context.channel();
        connected = true;
        if (protocolCallBack != null) {
            protocolCallBack.onStart();
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onProtocolReceived(Protocol msg) {
        // The value from getChecksum is used as the command byte, both here and in send().
        byte cmd = msg.getChecksum();
        //心跳处理
        if (cmd == Protocol.HEART) {
            // Each heartbeat cancels the previous 4-second timer and starts a new one, so the
            // timer fires only after 4 s with no heartbeat. When it fires it only logs; it does
            // not close the connection.
            if (heartbeatTimeout != null) {
                heartbeatTimeout.dispose();
            }
            lastHeartbeatTime = System.currentTimeMillis();
            heartbeatTimeout = Observable.timer(4L, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            Log.d(wirelessLogTag, "4s未收到心跳，" + TimeUtils.getNowString() + ",,上次心跳时间:" + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(lastHeartbeatTime));
                        }
                    });
            return;
        } else {
            Log.d(wirelessLogTag, "收到数据 " + cmd + "," + HexUtil.bytesToHex(msg.encode()));
        }
        if (cmd == lastCmd) {//如果刚刚发送的消息就说明消息已回复
            if (ackTimeout != null) {
                ackTimeout.dispose();
            }
        }
        // Listener exceptions are caught and logged here, so they never reach exceptionCaught,
        // which would close the channel.
        try {
            //授权处理
            if (protocolCallBack != null) {
                if (msg instanceof Pro_Login) {
                    Pro_Login login = (Pro_Login) msg;
                    // A login status of 0 means success; any other value means failure.
                    if (login.loginStatus == 0) {
                        protocolCallBack.onSuccess();
                    } else {
                        protocolCallBack.onFailure();
                    }
                }
            }
            if (dataResultListener != null) {
                dataResultListener.onDataReceived(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(wirelessLogTag, "数据解析出错 ");
        }
    }

    /**
     * 启动
     */
    public void start() {
        setupBootstrap();
    }


    /**
     * 停止
     */
    public void stop() {
        // Closing the channel releases run() from closeFuture().sync(), and shutdownNow also
        // interrupts that thread; run()'s finally then clears connected and posts DISCONNECT.
        closeChannel();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (eventLoopGroup != null) {
            eventLoopGroup.shutdownGracefully();
            eventLoopGroup = null;
        }
        if (heartbeatTimeout != null) {
            heartbeatTimeout.dispose();
            heartbeatTimeout = null;
        }
        if (ackTimeout != null) {
            ackTimeout.dispose();
            ackTimeout = null;
        }
    }

    public byte[] getPayload() {
        return payload;
    }

    public OnConnectChangeListener getConnectChangeListener() {
        return connectChangeListener;
    }

    public OnDataResultListener getDataResultListener() {
        return dataResultListener;
    }

    public OnProtocolCallBack getProtocolCallBack() {
        return protocolCallBack;
    }

    @Override
    public void run() {
        try {
            // Blocks until the connection attempt finishes; if the attempt failed, sync() throws,
            // which skips straight to the catch and finally.
            ChannelFuture f = bootstrap.connect(HOST, PORT)
                    .addListener(new ChannelFutureListener() {
                        @Override
                        public void operationComplete(ChannelFuture future) throws Exception {
                            if (future.isSuccess()) {
                                Log.e(wirelessLogTag, "TCP连接成功");
                                connected = true;
                                channel = future.channel();
                                if (connectChangeListener != null) {
                                    connectChangeListener.onConnected();
                                }
                            } else {
                                Log.e(wirelessLogTag, "TCP连接失败");
                                connected = false;
                            }
                        }
                    }).sync();
            ChannelFuture closeFuture = f.channel().closeFuture();
            // The executor thread waits here for the whole life of the connection.
            closeFuture.sync();
            Log.d(wirelessLogTag, "TCP通道断开");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.d(wirelessLogTag, "TCP连接已断开");
            connected = false;
            // Posted on every exit: a failed connect, a closed channel or an exception.
            Messenger.getDefault().sendNoMsg(DataUtil.DISCONNECT);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void send(Protocol msg) {
        // A message sent before the connection is up is dropped without any notice.
        if (channel != null && connected) {
            sendBytes(msg.buildBody());
            // Recorded after the write, so a reply with the same command cancels ackTimeout.
            lastCmd = msg.getChecksum();
            Log.d(wirelessLogTag, "发送成功:命令:" + msg.getChecksum() + ",长度:" + msg.encode().length);
        }
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setConnectChangeListener(OnConnectChangeListener connectChangeListener) {
        this.connectChangeListener = connectChangeListener;
    }

    public void setDataResultListener(OnDataResultListener dataResultListener) {
        this.dataResultListener = dataResultListener;
    }

    /**
     * Returns this so the call can be chained.
     */
    public TcpHostClient setProtocolCallBack(OnProtocolCallBack protocolCallBack) {
        this.protocolCallBack = protocolCallBack;
        return this;
    }
}
