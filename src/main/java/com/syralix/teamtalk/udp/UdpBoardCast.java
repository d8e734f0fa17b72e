/*
 * Discovers devices by UDP broadcast. The constructor binds a datagram channel on a system-chosen
 * port in a background thread, with this instance as its handler, and start sends one discovery
 * packet after 500 ms. Each reply is decoded into the shared packet and recorded in the persisted
 * client list when it carries a version. If start enabled it, the reply is also used to open the
 * main TCP connection and log in through TcpHostClient. A static instance is reused until destroy
 * tears down the group and the executor and clears it.
 */
package com.syralix.teamtalk.udp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.HexUtil;
import com.syralix.hollylib.utils.TimeUtils;
import com.syralix.teamtalk.protocol.listener.OnProtocolCallBack;
import com.syralix.teamtalk.protocol.pro.Pro_BoardCast;
import com.syralix.teamtalk.protocol.pro.Pro_Login;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.util.log.HollyLogUtils;
import com.syralix.teamtalk.view.json.Client;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class UdpBoardCast extends UdpChannelInboundHandler implements Runnable {

    public static final String TAG = "Pro_Boardcast";
    // Where the discovery broadcast goes: the device network's broadcast address (a setting, so
    // that a stand-in device on this machine can answer).
    public static String BROADCAST_HOST = "192.168.217.255";
    public static int BROADCAST_PORT = 60006;

    public static UdpBoardCast instance;
    /**
     * The same object is built into each outgoing broadcast and overwritten by decode on each
     * reply, so later broadcasts are built from an object holding the last reply's fields.
     */
    public Pro_BoardCast packet;
    public OnBroadcastReceiveListener listener;
    public Bootstrap bootstrap;
    public EventLoopGroup workerGroup;
    public ExecutorService executor;
    /**
     * Persisted as JSON through DataUtil after each add or replace in addOrUpdateClient; clearing
     * the list is not persisted.
     */
    public ArrayList<Client> clients = new ArrayList<>();
    public UdpChannelInitializer channelInitializer;
    /**
     * Set by start; while true, decoded replies lead to connectTcp.
     */
    public boolean tcpEnabled;
    public Disposable resendDisposable;
    /**
     * True when the last decoded reply's device logo field is 0; read through isCompatible.
     */
    public boolean compatible;
    // Set by destroy, after which this instance sends no broadcast until setStopped(false);
    // getInstance then makes a new one.
    public boolean stopped;

    /**
     * Constructing starts the bind at once on the executor thread. The context needed for sending
     * is stored only when channelActive runs.
     */
    public UdpBoardCast() {
        initialize();
    }

    // 获取单例实例
    public static UdpBoardCast getInstance() {
        if (instance == null) {
            instance = new UdpBoardCast();
        }
        return instance;
    }

    // 初始化网络组件
    public UdpBoardCast initialize() {
        initNetwork();
        return this;
    }

    // 初始化网络相关组件
    private void initNetwork() {
        packet = new Pro_BoardCast();
        workerGroup = new NioEventLoopGroup();
        bootstrap = new Bootstrap();
        channelInitializer = new UdpChannelInitializer(this);
        bootstrap.group(workerGroup)
                .channel(NioDatagramChannel.class)
                .option(ChannelOption.SO_BROADCAST, true)
                .handler(channelInitializer);
        executor = Executors.newSingleThreadExecutor();
        // run blocks the executor's single thread until the channel closes.
        executor.execute(this);
    }

    // 发送广播消息
    private void sendBroadcast() {
        if (context != null && !stopped) {
            // Goes to BROADCAST_HOST:BROADCAST_PORT; if the channel is not active yet nothing is
            // sent and no failure is reported.
            context.writeAndFlush(new DatagramPacket(Unpooled.copiedBuffer(packet.buildBody()), new InetSocketAddress(BROADCAST_HOST, BROADCAST_PORT))).addListener(future -> {
                HollyLogUtils.logEvent("无线通话", "发送广播是否成功:" + future.isSuccess());
                // Without a listener, a failed send is only logged.
                if (!future.isSuccess() && listener != null) listener.onSendFailed();
            });
        }
    }

    @Override
    public void onStart() {
        HollyLogUtils.logEvent("无线通话", "onStart: ");
        if (listener != null) listener.onStart();
    }

    // 销毁资源
    public void destroy() {
        HollyLogUtils.logEvent("无线通话", "UdpBoardCast destroy: ");
        tcpEnabled = false;
        stopped = true;
        clearClients();
        // The field is nulled so that run's finally block, reached once the group closes the
        // channel, does not shut the group down again.
        if (workerGroup != null) {
            workerGroup.shutdownGracefully();
            workerGroup = null;
        }
        if (resendDisposable != null) {
            resendDisposable.dispose();
            resendDisposable = null;
        }
        if (clients != null) clients.clear();
        // shutdown lets the running task finish; that task ends once the group's shutdown closes
        // the channel.
        executor.shutdown();
        // The shut-down group and closed channel cannot bind again: the next getInstance starts anew.
        instance = null;
    }

    // 处理接收到的数据
    @Override
    public void onReceive(byte[] bytes) {
        HollyLogUtils.log( "无线通话", "接收到消息");
        // Any reply cancels a pending resend.
        if (resendDisposable != null) {
           HollyLogUtils.log( "无线通话", "销毁重发");
            resendDisposable.dispose();
        }
       HollyLogUtils.log( "无线通话", "receive: " + HexUtil.bytesToHex(bytes));
        try {
            // An exception from decode or any later step is caught and printed, and the remaining
            // steps for this reply are skipped.
            packet.decode(bytes);
           HollyLogUtils.log( "无线通话", "广播receive: " + new Gson().toJson(packet));
            compatible = packet.getDevLogo() == 0;
            // Only replies with a non-empty version are added to the client list and trigger the
            // version-refresh message; the device mode is stored for every reply that decodes.
            if (!TextUtils.isEmpty(packet.getVersion())) {
                Client client = new Client(packet.getIp(), packet.getDeviceType(), packet.getDeviceMode(), packet.getDeviceId(), packet.getVersion());
                addOrUpdateClient(client);
                Messenger.getDefault().sendNoMsg("TAG_version_refresh");
            }
            DataUtil.setDeviceMode(packet.getDeviceMode());
            // This runs for each reply while tcpEnabled holds, so several replies call
            // TcpHostClient's start several times.
            if (tcpEnabled) connectTcp(packet);
            if (listener != null) {
                listener.onBroadcastReceived( packet);
                // The replying device's id becomes the host client's payload, but only when a
                // listener is set.
                TcpHostClient.getInstance().setPayload(packet.getDeviceIdBytes());
            } else {
                HollyLogUtils.log( "无线通话", "receive:  null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 添加或更新客户端信息
    private void addOrUpdateClient(Client client) {
        // Clients are keyed by address, compared case-insensitively; an update replaces the entry
        // and persists the list.
        for (int i = 0; i < clients.size(); i++) {
            if (clients.get(i).getUrl().equalsIgnoreCase(client.getUrl())) {
                clients.set(i, client);
                DataUtil.setUpgradeInfo(new Gson().toJson(clients));
                return;
            }
        }
        HollyLogUtils.log(TAG, "添加客户端" + "," + TimeUtils.getCurrentTime() + "," + client.getUrl() + "," + client.getDeviceId());
        clients.add(client);
        // Persists the full list.
        DataUtil.setUpgradeInfo(new Gson().toJson(clients));
    }

    public void clearClients() {
        if (clients != null) clients.clear();
    }

    public UdpBoardCast setListener(OnBroadcastReceiveListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Registers callbacks on the shared TcpHostClient and starts it. When the host client reports
     * start, a login is sent with the SSID as account and the cached name as both password and
     * token. Success is passed on as onTcpConnected, while failure is only logged.
     */
    public void connectTcp(Pro_BoardCast packet) {
        HollyLogUtils.logEvent("无线通话", "connectTcp:: 正在启动主TCP连接");
        // onReceive passes this same field, so on that path the assignment leaves it unchanged.
        this.packet = packet;
        TcpHostClient.getInstance()
                .setProtocolCallBack(new OnProtocolCallBack() {
                    @Override
                    public void onFailure() {
                        HollyLogUtils.logEvent("无线通话", "TCP登陆失败");
                    }

                    @Override
                    public void onSuccess() {
                        HollyLogUtils.logEvent("无线通话", "TCP登陆成功");
                        if (listener != null) listener.onTcpConnected();
                    }

                    @Override
                    public void onStart() {
                        HollyLogUtils.logEvent("无线通话", "TCP开始去登陆");
                        Pro_Login login = new Pro_Login();
                        // String.getBytes uses the platform default charset, which is UTF-8 on
                        // Android.
                        login.setAccount(DataUtil.getSsid().getBytes());
                        login.setPassword(DataUtil.getCachedName().getBytes());
                        login.setToken(DataUtil.getCachedName().getBytes());
                        TcpHostClient.getInstance().send(login);
                    }
                })
                .start();
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public ArrayList<Client> getClients() {
        return clients;
    }

    public boolean isCompatible() {
        return compatible;
    }

    /**
     * Binding to port 0 lets the system pick a free local port. sync waits first for the bind and
     * then for the channel to close. An interrupt ends the waits. A bind failure is rethrown by
     * sync and leaves run after the finally block closes the channel and shuts the group down.
     */
    @Override
    public void run() {
        ChannelFuture future = null;
        try {
            future = bootstrap.bind(0).sync();
            future.channel().closeFuture().sync();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (future != null && future.channel() != null) {
                HollyLogUtils.logEvent("无线通话", "关闭广播");
                future.channel().close();
            }
            if (workerGroup != null) {
                workerGroup.shutdownGracefully();
            }
        }
    }

    /**
     * Sends a single broadcast after 500 ms on RxJava's computation scheduler. The subscription is
     * not kept and the send is not repeated.
     */
    public void start(boolean connectEnabled) {
        this.tcpEnabled = connectEnabled;
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        sendBroadcast();
                    }
                });
    }
}
