// Stand-in for the statistics servant of the WUP servers, which cannot be had: it takes the
// reports the statistics component sends ("tromstatobj"/"reportTRomStatEx"), opens them as the
// sender sealed them, records them and answers with result 0.
package stubs.server;

import TRom.TRomStatExReq;
import TRom.TRomStatReq;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes each report: the envelope's content is DES-encrypted (ECB, PKCS5 padding, under the
 * first eight bytes of the key the sender uses) and, when its zip flag is 1, gzipped; inside is
 * the TRomStatReq.
 */
public final class StatServant {
    public static final String SERVANT = "tromstatobj";
    public static final String FUNC = "reportTRomStatEx";

    private final byte[] key;
    private final List<TRomStatReq> reports = new ArrayList<TRomStatReq>();
    private final BlockingQueue<TRomStatReq> arrivals = new LinkedBlockingQueue<TRomStatReq>();

    /** A servant that opens reports sealed with key, registered on server. */
    public StatServant(WupServer server, byte[] key) {
        this.key = key.clone();
        server.register(SERVANT, FUNC, this::report);
    }

    /** Every report received so far, oldest first. */
    public synchronized List<TRomStatReq> getReports() {
        return new ArrayList<TRomStatReq>(reports);
    }

    /** The next report to arrive after the ones already taken this way, or null after the timeout. */
    public TRomStatReq nextReport(long timeout, TimeUnit unit) throws InterruptedException {
        return arrivals.poll(timeout, unit);
    }

    private void report(UniPacket request, UniPacket response) throws Exception {
        TRomStatExReq envelope = request.getByClass("req", new TRomStatExReq());
        if (envelope == null || envelope.vData == null) {
            throw new IllegalArgumentException("no report in the request");
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"));
        byte[] data = cipher.doFinal(envelope.vData);
        if (envelope.iZipFlag == 1) {
            data = gunzip(data);
        }
        JceInputStream in = new JceInputStream(data);
        in.setServerEncoding("UTF-8");
        TRomStatReq report = new TRomStatReq();
        report.readFrom(in);
        synchronized (this) {
            reports.add(report);
        }
        arrivals.add(report);
        response.put("", 0);
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        byte[] out = in.readAllBytes();
        in.close();
        return out;
    }
}
