// Stand-in for the picture server that holds the accounts' face images, which cannot be had: a
// small HTTP server on this machine that answers GET /face/<name>.png with a PNG picture.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Each face is a {@value #SIZE} px square PNG: a disc in a colour taken from the name on a light
 * ground. {@link #setAsServer()} points the sign-in stand-in's face paths (accounts-file values
 * that start with "/") at this server through the setting {@value SignInService#FACE_SERVER_SETTING}.
 */
public final class FaceServer {
    public static final int SIZE = 96;

    private final HttpServer http;
    private final AtomicInteger served = new AtomicInteger();

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public FaceServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/face/", this::serve);
        http.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Makes the sign-in stand-in hand out face URLs of this server. */
    public void setAsServer() {
        System.setProperty(SignInService.FACE_SERVER_SETTING, getUrl());
    }

    /** How many pictures it has served. */
    public int servedCount() {
        return served.get();
    }

    public void stop() {
        http.stop(0);
        if (getUrl().equals(System.getProperty(SignInService.FACE_SERVER_SETTING))) {
            System.clearProperty(SignInService.FACE_SERVER_SETTING);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if ("GET".equals(exchange.getRequestMethod()) && path.endsWith(".png")) {
            body = picture(path.substring("/face/".length(), path.length() - ".png".length()));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        served.incrementAndGet();
    }

    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xeeeeee));
        g.fillRect(0, 0, SIZE, SIZE);
        g.setColor(new Color(name.hashCode() & 0x7f7f7f));
        g.fillOval(8, 8, SIZE - 16, SIZE - 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
