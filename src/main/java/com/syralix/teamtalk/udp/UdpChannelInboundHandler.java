/*
 * Base handler for the UDP channel. Each datagram's payload is copied into an array and passed to
 * onReceive, and the context stored on activation is used by sendPacket and closeChannel.
 * Subclasses implement onStart, which runs when the channel becomes active, and onReceive.
 */
package com.syralix.teamtalk.udp;

import com.syralix.teamtalk.util.log.HollyLogUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;

/**
 * Marked sharable, so Netty lets one instance sit in more than one pipeline; context then holds
 * whichever channel became active last.
 */
@ChannelHandler.Sharable
public abstract class UdpChannelInboundHandler extends SimpleChannelInboundHandler<DatagramPacket> {

  public ChannelHandlerContext context;
     @Override
    public void channelRead0(ChannelHandlerContext channelHandlerContext, DatagramPacket datagramPacket) throws Exception {
        ByteBuf content = datagramPacket.content();
        // The copy is needed because SimpleChannelInboundHandler releases the datagram, and with
        // it this buffer, after channelRead0 returns.
        byte[] bytes = new byte[content.readableBytes()];
        content.readBytes(bytes);
        onReceive(bytes);
    }
    public void closeChannel(){
        context.close();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        HollyLogUtils.log("无线通话", "channelActive: ");
        this.context = ctx;
       onStart();
    }

    public abstract void onStart();

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        this.context.close();
        HollyLogUtils.log("无线通话", "channelInactive: ");
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        if (ctx.channel().isActive()) ctx.close();
    }

    public abstract void onReceive(byte[] bytes);

    public void sendPacket(Object msg){
        context.writeAndFlush(msg).addListener(future -> {
            HollyLogUtils.log("无线通话","发送结果"+future.isSuccess());
        });
    }

}
