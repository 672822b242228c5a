// Stand-in for the native network library that the push component's long and short connections
// (qrom.component.push.net.cnet) are built on, which is not in the tree. It does the same work in
// Java: a TCP connection carrying length-framed packets, and HTTP requests, each reporting to the
// Java observer whose native pointer it was given. The Robolectric shadows beside it put it in
// place of the classes' native methods for every run (src/test/resources/robolectric.properties).
//
// Settings: the system property qrom.push.server ("host:port") sends every long connection to the
// push server there, and qrom.wup.server (a URL) every HTTP request to the server there; without
// them a connection goes to the address the Java code asked for.
package stubs.net;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import qrom.component.push.net.cnet.LongConnObserver;
import qrom.component.push.net.cnet.ShortConnObserver;

public final class NativeNet {
    public static final String PUSH_SERVER_SETTING = "qrom.push.server";
    public static final String WUP_SERVER_SETTING = "qrom.wup.server";

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int HTTP_TIMEOUT = 15000;

    private static final AtomicInteger nextPtr = new AtomicInteger();
    private static final Map<Integer, Object> objects = new ConcurrentHashMap<Integer, Object>();
    private static final ExecutorService http = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "pushnet-http");
        t.setDaemon(true);
        return t;
    });

    private NativeNet() {
    }

    /** Keeps an object for native code and returns its pointer (never 0). */
    static int register(Object o) {
        int ptr = nextPtr.incrementAndGet();
        objects.put(ptr, o);
        return ptr;
    }

    static void unregister(int ptr) {
        Object o = objects.remove(ptr);
        if (o instanceof LongConnection) {
            ((LongConnection) o).close(false);
        }
    }

    static Object get(int ptr) {
        return objects.get(ptr);
    }

    /** The native side of one long-connection manager: at most one socket at a time. */
    static final class LongConnection {
        /** One socket and the observer its events go to; a replaced one reports nothing more. */
        private static final class Conn {
            final Socket socket;
            final LongConnObserver observer;
            volatile boolean replaced;

            Conn(Socket socket, LongConnObserver observer) {
                this.socket = socket;
                this.observer = observer;
            }
        }

        private Conn current;

        synchronized boolean connect(String ip, int port, int observerPtr) {
            close(false);
            Object o = get(observerPtr);
            if (!(o instanceof LongConnObserver)) {
                return false;
            }
            Socket s = new Socket();
            try {
                s.connect(address(System.getProperty(PUSH_SERVER_SETTING), ip, port), CONNECT_TIMEOUT);
            } catch (IOException e) {
                closeQuietly(s);
                return false;
            }
            Conn conn = new Conn(s, (LongConnObserver) o);
            current = conn;
            Thread reader = new Thread(() -> read(conn), "pushnet-lc");
            reader.setDaemon(true);
            reader.start();
            return true;
        }

        synchronized int send(byte[] data) {
            if (current == null || data == null) {
                return -1;
            }
            try {
                OutputStream out = current.socket.getOutputStream();
                out.write(data);
                out.flush();
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }

        /** Closes the socket; when report is set its close goes to the observer as usual. */
        synchronized void close(boolean report) {
            if (current != null) {
                current.replaced = !report;
                closeQuietly(current.socket);
                current = null;
            }
        }

        // hands each packet to the observer, then the close
        private void read(Conn conn) {
            try {
                DataInputStream in = new DataInputStream(conn.socket.getInputStream());
                while (true) {
                    byte[] packet = readPacket(in);
                    if (!conn.replaced) {
                        conn.observer.onResponse(true, packet, packet.length);
                    }
                }
            } catch (IOException e) {
                // the connection ended
            }
            closeQuietly(conn.socket);
            synchronized (this) {
                if (current == conn) {
                    current = null;
                }
            }
            if (!conn.replaced) {
                conn.observer.onClose();
            }
        }
    }

    /**
     * Reads one packet: a length byte (the packet's whole length, header included; 0 and 1 stand
     * for a one-byte packet), or 0xFF followed by a two-byte length.
     */
    public static byte[] readPacket(InputStream input) throws IOException {
        DataInputStream in = input instanceof DataInputStream ? (DataInputStream) input : new DataInputStream(input);
        int first = in.read();
        if (first < 0) {
            throw new EOFException();
        }
        int length;
        int header;
        if (first == 0xFF) {
            length = in.readUnsignedShort();
            header = 3;
        } else {
            length = first;
            header = 1;
        }
        if (length <= header) {
            return header == 1 ? new byte[] {(byte) first} : new byte[] {(byte) 0xFF, (byte) (length >> 8), (byte) length};
        }
        byte[] packet = new byte[length];
        packet[0] = (byte) first;
        if (header == 3) {
            packet[1] = (byte) (length >> 8);
            packet[2] = (byte) length;
        }
        in.readFully(packet, header, length - header);
        return packet;
    }

    /**
     * Sends one HTTP request on a worker thread; the outcome goes to the observer behind observerPtr
     * (a request without one is only sent).
     */
    static int request(String url, byte[] body, int observerPtr, String proxy, Map<?, ?> headers) {
        if (url == null) {
            return -1;
        }
        Object o = get(observerPtr);
        ShortConnObserver observer = o instanceof ShortConnObserver ? (ShortConnObserver) o : null;
        http.execute(() -> {
            try {
                byte[] answer = exchange(url, body, proxy, headers);
                if (observer != null) {
                    observer.onResponse(true, answer, answer.length);
                }
            } catch (HttpStatus e) {
                if (observer != null) {
                    observer.onResponse(false, new byte[0], e.status);
                }
            } catch (SocketTimeoutException e) {
                if (observer != null) {
                    observer.onTimeout();
                }
            } catch (IOException e) {
                if (observer != null) {
                    observer.onException(String.valueOf(e));
                }
            } finally {
                if (observer != null) {
                    observer.onClose();
                    objects.remove(observerPtr);
                }
            }
        });
        return 0;
    }

    private static byte[] exchange(String url, byte[] body, String proxy, Map<?, ?> headers) throws IOException {
        URL target = new URL(url);
        String server = System.getProperty(WUP_SERVER_SETTING);
        if (server != null) {
            URL s = new URL(server);
            target = new URL(s.getProtocol(), s.getHost(), s.getPort(), target.getFile());
        }
        Proxy p = Proxy.NO_PROXY;
        if (proxy != null && server == null) {
            InetSocketAddress a = address(proxy, null, 80);
            p = new Proxy(Proxy.Type.HTTP, a);
        }
        HttpURLConnection conn = (HttpURLConnection) target.openConnection(p);
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(HTTP_TIMEOUT);
            if (headers != null) {
                for (Map.Entry<?, ?> h : headers.entrySet()) {
                    conn.setRequestProperty(String.valueOf(h.getKey()), String.valueOf(h.getValue()));
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpStatus(status);
            }
            InputStream in = conn.getInputStream();
            byte[] answer = in.readAllBytes();
            in.close();
            return answer;
        } finally {
            conn.disconnect();
        }
    }

    // "host:port" of a setting when there is one, else the address asked for
    private static InetSocketAddress address(String setting, String ip, int port) {
        if (setting != null && setting.length() > 0) {
            int colon = setting.lastIndexOf(':');
            return new InetSocketAddress(setting.substring(0, colon), Integer.parseInt(setting.substring(colon + 1)));
        }
        return new InetSocketAddress(ip, port);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static final class HttpStatus extends IOException {
        final int status;

        HttpStatus(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
