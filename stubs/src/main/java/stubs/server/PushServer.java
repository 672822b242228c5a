// Stand-in for the push servers the push component talks to, which cannot be had: a TCP server on
// this machine that speaks the push component's packets (a length header, a type byte, then the
// tagged struct; the client's PushReq comes encrypted), answers push requests and heartbeats, and
// sends pushed messages to the devices registered for an app. Registration and the address lists
// are WUP requests over HTTP: serveWup adds their handlers to a WupServer.
package stubs.server;

import TRom.FeedBackInfo;
import TRom.IPListRsp;
import TRom.JoinIPInfo;
import TRom.PushData;
import TRom.PushReq;
import TRom.PushRsp;
import TRom.RegisteTokenReq;
import TRom.RegisteTokenRsp;
import TRom.UnregisteTokenReq;
import TRom.UnregisteTokenRsp;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import qrom.component.push.base.utils.ByteCipher;
import stubs.net.NativeNet;

public final class PushServer {
    /** The key the client encrypts its push requests with. */
    private static final byte[] CLIENT_KEY = "YOUR_16_BYTE_KEY".getBytes();
    /** Packet types: 3 an encrypted push request; answers go unencrypted. */
    private static final int TYPE_ENCRYPTED_REQ = 3;
    private static final int TYPE_PLAIN = 0;
    /** The request id of a message the server sends on its own. */
    private static final byte PUSH_REQ_ID = (byte) 0xFF;

    /** A device's connection. */
    private final class Connection {
        final Socket socket;
        volatile String guid;

        Connection(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(byte[] packet) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(packet);
            out.flush();
        }
    }

    /** An app registered on a device: the device's GUID and the app's token. */
    public static final class Registration {
        public final String appId;
        public final String guid;
        public final String token;

        Registration(String appId, String guid, String token) {
            this.appId = appId;
            this.guid = guid;
            this.token = token;
        }
    }

    private final ServerSocket server;
    private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
    private final Map<String, Registration> registrations = new ConcurrentHashMap<String, Registration>();
    private final List<PushReq> requests = new CopyOnWriteArrayList<PushReq>();
    private final List<FeedBackInfo> feedback = new CopyOnWriteArrayList<FeedBackInfo>();
    private final AtomicInteger accepted = new AtomicInteger();
    private final AtomicInteger heartbeats = new AtomicInteger();
    private final AtomicInteger nextMsgId = new AtomicInteger(1000);
    private final SecureRandom random = new SecureRandom();
    private volatile boolean answerHeartbeats = true;
    private volatile String wupAddress = null;

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public PushServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "push-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** "127.0.0.1:port", the form of the setting qrom.push.server. */
    public String getAddress() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    /**
     * Serves the push component's WUP requests on wup: "pushregister" getToken and disableToken,
     * and "tromlogin" getIpList, whose lists name this server and wup.
     */
    public void serveWup(WupServer wup) {
        wupAddress = wup.getUrl().replaceFirst("^http://", "");
        wup.register("pushregister", "getToken", this::getToken);
        wup.register("pushregister", "disableToken", this::disableToken);
        wup.register("tromlogin", "getIpList", this::getIpList);
    }

    /** Points the push component's connections at this server and wup (see NativeNet). */
    public void setAsServer(WupServer wup) {
        System.setProperty(NativeNet.PUSH_SERVER_SETTING, getAddress());
        System.setProperty(NativeNet.WUP_SERVER_SETTING, wup.getUrl());
    }

    public void setAnswerHeartbeats(boolean answer) {
        this.answerHeartbeats = answer;
    }

    /** The connections accepted so far. */
    public int getConnectionCount() {
        return accepted.get();
    }

    /** The heartbeat bytes received so far. */
    public int getHeartbeatCount() {
        return heartbeats.get();
    }

    /** The push requests received so far, oldest first. */
    public List<PushReq> getRequests() {
        return new ArrayList<PushReq>(requests);
    }

    /** The feedback received for pushed messages, oldest first. */
    public List<FeedBackInfo> getFeedback() {
        return new ArrayList<FeedBackInfo>(feedback);
    }

    /** The registration of the app, or null. */
    public Registration getRegistration(String appId) {
        return registrations.get(appId);
    }

    /**
     * Sends a message to the app on each connected device it is registered on. needFeedBack 1 asks
     * the client to ack it. Returns the message id, or -1 when no registered device is connected.
     */
    public int sendMessage(String appId, int msgType, byte[] data, int needFeedBack) throws IOException {
        return sendMessage(appId, nextMsgId.incrementAndGet(), msgType, data, needFeedBack);
    }

