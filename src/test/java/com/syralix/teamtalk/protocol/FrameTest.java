/*
 * Checks how the app reads and writes device frames. It covers a UDP discovery reply kept by
 * UdpBoardCast, reply frames cut from a TCP byte stream by SelfDefineEncodeHandler, the byte order
 * of header numbers, an upgrade-link reply split across two reads, and a UTF-8 pack name published
 * through Messenger. Most input frames are built by hand with frame(), which fills only a few
 * header bytes and leaves every other byte zero. Because the tests change state held by
 * singletons, tearDown runs TestRig.resetLink after each one.
 */
package com.syralix.teamtalk.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.TestRig;
import com.syralix.teamtalk.protocol.pro.Pro_Get_Given_Bp_info;
import com.syralix.teamtalk.protocol.pro.Pro_Login;
import com.syralix.teamtalk.protocol.pro.Pro_Upgrade_Complete;
import com.syralix.teamtalk.protocol.tcp.SelfDefineEncodeHandler;
import com.syralix.teamtalk.protocol.tcp.SelfUpgradeDefineEncodeHandler;
import com.syralix.teamtalk.protocol.tcp.TcpChannelInBoundHandler;
import com.syralix.teamtalk.protocol.tcp.TcpUpgradeChannelInBoundHandler;
import com.syralix.teamtalk.udp.UdpBoardCast;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.view.json.BpBean;
import com.syralix.teamtalk.view.json.Client;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The frame rules the RRU link rests on, with frames as the device writes them (19-byte header,
 * little-endian numbers).
 */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    @After
    public void tearDown() {
        // Runs after every test, since the tests change singleton state such as
        // UdpBoardCast.getInstance()'s clients and DataUtil's device mode.
        TestRig.resetLink();
    }

    /**
     * Fills only these header bytes: byte 0 and byte 6 set to 1, byte 1 the command, bytes 2-3 the
     * payload length low byte first, and byte 15 the low byte of the sequence. The payload starts
     * at 19. A 43-byte payload gives f[2] = 43, f[3] = 0 and a 62-byte frame. Only the low byte of
     * seq is written, so sequences above 255 wrap.
     */
    private static byte[] frame(int cmd, int seq, byte[] payload) {
        byte[] f = new byte[19 + payload.length];
        f[0] = 1;
        f[1] = (byte) cmd;
        f[2] = (byte) payload.length;
        f[3] = (byte) (payload.length >> 8);
        f[6] = 1;
        f[15] = (byte) seq;
        System.arraycopy(payload, 0, f, 19, payload.length);
        return f;
    }

    private static void text(byte[] b, int off, String s) {
        byte[] t = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(t, 0, b, off, t.length);
    }

    /** Type, mode, id 8, address 16, version 16, logo: 43 bytes. */
    private static byte[] discoveryReply(int mode, String version, int logo) {
        // Unset bytes stay zero, so each text field is zero-padded: the id runs from 2, the
        // address from 10, the version from 26, and the logo sits at 42. The result is command
        // 0x30 with sequence 1, and 19 + 43 = 62 bytes in all.
        byte[] p = new byte[43];
        p[0] = 3;
        p[1] = (byte) mode;
        text(p, 2, "3ABCDEF");
        text(p, 10, "10.0.0.7");
        text(p, 26, version);
        p[42] = (byte) logo;
        return frame(0x30, 1, p);
    }

    @Test
    public void aDiscoveryReplyRecordsTheDeviceOnlyWhenWholeAndVersioned() {
        UdpBoardCast udp = UdpBoardCast.getInstance();
        // A whole reply with a version adds one client whose device id is "HLD_" put before the id
        // text, and it hands mode byte 1 to DataUtil.
        udp.onReceive(discoveryReply(1, "V2S10", 0));
        assertEquals(1, udp.getClients().size());
        Client device = udp.getClients().get(0);
        assertEquals("10.0.0.7", device.getUrl());
        assertEquals("HLD_3ABCDEF", new String(device.getDeviceId(), StandardCharsets.US_ASCII));
        assertEquals("V2S10", device.deviceVersion);
        assertEquals(1, DataUtil.getDeviceMode());
        assertTrue(udp.isCompatible());

        // one byte short: nothing of it is taken
        udp.onReceive(Arrays.copyOf(discoveryReply(0, "V3S00", 1), 19 + 42));
        assertEquals(1, DataUtil.getDeviceMode());
        assertEquals("V2S10", udp.getClients().get(0).deviceVersion);

        // no version: the mode is taken, no upgrade candidate is recorded
        udp.clearClients();
        udp.onReceive(discoveryReply(0, "", 1));
        assertEquals(0, DataUtil.getDeviceMode());
        assertFalse(udp.isCompatible());
        assertTrue(udp.getClients().isEmpty());
    }

    @Test
    public void replyFramesAreCutFromTheStreamAndARepeatedSequenceIsDropped() {
        List<Protocol> received = new ArrayList<>();
        // Keeps every decoded Protocol in arrival order; the connect and disconnect callbacks are
        // not needed here.
        TcpChannelInBoundHandler handler = new TcpChannelInBoundHandler() {
            @Override
            public void onProtocolReceived(Protocol protocol) {
                received.add(protocol);
            }

            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }
        };
        // The encode handler comes first, so raw ByteBufs are cut into frames before the anonymous
        // handler sees them.
        EmbeddedChannel channel = new EmbeddedChannel(new SelfDefineEncodeHandler(), handler);
        byte[] login = frame(Protocol.LOGIN, 7, new byte[]{0});
        byte[] heart = frame(Protocol.HEART, 8, new byte[]{(byte) 0x80});
        // This frame has the same sequence 8 as heart but a different payload, so only the
        // sequence number can cause it to be dropped.
        byte[] repeated = frame(Protocol.HEART, 8, new byte[]{0});
        byte[] modeReply = frame(Protocol.GET_MS_MODE, 9, new byte[]{0, 1});
        // two frames in one read, then one repeating the last sequence number
        byte[] first = new byte[login.length + heart.length];
        System.arraycopy(login, 0, first, 0, login.length);
        System.arraycopy(heart, 0, first, login.length, heart.length);
        // Each of login and heart is 19 + 1 = 20 bytes; both arrive in one 40-byte read and must
        // come out as two protocols.
        channel.writeInbound(Unpooled.wrappedBuffer(first));
        channel.writeInbound(Unpooled.wrappedBuffer(repeated));
        // Still 2 after the third frame: the repeat of sequence 8 was not delivered.
        assertEquals(2, received.size());
        assertEquals(0, ((Pro_Login) received.get(0)).loginStatus);
        // a frame split across two reads is delivered once whole
        channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOf(modeReply, 20)));
        assertEquals(2, received.size());
        channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(modeReply, 20, modeReply.length)));
        assertEquals(3, received.size());
        // getChecksum() on the decoded reply returns the command value GET_MS_MODE.
        assertEquals(Protocol.GET_MS_MODE, received.get(2).getChecksum());
        assertEquals(1, received.get(2).payload[1]);
    }

    @Test
    public void numbersInTheFrameAreLittleEndianBothWays() {
        Pro_Login login = new Pro_Login();
        login.setAccount("3ABCDEF".getBytes(StandardCharsets.US_ASCII));
        login.sequenceNumber = 0x01020304;
        // Account "3ABCDEF" gives a length of 40, stored in bytes 2-5 as 40,0,0,0. Sequence
        // 0x01020304 lands in bytes 15-18 as 4,3,2,1: both are four bytes, low byte first.
        byte[] sent = login.buildBody();
        assertEquals(List.of(40, 0, 0, 0), List.of((int) sent[2], (int) sent[3], (int) sent[4], (int) sent[5]));
        assertEquals(List.of(4, 3, 2, 1), List.of((int) sent[15], (int) sent[16], (int) sent[17], (int) sent[18]));
        Pro_Login read = new Pro_Login();
        // Decoding reads the same layout: length 1 from byte 2 and sequence 3 from byte 15.
        read.decode(frame(Protocol.LOGIN, 3, new byte[]{0}));
        assertEquals(1, read.length);
        assertEquals(3, read.sequenceNumber);
    }

    @Test
    public void anUpgradeReplySplitAfterAsManyBytesAsItsPayloadIsDeliveredOnceWhole() {
        List<Protocol> received = new ArrayList<>();
        TcpUpgradeChannelInBoundHandler handler = new TcpUpgradeChannelInBoundHandler() {
            @Override
            public void onClose() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onReceive(Protocol protocol) {
                received.add(protocol);
            }
        };
        // The upgrade link has its own framing handler and callback interface, wired the same way
        // as the main link.
        EmbeddedChannel channel = new EmbeddedChannel(new SelfUpgradeDefineEncodeHandler(), handler);
        Pro_Upgrade_Complete reply = new Pro_Upgrade_Complete();
        reply.setUpgradeFlag((byte) 2);
        byte[] frame = reply.buildBody();
        // 27 header bytes, then 43 of the 32 reserved, checksum and 33 payload bytes
        channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOf(frame, 70)));
        // 70 bytes fall short of the whole frame, so nothing is delivered even though the count
        // equals the payload size.
        assertTrue(received.isEmpty());
        channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(frame, 70, frame.length)));
        assertEquals(1, received.size());
        // The flag 2 written by setUpgradeFlag comes back as upgradeStatus after the frame is
        // joined and decoded.
        assertEquals(2, ((Pro_Upgrade_Complete) received.get(0)).upgradeStatus);
    }

    @Test
    public void aPackNameIsReadAsTheUtf8TheDeviceKeeps() {
        List<String> names = new ArrayList<>();
        // Every BpBean posted under KEY_GIVEN_BP_INFO adds its getPpName() to names, so the list
        // shows how many were posted and what each carried.
        Messenger.getDefault().register(this, Pro_Get_Given_Bp_info.KEY_GIVEN_BP_INFO, BpBean.class, bp -> names.add(bp.getPpName()));
        // status, id 2, link, name, three groups
        byte[] p = new byte[94];
        p[1] = 2;
        // The name mixes one 2-byte UTF-8 character with two 3-byte ones and is copied in at
        // offset 6. The zeros after it have to end the name rather than be read as text.
        byte[] name = "B\u00fchne \u821e\u53f0".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, p, 6, name.length);
        new Pro_Get_Given_Bp_info().decode(frame(0x36, 4, p));
        // Unregistering before the assertion means later posts under the key cannot reach this
        // test object.
        Messenger.getDefault().unregister(this);
        assertEquals(List.of("B\u00fchne \u821e\u53f0"), names);
    }
}
