/*
 * Base handler for decoded frames. It turns each frame into a Protocol through ProtocolFactory,
 * drops a frame that repeats the last accepted sequence number, and passes the rest to
 * onProtocolReceived. It also keeps the active channel's context for sendBytes and closeChannel,
 * and forwards connect and disconnect to subclass hooks.
 */
package com.syralix.teamtalk.protocol.tcp;

import android.util.Log;

import com.syralix.hollylib.utils.NumberUtil;
import com.syralix.teamtalk.protocol.Protocol;
import com.syralix.teamtalk.protocol.ProtocolFactory;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * 所有TCP消息将在此处处理
 */
@ChannelHandler.Sharable
public abstract class TcpChannelInBoundHandler extends SimpleChannelInboundHandler<ByteBuf> {
    public static final String handlerLogTag = "TcpChannelInBoundHandle";

    /**
     * Set in channelActive; while it is null, sendBytes and closeChannel do nothing. Each
     * activation replaces it, so one instance tracks one channel at a time.
     */
    public ChannelHandlerContext context;
    public int lastSeq = -1;

    @Override
    public void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) throws Exception {
        // The bytes are copied out because SimpleChannelInboundHandler releases msg after this
        // method returns.
        byte[] data = new byte[msg.readableBytes()];
        msg.readBytes(data);
        // Byte 1 is the command and bytes 15–18 are the sequence number, matching the header
        // layout that SelfDefineEncodeHandler reads.
        int command = data[1] & 0xff;
        byte[] seqBytes = new byte[4];
        System.arraycopy(data, 15, seqBytes, 0, 4);
        int dataSeq = NumberUtil.bytesToInt(seqBytes, 0);
        //避免重复数据
        if (lastSeq == dataSeq) {
            return;
        }
        Protocol protocol = ProtocolFactory.createProtocol(command);
        if (protocol != null) {
            protocol.decode(data);
            onProtocolReceived(protocol);
            // lastSeq moves only when the command is known, so unknown commands never affect
            // duplicate detection.
            lastSeq = dataSeq;
        }
    }

    public void closeChannel() {
        if (context != null) {
            context.close();
        }
    }

    public abstract void onProtocolReceived(Protocol protocol);

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        context = ctx;
        onConnected();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        // The stored context is closed before the subclass is told about the disconnect.
        context.close();
        onDisconnected();
    }

    public abstract void onConnected();

    public abstract void onDisconnected();

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The exception is passed down the pipeline first, and then the channel is closed if it is
        // still open.
        super.exceptionCaught(ctx, cause);
        if (ctx.channel().isActive()) {
            ctx.close();
        }
    }

    public void sendBytes(byte[] data) {
        if (context != null) {
            // The array is copied into a new buffer, so the caller may reuse it; the write result
            // is only logged.
            context.writeAndFlush(Unpooled.copiedBuffer(data))
                    .addListener(future -> Log.i("tcphost", "operationComplete " + future.isSuccess()));
        }
    }
}
