package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A stand-in for the RRU device (the intercom base station the app configures), for the README's
 * start command and the tests. It listens on this machine and answers the app's frames from its
 * own state, encoding and decoding the frames itself (plain Java, no app classes):
 * <ul>
 * <li>UDP discovery (default port 60006): a frame with command 0x30 gets one reply, sent to the
 * datagram's source, carrying type, mode, id, address "127.0.0.1", firmware version and logo.</li>
 * <li>TCP control (default port 60007): 19-byte header (header, command, payload length uint32 LE,
 * version, 8-byte address, sequence number LE), then the payload. Every command the app sends
 * (login, heartbeat, belt packs, groups, settings) is answered with the same command.</li>
 * <li>TCP upgrade (default port 60008): 60-byte "HIP." header (16-byte address, command, 4-byte
 * version, payload length uint16 LE, 32 reserved, XOR byte), then the payload: request, file
 * chunks and complete.</li>
 * </ul>
 * All numbers are little-endian. Run {@code main} to start it with the default ports (optional
 * arguments: the three ports); it prints one line per frame it answers.
 */
public class StandInRru {

    public static final int DEFAULT_UDP_PORT = 60006;
    public static final int DEFAULT_TCP_PORT = 60007;
    public static final int DEFAULT_UPGRADE_PORT = 60008;

    /** Device id (8 ASCII chars at most); the app shows it as "HLD_" + id. */
    public static final String DEVICE_ID = "3ABCDEF";
    /** Address sent in the discovery reply; the app opens the upgrade link to it. */
    public static final String DEVICE_IP = "127.0.0.1";
    /** Device type in the discovery reply; 3 is the model the app knows. */
    public static final int DEVICE_TYPE = 3;
    /** Logo byte in the discovery reply; 0 would mark a partner device. */
    public static final int DEVICE_LOGO = 1;
    public static final int PACK_COUNT = 40;
    public static final int RECORD_SIZE = 117;

    private static final int HEADER = 19;
    private static final int HIP_HEADER = 60;

    /** One sequence counter for the whole process: the app drops a reply whose seq repeats the last. */
    private static final AtomicInteger SEQ = new AtomicInteger();

    private int udpPort;
    private int tcpPort;
    private int upgradePort;

    private DatagramSocket udpSocket;
    private ServerSocket controlSocket;
    private ServerSocket upgradeSocket;
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private volatile PrintStream log;

    // Device state, guarded by this.
    private final int[] packIds = new int[PACK_COUNT];
    private final int[] packLinks = new int[PACK_COUNT];
    private final String[] packNames = new String[PACK_COUNT];
    private final int[][] packBehaviors = new int[PACK_COUNT][3];
    private final int[][] packGroups = new int[PACK_COUNT][3];
    private final String[] groupNames = new String[256];
    private int mode;
    private int cascadeState;
    private final int[] twoWire = new int[4];
    private final int[] fourWire = new int[3];
    private int wifiSwitch;
    private String wifiPassword;
    private int language;
    private int quickGroup;
    private String firmwareVersion = "V1S00";

    private ByteArrayOutputStream upgradeBytes;
    private int upgradeTotal;
    private int nextChunk;
    private byte[] firmware = new byte[0];
    private int upgrades;
    private int unansweredChunks;
    private int completeFrames;

    private int discoveries;
    private int logins;
    private int heartbeats;
    private int autoNulls;
    private String lastAccount = "";

    /** A stand-in on the default ports 60006 (UDP), 60007 (control) and 60008 (upgrade). */
    public StandInRru() {
        this(DEFAULT_UDP_PORT, DEFAULT_TCP_PORT, DEFAULT_UPGRADE_PORT);
    }

    /** A stand-in on the given ports; 0 picks a free port (see the port getters after start). */
    public StandInRru(int udpPort, int tcpPort, int upgradePort) {
        this.udpPort = udpPort;
        this.tcpPort = tcpPort;
        this.upgradePort = upgradePort;
        factoryDefaults();
    }

