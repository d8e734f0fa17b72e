/*
 * Splits the inbound byte stream into whole frames, using the data length read from each header,
 * and leaves partial frames in the buffer until more bytes arrive. Each complete frame is emitted
 * as a retained slice of HEADER_LENGTH plus data-length bytes.
 */
package com.syralix.teamtalk.protocol.tcp;

import com.syralix.teamtalk.protocol.Protocol;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

public class SelfDefineEncodeHandler extends ByteToMessageDecoder {
    public SelfDefineEncodeHandler() {
    }

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf buffer, List<Object> out) throws Exception {
        if (buffer.readableBytes() < Protocol.HEADER_LENGTH) {
            return;
        }
        int readIndex = buffer.readerIndex();
        // Header read here: two bytes, a 4-byte little-endian unsigned data length, one byte, an
        // 8-byte token and a 4-byte int at bytes 15–18, which the inbound handler reads as the
        // sequence number.
        buffer.readByte();
        buffer.readByte();
        long frameLength = buffer.readUnsignedIntLE();
        // A length that would overflow int once the header is added is treated as corrupt: the
        // buffer is emptied and the exception goes down the pipeline.
        if (frameLength > Integer.MAX_VALUE - Protocol.HEADER_LENGTH) {
            buffer.skipBytes(buffer.readableBytes());
            throw new CorruptedFrameException("invalid data length: " + frameLength);
        }
        int dataLength = (int) frameLength;
        buffer.readByte();
        byte[] tokenBytes = new byte[8];
        buffer.readBytes(tokenBytes);
        buffer.readInt();
        // Example: a length field of 100 needs 100 more bytes after the 19 header bytes read
        // above; with fewer, the reader index is rewound and decoding is tried again on the next
        // read.
        if (buffer.readableBytes() < dataLength) {//如果本次数据长度小于系统长度
            buffer.readerIndex(readIndex);
            return;
        }
        buffer.readerIndex(readIndex + Protocol.HEADER_LENGTH + dataLength);
        ByteBuf packetBuffer = buffer.slice(readIndex, Protocol.HEADER_LENGTH + dataLength);
        // Retaining keeps the slice alive after the decoder releases its cumulation buffer; the
        // next handler is responsible for releasing it.
        packetBuffer.retain();
        out.add(packetBuffer);
    }
}
