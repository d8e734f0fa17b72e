/*
 * Adds the handler given at construction to each new datagram channel's pipeline; the initializer
 * is marked sharable, so the bootstrap can reuse one instance.
 */
package com.syralix.teamtalk.udp;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.DatagramChannel;

@ChannelHandler.Sharable
public class UdpChannelInitializer extends ChannelInitializer<DatagramChannel> {

    public UdpChannelInboundHandler handler;

    public UdpChannelInitializer(UdpChannelInboundHandler handler) {
        this.handler = handler;
    }

    @Override
    public void initChannel(DatagramChannel ch) throws Exception {
        ch.pipeline()
                .addLast(handler);
    }

}
