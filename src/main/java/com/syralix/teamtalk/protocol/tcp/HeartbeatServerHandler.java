/*
 * Sends a heartbeat each time the pipeline reports the channel idle, and closes the channel if
 * that write fails; all other user events are passed on unchanged. The heartbeat bytes are built
 * fresh for each event and wrapped as unreleasable, so a release after the write does not free
 * them.
 */
package com.syralix.teamtalk.protocol.tcp;

import com.syralix.teamtalk.protocol.pro.Pro_Heart;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

public class HeartbeatServerHandler extends ChannelInboundHandlerAdapter {
    public HeartbeatServerHandler() {
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            ctx.writeAndFlush(Unpooled.unreleasableBuffer(Unpooled.copiedBuffer((new Pro_Heart()).buildBody()))).addListener(ChannelFutureListener.CLOSE_ON_FAILURE);
        } else {
            super.userEventTriggered(ctx, evt);
        }

    }
}
