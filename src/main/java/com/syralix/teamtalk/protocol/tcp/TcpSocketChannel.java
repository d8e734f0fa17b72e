/*
 * Builds the pipeline of each new TCP socket channel: an idle-state check, a heartbeat handler,
 * the custom codec and, last, the inbound handler given to the constructor, so each channel's
 * reads end up in that one handler.
 */
package com.syralix.teamtalk.protocol.tcp;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

public class TcpSocketChannel extends ChannelInitializer<SocketChannel> {
    public TcpChannelInBoundHandler handler;

    public TcpSocketChannel(TcpChannelInBoundHandler handler) {
        this.handler = handler;
    }

    @Override
    public void initChannel(SocketChannel ch) throws Exception {
        ChannelPipeline pipeline = ch.pipeline();
        // The arguments are reader, writer and all-idle times, where 0 turns a check off, so only
        // the all-idle check runs. It raises an idle event after one second with no reads or
        // writes and passes it down the pipeline.
        pipeline.addLast(new IdleStateHandler(0L, 0L, 1L, TimeUnit.SECONDS));// 主动任务，这里定义一秒钟检测一下
        pipeline.addLast(new HeartbeatServerHandler());// 心跳检测
        //自定义解码器
        pipeline.addLast(new SelfDefineEncodeHandler());
        //自定义数据处理
        //ChannelInboundHandler 则是处理上游 Read 事件，并处理数据
        pipeline.addLast(handler);
    }
}
