/*
 * Frames the upgrade link's packets: a fixed header of HIP_HEADER_LENGTH bytes, whose 2-byte field
 * gives the payload length, followed by that payload. Incomplete packets stay in the buffer and
 * are tried again when more bytes arrive; complete ones are emitted as retained slices.
 */
package com.syralix.teamtalk.protocol.tcp;

import com.syralix.hollylib.utils.NumberUtil;
import com.syralix.teamtalk.protocol.Protocol;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class SelfUpgradeDefineEncodeHandler extends ByteToMessageDecoder {
    public SelfUpgradeDefineEncodeHandler() {
    }

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf buffer, List<Object> out) throws Exception {
        if (buffer.readableBytes() < Protocol.HIP_HEADER_LENGTH) {
            return;
        }
        int readIndex = buffer.readerIndex();
        byte[] headBytes = new byte[4];
        // 27 header bytes are read in order: a 4-byte head, a 16-byte address, one byte, a 4-byte
        // version and the 2-byte payload length.
        buffer.readBytes(headBytes);

        byte[] addressBytes = new byte[16];
        buffer.readBytes(addressBytes);
        buffer.readByte();

        byte[] versionBytes = new byte[4];
        buffer.readBytes(versionBytes);

        byte[] payloadLenBytes = new byte[2];
        buffer.readBytes(payloadLenBytes);
        int payloadLen = NumberUtil.twoBytesToInt(payloadLenBytes);

        // Example: a payload length of 9 needs 42 more bytes beyond the 27 already read, or the
        // reader index is rewound.
        if (buffer.readableBytes() < 33 + payloadLen) {//如何本次数据长度小于系统长度（余下 32 保留字节、1 校验字节和数据）
            buffer.readerIndex(readIndex);
            return;
        }
        buffer.readerIndex(readIndex + Protocol.HIP_HEADER_LENGTH + payloadLen);
        ByteBuf packetBuffer = buffer.slice(readIndex, Protocol.HIP_HEADER_LENGTH + payloadLen);
        // Retained so the slice outlives the decoder's release of its buffer.
        packetBuffer.retain();
        out.add(packetBuffer);
    }
}
