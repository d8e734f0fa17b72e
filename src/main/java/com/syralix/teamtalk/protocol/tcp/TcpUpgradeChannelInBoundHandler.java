/*
 * Base inbound handler for the upgrade TCP connection. Each received buffer is copied into an
 * array, a protocol object is chosen by the byte at index 20, and the decoded result goes to
 * onReceive. The context saved in channelActive is the channel that sendData writes to and
 * closeChannel closes, so both do nothing before the channel is active. Subclasses supply onStart,
 * onReceive and onClose, which run on activation, on each decoded message and on deactivation.
 */
package com.syralix.teamtalk.protocol.tcp;

import android.util.Log;

import com.syralix.teamtalk.protocol.Protocol;
import com.syralix.teamtalk.protocol.ProtocolFactory;
import com.syralix.teamtalk.util.log.HollyLogUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.net.InetSocketAddress;

public abstract class TcpUpgradeChannelInBoundHandler extends SimpleChannelInboundHandler<ByteBuf> {

    public static final String TAG = "TcpUpgradeClient";
    public ChannelHandlerContext context;

    @Override
    public void channelRead0(ChannelHandlerContext ctx, ByteBuf byteBuf) throws Exception {
        // The whole readable region is copied because SimpleChannelInboundHandler releases the
        // buffer after this method returns.
        byte[] bytes = new byte[byteBuf.readableBytes()];
        byteBuf.readBytes(bytes);
        // Byte 20 is read as unsigned, 0 to 255. A message shorter than 21 bytes throws here and
        // goes to exceptionCaught. A type for which the factory returns null is dropped without a
        // callback.
        Protocol protocol = ProtocolFactory.createUpgradeProtocol(bytes[20] & 0xFF);
        if (protocol != null) {
            protocol.decodeHip(bytes);
            onReceive(protocol);
        }
    }

    public void closeChannel() {
        if (context != null) context.close();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        Log.d(TAG, "channelActive: ");
        this.context = ctx;
        onStart();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        HollyLogUtils.d(TAG, "TcpUpgradeChannelInBoundHandler: channelInactive");
        context.close();
        onClose();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        super.channelRead(ctx, msg);
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The exception is first passed on down the pipeline. The channel is then closed only if
        // it is still active, which leads to channelInactive and onClose.
        super.exceptionCaught(ctx, cause);
        HollyLogUtils.log(TAG, "TcpUpgradeChannelInBoundHandler exceptionCaught: ");
        if (ctx.channel().isActive()) {
            ctx.close();
        }
    }

    public void sendData(byte[] bytes) {
        if (context != null) {
            InetSocketAddress inetSocketAddress = (InetSocketAddress) context.channel().remoteAddress();
            Log.e(TAG, "send to:" + inetSocketAddress.getAddress().getHostAddress() + ",time:" + System.currentTimeMillis());
            // The array is copied into a new buffer, and Netty releases that buffer once the write
            // completes.
            ByteBuf buffer = Unpooled.copiedBuffer(bytes);
            ChannelFuture channelFuture = context.writeAndFlush(buffer);
            channelFuture.addListener(future -> Log.d("tcphost", "operationComplete " + future.isSuccess()));
        }
    }

    public abstract void onClose();

    public abstract void onStart();

    public abstract void onReceive(Protocol protocol);
}