    public static void main(String[] args) throws Exception {
        StandInRru rru = args.length >= 3
                ? new StandInRru(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]))
                : new StandInRru();
        rru.log = System.out;
        rru.start();
        System.out.println("stand-in RRU HLD_" + DEVICE_ID + ": udp " + rru.getUdpPort()
                + ", control " + rru.getTcpPort() + ", upgrade " + rru.getUpgradePort());
        Thread.currentThread().join();
    }

    // ---- lifecycle ----

    /** Opens the three sockets and starts serving; after stop it can be started again, on the same ports. */
    public synchronized void start() throws IOException {
        if (udpSocket != null) {
            return;
        }
        try {
            udpSocket = new DatagramSocket(udpPort);
            controlSocket = listen(tcpPort);
            upgradeSocket = listen(upgradePort);
            // A restart keeps the ports of the first start, as a device keeps its address.
            udpPort = udpSocket.getLocalPort();
            tcpPort = controlSocket.getLocalPort();
            upgradePort = upgradeSocket.getLocalPort();
        } catch (IOException e) {
            stop();
            throw e;
        }
        DatagramSocket udp = udpSocket;
        ServerSocket control = controlSocket;
        ServerSocket upgrade = upgradeSocket;
        thread("udp", () -> serveDiscovery(udp));
        thread("control", () -> accept(control, false));
        thread("upgrade", () -> accept(upgrade, true));
    }

    /** Closes every socket, open connections included, so the app sees the link drop. */
    public synchronized void stop() {
        if (udpSocket != null) udpSocket.close();
        closeQuietly(controlSocket);
        closeQuietly(upgradeSocket);
        for (Socket s : connections) closeQuietly(s);
        connections.clear();
        udpSocket = null;
        controlSocket = null;
        upgradeSocket = null;
    }

    public synchronized int getUdpPort() {
        return udpSocket != null ? udpSocket.getLocalPort() : udpPort;
    }

    public synchronized int getTcpPort() {
        return controlSocket != null ? controlSocket.getLocalPort() : tcpPort;
    }

    public synchronized int getUpgradePort() {
        return upgradeSocket != null ? upgradeSocket.getLocalPort() : upgradePort;
    }

    private static ServerSocket listen(int port) throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        return ss;
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, "standin-" + name);
        t.setDaemon(true);
        t.start();
    }

    private static void closeQuietly(AutoCloseable c) {
        try {
            if (c != null) c.close();
        } catch (Exception ignored) {
        }
    }

    private void log(String line) {
        PrintStream out = log;
        if (out != null) out.println(line);
    }

    // ---- UDP discovery ----

    private void serveDiscovery(DatagramSocket socket) {
        byte[] buf = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket in = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(in);
                // The app's discovery frame is 19 bytes; after a reply it re-sends that reply's
                // payload with it, so any frame with command 0x30 counts.
                if (in.getLength() < HEADER || buf[1] != 0x30) continue;
                byte[] reply = frame(0x30, discoveryPayload());
                socket.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
                log("udp 0x30 discovery from " + in.getSocketAddress() + " -> " + reply.length + " bytes");
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized byte[] discoveryPayload() {
        discoveries++;
        byte[] p = new byte[2 + 8 + 16 + 16 + 1];
        p[0] = DEVICE_TYPE;
        p[1] = (byte) mode;
        putText(p, 2, 8, DEVICE_ID);
        putText(p, 10, 16, DEVICE_IP);
        putText(p, 26, 16, firmwareVersion);
        p[42] = DEVICE_LOGO;
        return p;
    }

    // ---- TCP ----

    private void accept(ServerSocket server, boolean upgrade) {
        while (!server.isClosed()) {
            Socket s;
            try {
                s = server.accept();
            } catch (IOException e) {
                return;
            }
            connections.add(s);
            thread(upgrade ? "upgrade-link" : "control-link", () -> {
                try {
                    s.setTcpNoDelay(true);
                    if (upgrade) serveUpgrade(s);
                    else serveControl(s);
                } catch (IOException ignored) {
                    // peer closed or stop() closed the socket
                } finally {
                    connections.remove(s);
                    closeQuietly(s);
                }
            });
        }
    }

    private void serveControl(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        OutputStream out = s.getOutputStream();
        byte[] head = new byte[HEADER];
        while (true) {
            in.readFully(head);
            long length = intLE(head, 2) & 0xffffffffL;
            if (length > 65536) throw new IOException("bad payload length " + length);
            byte[] body = new byte[(int) length];
            in.readFully(body);
            int cmd = head[1] & 0xff;
            byte[] answer = answer(cmd, body);
            if (answer == null) {
                log(String.format("tcp 0x%02X (%d bytes) not answered", cmd, length));
                continue;
            }
            byte[] reply = frame(cmd, answer);
            out.write(reply);
            out.flush();
            log(String.format("tcp 0x%02X (%d bytes) -> %d bytes, seq %d", cmd, length, answer.length, intLE(reply, 15)));
        }
    }

    private void serveUpgrade(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        OutputStream out = s.getOutputStream();
        byte[] head = new byte[HIP_HEADER];
        while (true) {
            in.readFully(head);
            byte[] body = new byte[(head[25] & 0xff) | (head[26] & 0xff) << 8];
            in.readFully(body);
            int cmd = head[20] & 0xff;
            byte[] answer = upgradeAnswer(cmd, body);
            if (answer == null) {
                log(String.format("hip 0x%02X (%d bytes) not answered", cmd, body.length));
                continue;
            }
            out.write(hip(cmd, answer));
            out.flush();
            log(String.format("hip 0x%02X (%d bytes) -> status %d", cmd, body.length, answer[answer.length - 1]));
        }
    }

    /** Plain frame: header 1, command, payload length, version 1, 8-byte address, seq, payload. */
    private static byte[] frame(int cmd, byte[] payload) {
        byte[] f = new byte[HEADER + payload.length];
        f[0] = 1;
        f[1] = (byte) cmd;
        putIntLE(f, 2, payload.length);
        f[6] = 1;
        putText(f, 7, 8, DEVICE_ID);
        putIntLE(f, 15, SEQ.incrementAndGet());
        System.arraycopy(payload, 0, f, HEADER, payload.length);
        return f;
    }

    /** HIP frame: "HIP.", 16-byte address, command, version 1, length, 32 reserved, XOR, payload. */
    private static byte[] hip(int cmd, byte[] payload) {
        byte[] f = new byte[HIP_HEADER + payload.length];
        putText(f, 0, 4, "HIP.");
        putText(f, 4, 16, "HLD_" + DEVICE_ID);
        f[20] = (byte) cmd;
        putIntLE(f, 21, 1);
        f[25] = (byte) payload.length;
        f[26] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, f, HIP_HEADER, payload.length);
        byte xor = 0;
        for (byte b : f) xor ^= b;
        f[59] = xor;
        return f;
    }

    // ---- control commands ----

    /** The reply payload for one control request, or null for a command the device does not know. */
    private synchronized byte[] answer(int cmd, byte[] p) {
        int i;
        switch (cmd) {
            case 0x31: // login: account 8, password 16, token 16
                logins++;
                lastAccount = text(fit(p, 40), 0, 8);
                return new byte[]{0};
            case 0x32: // heartbeat: cascade state in the first bit
                heartbeats++;
                return new byte[]{(byte) (cascadeState != 0 ? 0x80 : 0)};
            case 0x33: // set all packs: 40 records in order
                p = fit(p, PACK_COUNT * RECORD_SIZE);
                for (i = 0; i < PACK_COUNT; i++) readRecord(i, p, i * RECORD_SIZE);
                return new byte[]{0};
            case 0x34: { // all packs: status, 40 records
                byte[] r = new byte[1 + PACK_COUNT * RECORD_SIZE];
                for (i = 0; i < PACK_COUNT; i++) writeRecord(i, r, 1 + i * RECORD_SIZE);
                return r;
            }
            case 0x35: // set one pack: one record, found by its id
                p = fit(p, RECORD_SIZE);
                i = findPack(intLE(p, 0));
                if (i < 0) return new byte[]{1};
                readRecord(i, p, 0);
                return new byte[]{0};
            case 0x36: { // one pack: status, record
                i = findPack(intLE(fit(p, 4), 0));
                if (i < 0) return new byte[]{1};
                byte[] r = new byte[1 + RECORD_SIZE];
                writeRecord(i, r, 1);
                return r;
            }
            case 0x37: // reset one pack
                i = findPack(intLE(fit(p, 4), 0));
                if (i < 0) return new byte[]{1};
                defaultPack(i);
                return new byte[]{0};
            case 0x38: { // set group name: group number 4, name 16
                p = fit(p, 20);
                int g = intLE(p, 0);
                if (g < 1 || g > 255) return new byte[]{1};
                groupNames[g] = text(p, 4, 16);
                return new byte[]{0};
            }
            case 0x39: { // group: status, name 16, member bitmap 8 (pack i = bit 7 - i % 8 of byte i / 8)
                int g = intLE(fit(p, 4), 0);
                byte[] r = new byte[1 + 16 + 8];
                if (g < 1 || g > 255) {
                    r[0] = 1;
                    return r;
                }
                putText(r, 1, 16, groupNames[g]);
                for (i = 0; i < PACK_COUNT; i++) {
                    for (int slot = 0; slot < 3; slot++) {
                        if (packGroups[i][slot] == g) r[17 + i / 8] |= (byte) (0x80 >> (i % 8));
                    }
                }
                return r;
            }
            case 0x3A: // set master (0) / slave (1)
                mode = fit(p, 1)[0];
                return new byte[]{0};
            case 0x3B:
                return new byte[]{0, (byte) mode};
            case 0x3C: // 2-wire auto-null
                autoNulls++;
                return new byte[]{0};
            case 0x3D: // 2-wire: resistance, cable length, input gain, output gain
                p = fit(p, 4);
                for (i = 0; i < 4; i++) twoWire[i] = p[i];
                return new byte[]{0};
            case 0x3E:
                return new byte[]{0, (byte) twoWire[0], (byte) twoWire[1], (byte) twoWire[2], (byte) twoWire[3]};
            case 0x3F: // 4-wire: input gain, output gain, order
                p = fit(p, 3);
                for (i = 0; i < 3; i++) fourWire[i] = p[i];
                return new byte[]{0};
            case 0x40:
                return new byte[]{0, (byte) fourWire[0], (byte) fourWire[1], (byte) fourWire[2]};
            case 0x41: // Wi-Fi: switch, password 16
                p = fit(p, 17);
                wifiSwitch = p[0];
                wifiPassword = text(p, 1, 16);
                return new byte[]{0};
            case 0x42: {
                byte[] r = new byte[2 + 16];
                r[1] = (byte) wifiSwitch;
                putText(r, 2, 16, wifiPassword);
                return r;
            }
            case 0x43: // quick group: 0 = two groups, other = three; regroups every pack
                quickGroup = fit(p, 1)[0];
                for (i = 0; i < PACK_COUNT; i++) defaultGroups(i);
                return new byte[]{0};
            case 0x44:
                return new byte[]{0, (byte) quickGroup};
            case 0x45:
                language = fit(p, 1)[0];
                return new byte[]{0};
            case 0x46:
                return new byte[]{0, (byte) language};
            case 0x47: // factory reset
                factoryDefaults();
                return new byte[]{0};
            case 0x48: { // firmware version: status, 12 bytes
                byte[] r = new byte[1 + 12];
                putText(r, 1, 12, firmwareVersion);
                return r;
            }
            default:
                return null;
        }
    }

    /** Record: id 4, link 1, name 16, three group slots of 24 (behavior 4, group 4, name 16), a zero 4th slot. */
    private void writeRecord(int i, byte[] r, int off) {
        putIntLE(r, off, packIds[i]);
        r[off + 4] = (byte) packLinks[i];
        putText(r, off + 5, 16, packNames[i]);
        for (int slot = 0; slot < 3; slot++) {
            int s = off + 21 + slot * 24;
            putIntLE(r, s, packBehaviors[i][slot]);
            putIntLE(r, s + 4, packGroups[i][slot]);
            if (packGroups[i][slot] > 0 && packGroups[i][slot] < 256) {
                putText(r, s + 8, 16, groupNames[packGroups[i][slot]]);
            }
        }
    }

    /** Takes name and the three slots' behavior and group; id and link stay the device's own. */
    private void readRecord(int i, byte[] r, int off) {
        packNames[i] = text(r, off + 5, 16);
        for (int slot = 0; slot < 3; slot++) {
            packBehaviors[i][slot] = intLE(r, off + 21 + slot * 24);
            packGroups[i][slot] = intLE(r, off + 21 + slot * 24 + 4);
        }
    }

    private int findPack(int id) {
        for (int i = 0; i < PACK_COUNT; i++) {
            if (packIds[i] == id) return i;
        }
        return -1;
    }

    // ---- upgrade commands ----

    private synchronized byte[] upgradeAnswer(int cmd, byte[] p) {
        switch (cmd) {
            case 0x38: // request: 0x01, total length 4, packet count 4, md5 32
                p = fit(p, 9);
                if (p[0] != 1 || intLE(p, 1) < 0) return new byte[]{0};
                upgradeTotal = intLE(p, 1);
                upgradeBytes = new ByteArrayOutputStream();
                nextChunk = 0;
                return new byte[]{1};
            case 0x39: { // chunk: length 4, seq 4, 32 zeros, data -> seq 4, next wanted 4, status 1/0
                p = fit(p, 40);
                int length = intLE(p, 0);
                int seq = intLE(p, 4);
                byte status = 0;
                if (upgradeBytes != null && seq == nextChunk && length == p.length - 40
                        && upgradeBytes.size() + length <= upgradeTotal) {
                    upgradeBytes.write(p, 40, length);
                    nextChunk++;
                    status = 1;
                } else if (upgradeBytes != null && seq == nextChunk - 1) {
                    status = 1; // a resent chunk that is already kept
                }
                if (unansweredChunks > 0) {
                    unansweredChunks--;
                    return null;
                }
                byte[] r = new byte[9];
                System.arraycopy(p, 4, r, 0, 4);
                putIntLE(r, 4, nextChunk);
                r[8] = status;
                return r;
            }
            case 0x3A: // complete: 0x02 -> 0x02 when every byte arrived
                completeFrames++;
                if (fit(p, 1)[0] != 2 || upgradeBytes == null || upgradeBytes.size() != upgradeTotal) {
                    return new byte[]{0};
                }
                firmware = upgradeBytes.toByteArray();
                upgradeBytes = null;
                upgrades++;
                return new byte[]{2};
            default:
                return null;
        }
    }

    // ---- defaults ----

    private synchronized void factoryDefaults() {
        for (int g = 1; g < groupNames.length; g++) groupNames[g] = "Group" + g;
        mode = 0;
        twoWire[0] = 1; // resistance on
        twoWire[1] = 0; // cable length index
        twoWire[2] = 1; // input gain index
        twoWire[3] = 1; // output gain index
        fourWire[0] = 1; // input gain index
        fourWire[1] = 1; // output gain index
        fourWire[2] = 0; // order switch
        wifiSwitch = 1;
        wifiPassword = "12345678";
        language = 0;
        quickGroup = 0;
        for (int i = 0; i < PACK_COUNT; i++) {
            packIds[i] = i;
            packLinks[i] = i < 4 ? 1 : 0;
            defaultPack(i);
        }
    }

    private void defaultPack(int i) {
        packNames[i] = "PP" + (i + 1);
        defaultGroups(i);
    }

    /**
     * Key i % n in its own group i % n + 1 (n = 2 for quick group 0, else 3), behavior 1; the other
     * keys out of all groups, as the pack dialog models them (key A group 1, B 2, C 3).
     */
    private void defaultGroups(int i) {
        int n = quickGroup == 0 ? 2 : 3;
        packBehaviors[i] = new int[3];
        packGroups[i] = new int[3];
        packBehaviors[i][i % n] = 1;
        packGroups[i][i % n] = i % n + 1;
    }

    // ---- bytes ----

    private static byte[] fit(byte[] p, int size) {
        return p.length >= size ? p : Arrays.copyOf(p, size);
    }

    private static int intLE(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    private static void putIntLE(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    /** Writes text zero-padded (and cut) to a field of the given width. */
    private static void putText(byte[] b, int off, int width, String s) {
        byte[] t = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(t, 0, b, off, Math.min(t.length, width));
    }

    /** Reads a field's text up to its first zero byte. */
    private static String text(byte[] b, int off, int width) {
        int end = off;
        while (end < off + width && b[end] != 0) end++;
        return new String(b, off, end - off, StandardCharsets.UTF_8);
    }

    // ---- state for tests ----

    /** Name of pack 0..39 (its index, which is also its id). */
    public synchronized String getPackName(int pack) {
        return packNames[pack];
    }

    /** Group numbers of the pack's three slots (0 = none). */
    public synchronized int[] getPackGroups(int pack) {
        return packGroups[pack].clone();
    }

    /** Behaviors of the pack's three slots. */
    public synchronized int[] getPackBehaviors(int pack) {
        return packBehaviors[pack].clone();
    }

    public synchronized int getPackLink(int pack) {
        return packLinks[pack];
    }

    public synchronized String getGroupName(int group) {
        return groupNames[group];
    }

    /** 0 = master, 1 = slave. */
    public synchronized int getMode() {
        return mode;
    }

    /** Resistance switch, cable length, input gain, output gain. */
    public synchronized int[] getTwoWire() {
        return twoWire.clone();
    }

    /** Input gain, output gain, order switch. */
    public synchronized int[] getFourWire() {
        return fourWire.clone();
    }

    public synchronized int getWifiSwitch() {
        return wifiSwitch;
    }

    public synchronized String getWifiPassword() {
        return wifiPassword;
    }

    public synchronized int getLanguage() {
        return language;
    }

    public synchronized int getQuickGroup() {
        return quickGroup;
    }

    public synchronized int getCascadeState() {
        return cascadeState;
    }

    /** Cascade state reported in the heartbeat reply (0 or 1). */
    public synchronized void setCascadeState(int state) {
        cascadeState = state;
    }

    public synchronized String getFirmwareVersion() {
        return firmwareVersion;
    }

    /** Version in the discovery reply and GET_DEV_VERSION, e.g. "V1S00" (at most 12 chars). */
    public synchronized void setFirmwareVersion(String version) {
        firmwareVersion = version;
    }

    /** Bytes of the last upgrade that completed; empty before any. */
    public synchronized byte[] getFirmware() {
        return firmware.clone();
    }

    /** Number of upgrades that completed. */
    public synchronized int getUpgrades() {
        return upgrades;
    }

    /** The next n file chunks are taken (kept if in order) but not answered, as if the reply were lost. */
    public synchronized void setUnansweredChunks(int n) {
        unansweredChunks = n;
    }

    /** Number of upgrade-complete frames received, whatever their answer. */
    public synchronized int getCompleteFrames() {
        return completeFrames;
    }

    public synchronized int getDiscoveries() {
        return discoveries;
    }

    public synchronized int getLogins() {
        return logins;
    }

    /** Account text of the last login. */
    public synchronized String getLastAccount() {
        return lastAccount;
    }

    public synchronized int getHeartbeats() {
        return heartbeats;
    }

    public synchronized int getAutoNulls() {
        return autoNulls;
    }
}
