/*
 * Client side of the upgrade connection: it connects over TCP to the client's address at
 * UPGRADE_PORT, with itself as the last pipeline handler after the upgrade codec. start runs the
 * blocking connect on a single-thread executor. Once connected, onStart hands this instance to the
 * state listener so callers can send protocols or raw bytes. Decoded replies go to the result
 * listener, and closing notifies both listeners. The event loop group and the executor are created
 * in the constructor.
 */
package com.syralix.teamtalk.protocol.tcp;

import android.util.Log;

import com.syralix.teamtalk.protocol.Protocol;
import com.syralix.teamtalk.protocol.listener.OnUpgradeResultListener;
import com.syralix.teamtalk.view.json.Client;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TcpUpgradeClient extends TcpUpgradeChannelInBoundHandler implements Runnable {
    public static final String CLIENT_TAG = "TcpUpgradeClient";
    // The device's upgrade port (a setting, like the host's address in TcpHostClient).
    public static int UPGRADE_PORT = 60008;

    public static final int MAX_PACKET_SIZE = 1480;
    public static final int INT_BYTES = 4;
    public static final int SHORT_BYTES = 2;
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_TYPE = 0;
    public ExecutorService executor;
    public EventLoopGroup workerGroup = null;
    public Bootstrap bootstrap;
    public Client client;
    public TcpUpgradeStateListener stateListener;
    public volatile boolean running = true;
    public int state = 0;
    public OnUpgradeResultListener resultListener;

    public TcpUpgradeClient(Client client, TcpUpgradeStateListener stateListener) {
        this.client = client;
        this.stateListener = stateListener;
        initBootstrap();
    }

    /**
     * Both constructors call this. The initializer adds this very instance to each channel's
     * pipeline, and because the class is not marked sharable, Netty accepts it in only one
     * pipeline.
     */
    private void initBootstrap() {
        workerGroup = new NioEventLoopGroup();
        bootstrap = new Bootstrap();
        bootstrap.group(workerGroup)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    public void initChannel(SocketChannel ch) throws Exception {
                        ChannelPipeline pipeline = ch.pipeline();
                        pipeline.addLast(new SelfUpgradeDefineEncodeHandler());
                        pipeline.addLast(TcpUpgradeClient.this);

                    }
                });

        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * The result listener is told first, then the state listener; either may be null.
     */
    @Override
    public void onClose() {
        Log.d(CLIENT_TAG, "onClose: ");
        if (resultListener != null) {
            resultListener.onClose();
        }
        if (stateListener != null)
            stateListener.onClose();
    }

    /**
     * Shutting down the group closes its channel, which ends the waits in run; the executor is
     * then shut down in run's finally block.
     */
    public void destroy() {
        if (workerGroup != null)
            workerGroup.shutdownGracefully();
    }

    @Override
    public void onStart() {
        Log.d(CLIENT_TAG, "onStart: ");
        if (stateListener != null)
            stateListener.onStart(this);
    }

    @Override
    public void onReceive(Protocol protocol) {
        Log.d(CLIENT_TAG, "TcpUpgradeClient receive: " + protocol.getChecksum());
        if (resultListener != null)
            resultListener.onUpgradeResult(protocol);
    }

    public Client getClient() {
        return client;
    }

    public OnUpgradeResultListener getResultListener() {
        return resultListener;
    }

    /**
     * Sends the bytes from buildBody; as with sendData, nothing is sent before the channel is
     * active.
     */
    public void sendProtocol(Protocol protocol) {
        Log.d(CLIENT_TAG, "sendData: " + protocol.getChecksum());
        sendData(protocol.buildBody());
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setResultListener(OnUpgradeResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void start() {
        // run occupies the executor's only thread for the whole life of the connection.
        executor.execute(this);
    }

    public void sendBytes(byte[] bytes) {
        sendData(bytes);
    }

    @Override
    public void run() {

        try {
            // Blocks until connected, then until the channel closes.
            ChannelFuture future = bootstrap.connect(client.getUrl(), UPGRADE_PORT).sync();
            future.channel().closeFuture().sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The event loop group and the executor are shut down after every run, so start works
            // once per instance.
            workerGroup.shutdownGracefully();
            executor.shutdown();
        }
    }

    /**
     * Leaves stateListener null, so only the result listener hears of start and close.
     */
    public TcpUpgradeClient(Client client) {
        this.client = client;
        initBootstrap();
    }
}