    /** The same with a given message id, as when the server sends a message again. */
    public int sendMessage(String appId, int msgId, int msgType, byte[] data, int needFeedBack) throws IOException {
        Registration reg = registrations.get(appId);
        if (reg == null) {
            return -1;
        }
        PushRsp rsp = new PushRsp();
        rsp.cReqId = PUSH_REQ_ID;
        rsp.vMsgData = new ArrayList<PushData>();
        rsp.vMsgData.add(new PushData(appId, msgId, (byte) msgType, data, (byte) needFeedBack));
        int sent = 0;
        for (Connection c : connections) {
            if (reg.guid.equals(c.guid)) {
                c.send(packet(rsp));
                sent++;
            }
        }
        return sent == 0 ? -1 : msgId;
    }

    /** Closes every device connection, as a server restart or a network break would. */
    public void dropConnections() {
        for (Connection c : connections) {
            close(c);
        }
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        dropConnections();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Connection c = new Connection(server.accept());
                connections.add(c);
                accepted.incrementAndGet();
                Thread reader = new Thread(() -> serve(c), "push-server-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Connection c) {
        try {
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            while (true) {
                byte[] packet = NativeNet.readPacket(in);
                if (packet.length == 1) {
                    heartbeats.incrementAndGet();
                    if (answerHeartbeats) {
                        c.send(new byte[] {1});
                    }
                    continue;
                }
                int header = (packet[0] & 0xFF) == 0xFF ? 4 : 2;
                if (packet[header - 1] == TYPE_ENCRYPTED_REQ) {
                    byte[] plain = new ByteCipher(CLIENT_KEY).decrypt(Arrays.copyOfRange(packet, header, packet.length));
                    onPushReq(c, plain);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the connection ended or sent what this server cannot read
        }
        close(c);
    }

    // a device's request: noted, answered with its request id and the address the server sees
    private void onPushReq(Connection c, byte[] data) throws IOException {
        PushReq req = new PushReq();
        req.readFrom(new JceInputStream(data));
        requests.add(req);
        if (req.vGuid != null) {
            c.guid = hex(req.vGuid);
        }
        if (req.vFeedBackInfo != null) {
            feedback.addAll(req.vFeedBackInfo);
        }
        PushRsp rsp = new PushRsp();
        rsp.cReqId = req.cReqId;
        rsp.sClientIp = c.socket.getInetAddress().getHostAddress();
        c.send(packet(rsp));
    }

    private static byte[] packet(PushRsp rsp) {
        JceOutputStream os = new JceOutputStream();
        rsp.writeTo(os);
        byte[] body = os.toByteArray();
        byte[] packet;
        if (body.length + 2 < 255) {
            packet = new byte[body.length + 2];
            packet[0] = (byte) packet.length;
        } else {
            packet = new byte[body.length + 4];
            packet[0] = (byte) 0xFF;
            packet[1] = (byte) (packet.length >> 8);
            packet[2] = (byte) packet.length;
        }
        packet[packet.length - body.length - 1] = TYPE_PLAIN;
        System.arraycopy(body, 0, packet, packet.length - body.length, body.length);
        return packet;
    }

    private void close(Connection c) {
        connections.remove(c);
        try {
            c.socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    // a token for an app on a device that has a GUID; result -1 for a device without one
    private void getToken(UniPacket request, UniPacket response) {
        RegisteTokenReq req = request.getByClass("stReq", new RegisteTokenReq());
        if (req == null || req.vGuid == null || Arrays.equals(req.vGuid, new byte[req.vGuid.length])) {
            response.put("", -1);
            return;
        }
        byte[] token = new byte[8];
        random.nextBytes(token);
        Registration reg = new Registration(req.sAppId, hex(req.vGuid), hex(token));
        registrations.put(req.sAppId, reg);
        response.put("", 0);
        response.put("stRsp", new RegisteTokenRsp(reg.token));
    }

    private void disableToken(UniPacket request, UniPacket response) {
        UnregisteTokenReq req = request.getByClass("stReq", new UnregisteTokenReq());
        Registration reg = req == null ? null : registrations.get(req.sAppId);
        if (reg != null && reg.token.equals(req.sToken)) {
            registrations.remove(req.sAppId);
        }
        response.put("", 0);
        response.put("stRsp", new UnregisteTokenRsp());
    }

    // the WUP proxy list (type 1) names the WUP server, the push list (type 2) this server
    private void getIpList(UniPacket request, UniPacket response) {
        IPListRsp rsp = new IPListRsp();
        rsp.vJoinIPInfo = new ArrayList<JoinIPInfo>();
        rsp.vJoinIPInfo.add(new JoinIPInfo(1, 0, 0, new ArrayList<String>(List.of(wupAddress))));
        rsp.vJoinIPInfo.add(new JoinIPInfo(2, 0, 0, new ArrayList<String>(List.of(getAddress()))));
        rsp.sClientIp = "127.0.0.1";
        response.put("", 0);
        response.put("stIPListRsp", rsp);
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
