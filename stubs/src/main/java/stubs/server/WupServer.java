// Stand-in for the WUP servers the apps talk to, which cannot be had: a small HTTP server on this
// machine that decodes each POSTed UniPacket, dispatches it on servant and function to a handler,
// and answers with a UniPacket. It serves the GUID servant "tromlogin"; the other servants'
// handlers are registered by whoever starts it.
package stubs.server;

import TRom.LoginReq;
import TRom.LoginRsp;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WupServer {
    /** Answers one request: reads its parameters from request and puts the answer's into response. */
    public interface Handler {
        void handle(UniPacket request, UniPacket response) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
    private final List<byte[]> issuedGuids = Collections.synchronizedList(new ArrayList<byte[]>());
    private final SecureRandom random = new SecureRandom();

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public WupServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        register("tromlogin", "login", this::login);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void register(String servant, String func, Handler handler) {
        handlers.put(servant + "/" + func, handler);
    }

    /** The GUIDs the GUID servant has issued, oldest first. */
    public List<byte[]> getIssuedGuids() {
        return new ArrayList<byte[]>(issuedGuids);
    }

    public void stop() {
        http.stop(0);
    }

    // keeps a device's GUID, and gives a new one to a device that has none
    private void login(UniPacket request, UniPacket response) {
        LoginReq req = request.getByClass("stLoginReq", new LoginReq());
        byte[] guid = req != null && req.stBaseInfo != null ? req.stBaseInfo.vGUID : null;
        if (guid == null || guid.length == 0 || Arrays.equals(guid, new byte[guid.length])) {
            guid = new byte[16];
            random.nextBytes(guid);
            issuedGuids.add(guid.clone());
        }
        response.put("", 0);
        response.put("stLoginRsp", new LoginRsp(guid));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        byte[] body = new byte[0];
        try {
            UniPacket request = new UniPacket();
            request.decode(exchange.getRequestBody().readAllBytes());
            Handler handler = handlers.get(request.getServantName() + "/" + request.getFuncName());
            if (handler == null) {
                status = 404;
            } else {
                UniPacket response = new UniPacket();
                response.setServantName(request.getServantName());
                response.setFuncName(request.getFuncName());
                handler.handle(request, response);
                body = response.encode();
                status = 200;
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
