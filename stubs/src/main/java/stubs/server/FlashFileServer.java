// Stand-in for the flash tool's file servers, which cannot be had: a small HTTP server on this
// machine that takes the phone's system files the tool uploads and serves the files its downloads
// ask for (the merged ROM, the package of the new system's apps, the tool's own update), each
// with its MD5.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Files are published under a path with a size; their content is generated from the path, the
 * same on every run. A GET needs the Basic authorization the downloads send and may ask for the
 * rest of a file ("Range: bytes=N-"). The upload (POST {@link #UPLOAD_PATH}) is a multipart form
 * with the fields "path", "MD5" and the file "brush_file"; the answer is "0" when the file's MD5
 * is the one given, "1" otherwise.
 */
public final class FlashFileServer {
    public static final String UPLOAD_PATH = "/upload";

    /** A published file. */
    public static final class File {
        public final String url;
        public final String md5;
        public final long size;
        final byte[] content;

        File(String url, byte[] content) {
            this.url = url;
            this.content = content;
            this.size = content.length;
            this.md5 = md5(content);
        }
    }

    /** An uploaded file: the folder named in the form, its name and content. */
    public static final class Upload {
        public final String path;
        public final String name;
        public final byte[] content;

        Upload(String path, String name, byte[] content) {
            this.path = path;
            this.name = name;
            this.content = content;
        }
    }

    private final HttpServer http;
    private final Map<String, File> files = new ConcurrentHashMap<String, File>();
    private final List<Upload> uploads = new ArrayList<Upload>();

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public FlashFileServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** "127.0.0.1:port", the address without a scheme, as the flash server hands it out. */
    public String getAddress() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** Publishes a file of the given size under path (starting with '/'), or returns the one there. */
    public File publish(String path, int size) {
        File file = files.get(path);
        if (file == null) {
            byte[] content = new byte[size];
            new Random(path.hashCode()).nextBytes(content);
            file = new File("http://" + getAddress() + path, content);
            files.put(path, file);
        }
        return file;
    }

    /** The files uploaded so far, oldest first. */
    public synchronized List<Upload> getUploads() {
        return new ArrayList<Upload>(uploads);
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            if ("POST".equals(exchange.getRequestMethod()) && UPLOAD_PATH.equals(exchange.getRequestURI().getPath())) {
                upload(exchange);
            } else if ("GET".equals(exchange.getRequestMethod())) {
                download(exchange);
            } else {
                answer(exchange, 405, new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        File file = files.get(exchange.getRequestURI().getPath());
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (file == null) {
            answer(exchange, 404, new byte[0]);
            return;
        }
        if (auth == null || !auth.startsWith("Basic ")) {
            answer(exchange, 401, new byte[0]);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
        }
        if (from >= file.content.length && from > 0) {
            answer(exchange, 416, new byte[0]);
            return;
        }
        byte[] body = new byte[file.content.length - from];
        System.arraycopy(file.content, from, body, 0, body.length);
        answer(exchange, from > 0 ? 206 : 200, body);
    }

    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            answer(exchange, 400, new byte[0]);
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] boundary = ("--" + type.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        String path = null;
        String md5 = null;
        String name = null;
        byte[] content = null;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headers = start + boundary.length + 2;
            int next = indexOf(body, boundary, headers);
            int blank = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers);
            if (next < 0 || blank < 0 || blank > next) {
                break;
            }
            String head = new String(body, headers, blank - headers, StandardCharsets.UTF_8);
            byte[] value = new byte[Math.max(0, next - 2 - (blank + 4))];
            System.arraycopy(body, blank + 4, value, 0, value.length);
            String text = new String(value, StandardCharsets.UTF_8);
            if (head.contains("name=\"path\"")) {
                path = text;
            } else if (head.contains("name=\"MD5\"")) {
                md5 = text;
            } else if (head.contains("name=\"brush_file\"")) {
                int n = head.indexOf("filename=\"");
                name = n < 0 ? "" : head.substring(n + 10, head.indexOf('"', n + 10));
                content = value;
            }
            start = next;
        }
        boolean ok = content != null && md5 != null && md5.equalsIgnoreCase(md5(content));
        if (ok) {
            synchronized (this) {
                uploads.add(new Upload(path, name, content));
            }
        }
        answer(exchange, 200, (ok ? "0" : "1").getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
