package qrom.component.wup;

import TRom.LoginReq;
import TRom.LoginRsp;
import TRom.RomBaseInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.qq.jce.wup.UniPacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import qrom.component.log.QRomLog;

/**
 * The WUP client a module extends. Requests are UniPackets POSTed over HTTP to the WUP server on
 * a worker thread; each answer comes back through onReceiveAllData, each failure through
 * onReceiveError, with the request id that requestWupNoRetry returned. At startup the manager
 * takes the device's GUID from its store or, when there is none, asks the server's "tromlogin"
 * servant for one, keeps it and hands it to onGuidChanged.
 *
 * The server's address is the system property qrom.wup.server (a URL).
 */
public abstract class QRomComponentWupManager
{
  private static final String TAG = "QRomComponentWupManager";
  public static final String SERVER_SETTING = "qrom.wup.server";
  public static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

  /** Error codes handed to onReceiveError. */
  public static final int ERR_NETWORK = -1;
  public static final int ERR_HTTP = -2;
  public static final int ERR_NO_DATA = -3;

  private static final int DEFAULT_TIMEOUT = 15000;
  private static final String CONFIG_CLASS = "qrom.component.config.QRomWupConfig";
  private static final String GUID_STORE = "qrom_wup";
  private static final String GUID_KEY = "guid";
  private static final byte[] NO_GUID = new byte[16];
  private static final Uri ACCOUNT_URI = Uri.parse("content://com.tencent.qrom.account.qq/all");
  private static final AtomicInteger sRequestId = new AtomicInteger();
  /**
   * Shared by every manager in the process. The threads are daemons, so pending requests never
   * keep the process alive.
   */
  private static final ExecutorService sWorker = Executors.newCachedThreadPool(new ThreadFactory()
  {
    @Override
    public Thread newThread(Runnable r)
    {
      Thread thread = new Thread(r, "qrom-wup");
      thread.setDaemon(true);
      return thread;
    }
  });

  /**
   * Both fields are volatile because worker threads read them without holding any lock.
   */
  private volatile Context mContext;
  private volatile byte[] mGuid;

  public abstract void onGuidChanged(byte[] guid);

  public abstract void onReceiveAllData(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtraData,
      QRomWupRspExtraData rspExtraData, String funcName, byte[] response);

  public abstract void onReceiveError(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtraData,
      QRomWupRspExtraData rspExtraData, String funcName, int errCode, String errMsg);

  public synchronized void startup(Context context)
  {
    Context app = context.getApplicationContext();
    // Keeping the application context stops the manager from holding an Activity alive.
    mContext = app != null ? app : context;
    // The stored GUID is read on the calling thread; only when there is none does the server get
    // asked, off this thread.
    mGuid = loadGuid(mContext);
    if (mGuid == null)
    {
      sWorker.execute(new Runnable()
      {
        @Override
        public void run()
        {
          fetchGuid();
        }
      });
    }
  }

  public void release()
  {
    // Requests already queued still complete. New requests return -1, and a pending GUID fetch
    // gives up.
    mContext = null;
  }

  /**
   * True when requests go to the test environment, as the app's qrom.component.config.QRomWupConfig
   * forces; false without that config.
   */
  public boolean isWupReqSendTest()
  {
    try
    {
      // The config class needs an accessible no-argument constructor. Any failure to load or
      // create it, including an exception from its constructor, means false.
      return ((QRomWupBaseConfig) Class.forName(CONFIG_CLASS).getDeclaredConstructor().newInstance()).isRunTestForced();
    }
    catch (ReflectiveOperationException | RuntimeException e)
    {
      return false;
    }
  }

  /** The device's GUID, or sixteen zero bytes while it has none. */
  public byte[] getGUIDBytes()
  {
    byte[] guid = mGuid;
    // Returns a copy, so callers can change neither the kept GUID nor the shared zero array.
    return guid != null ? guid.clone() : NO_GUID.clone();
  }

  public String getGUIDStr()
  {
    return toHex(getGUIDBytes());
  }

  /**
   * The ROM account id of the user signed in on the phone, as the account app's provider gives it
   * (column "romid" of ACCOUNT_URI); 0 when no one is signed in, there is no such provider, or the
   * manager is not started.
   */
  public long getQRomId()
  {
    Context context = mContext;
    if (context == null)
      return 0L;
    Cursor c = null;
    try
    {
      c = context.getContentResolver().query(ACCOUNT_URI, null, null, null, null);
      // Only the first row is read, and it must report islogin above 0. A missing column throws
      // IllegalArgumentException, which is caught below.
      if (c == null || !c.moveToFirst() || c.getInt(c.getColumnIndexOrThrow("islogin")) <= 0)
        return 0L;
      return c.getLong(c.getColumnIndexOrThrow("romid"));
    }
    catch (RuntimeException e)
    {
      QRomLog.w(TAG, "getQRomId: " + e);
      return 0L;
    }
    finally
    {
      if (c != null)
        c.close();
    }
  }

  /** The base info sent with requests: GUID, QUA and package; null before startup. */
  public RomBaseInfo getRomBaseInfo()
  {
    Context context = mContext;
    if (context == null)
      return null;
    RomBaseInfo info = new RomBaseInfo();
    info.vGUID = getGUIDBytes();
    info.sQUA = QRomQuaFactory.buildQua(context);
    info.sPackName = context.getPackageName();
    return info;
  }

  public int requestWupNoRetry(int fromModelType, int operType, UniPacket packet)
  {
    return requestWupNoRetry(fromModelType, operType, packet, null, -1L);
  }

  /**
   * Sends the packet once on the worker thread. Returns the request id that the callbacks will
   * carry, or -1 when the manager is not started or there is no packet. A timeout of zero or
   * less means the default one.
   */
  public int requestWupNoRetry(final int fromModelType, final int operType, final UniPacket packet,
      final QRomWupReqExtraData reqExtraData, long timeout)
  {
    // Request ids start at 1, so -1 never stands for a sent request.
    if (mContext == null || packet == null)
      return -1;
    final int reqId = sRequestId.incrementAndGet();
    // Zero or a negative value gives 15000 ms, used for both the connect and the read timeout.
    final int timeoutMs = timeout > 0 ? (int) timeout : DEFAULT_TIMEOUT;
    // The packet is encoded here on the caller's thread, so later changes to it do not alter the
    // bytes sent.
    final byte[] body = packet.encode();
    sWorker.execute(new Runnable()
    {
      @Override
      public void run()
      {
        // Each request gets a fresh, empty response extra data.
        QRomWupRspExtraData rspExtraData = new QRomWupRspExtraData();
        byte[] response;
        try
        {
          response = post(body, timeoutMs);
        }
        catch (HttpError e)
        {
          onReceiveError(fromModelType, reqId, operType, reqExtraData, rspExtraData, packet.getFuncName(), ERR_HTTP, e.getMessage());
          return;
        }
        catch (IOException e)
        {
          onReceiveError(fromModelType, reqId, operType, reqExtraData, rspExtraData, packet.getFuncName(), ERR_NETWORK, String.valueOf(e));
          return;
        }
        // A 200 answer with an empty body is reported as ERR_NO_DATA, not as data. All callbacks
        // run on the worker thread.
        if (response.length == 0)
          onReceiveError(fromModelType, reqId, operType, reqExtraData, rspExtraData, packet.getFuncName(), ERR_NO_DATA, "empty answer");
        else
          onReceiveAllData(fromModelType, reqId, operType, reqExtraData, rspExtraData, packet.getFuncName(), response);
      }
    });
    return reqId;
  }

  /** Sends the packet on the calling thread and returns the answer, or null when none came. */
  public byte[] sendSynWupRequest(UniPacket packet)
  {
    if (packet == null)
      return null;
    try
    {
      // This blocks for up to the timeout twice, once to connect and once to read. On Android it
      // must not be called on the main thread.
      return post(packet.encode(), DEFAULT_TIMEOUT);
    }
    catch (IOException e)
    {
      QRomLog.w(TAG, "sendSynWupRequest " + packet.getFuncName() + ": " + e);
      return null;
    }
  }

  /**
   * Sends a "tromlogin" login with the base info on the calling thread; the server's answer, or
   * null when none came.
   */
  protected final LoginRsp requestLogin(RomBaseInfo info)
  {
    LoginReq req = new LoginReq();
    req.setStBaseInfo(info);
    return (LoginRsp) QRomWupDataBuilder.parseWupResponseByFlgV3(
        sendSynWupRequest(QRomWupDataBuilder.createReqUnipackageV3("tromlogin", "login", "stLoginReq", req)),
        "stLoginRsp", new LoginRsp());
  }

  // asks the server for a GUID, keeps it and reports it; one fetch at a time in the process
  private void fetchGuid()
  {
    byte[] guid;
    // The lock is on the class, so all managers in the process fetch one at a time. Re-reading the
    // store inside the lock lets a later fetch reuse what an earlier one saved.
    synchronized (QRomComponentWupManager.class)
    {
      Context context = mContext;
      if (context == null)
        return;
      guid = loadGuid(context);
      if (guid == null)
      {
        // The login request runs on the network while the class lock is held.
        LoginRsp rsp = requestLogin(getRomBaseInfo());
        if (rsp == null || !isValid(rsp.vGUID))
        {
          QRomLog.w(TAG, "no GUID from the server");
          return;
        }
        guid = rsp.vGUID;
        // apply updates the in-memory preferences at once, so a following loadGuid sees the GUID
        // before it reaches disk.
        context.getSharedPreferences(GUID_STORE, Context.MODE_PRIVATE).edit().putString(GUID_KEY, toHex(guid)).apply();
      }
    }
    // The GUID is set and reported outside the lock, so a slow onGuidChanged does not hold up
    // other fetches.
    mGuid = guid;
    onGuidChanged(guid.clone());
  }

  private static byte[] loadGuid(Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(GUID_STORE, Context.MODE_PRIVATE);
    String hex = prefs.getString(GUID_KEY, null);
    if (hex == null)
      return null;
    // Two hex digits make one byte: "0a1b" gives {0x0a, 0x1b}, and 32 digits give 16 bytes.
    byte[] guid = new byte[hex.length() / 2];
    for (int i = 0; i < guid.length; i++)
      guid[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    // A stored value that is empty or all zeros counts as no GUID, so it is fetched again.
    return isValid(guid) ? guid : null;
  }

  private static boolean isValid(byte[] guid)
  {
    // Empty or all-zero means no GUID, which matches what getGUIDBytes returns while there is
    // none.
    return guid != null && guid.length > 0 && !Arrays.equals(guid, new byte[guid.length]);
  }

  private static String toHex(byte[] data)
  {
    StringBuilder sb = new StringBuilder();
    for (byte b : data)
      sb.append(String.format("%02x", b & 0xff));
    return sb.toString();
  }

  private static byte[] post(byte[] body, int timeoutMs) throws IOException
  {
    // The server address is read on every request, so a change to the property applies to the next
    // one.
    HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty(SERVER_SETTING, DEFAULT_SERVER)).openConnection();
    try
    {
      conn.setConnectTimeout(timeoutMs);
      conn.setReadTimeout(timeoutMs);
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "application/octet-stream");
      // A fixed length sends the body with a Content-Length header instead of chunking it.
      conn.setFixedLengthStreamingMode(body.length);
      OutputStream out = conn.getOutputStream();
      out.write(body);
      out.close();
      int status = conn.getResponseCode();
      // Every status other than 200, including other 2xx codes, becomes an HttpError and so
      // ERR_HTTP.
      if (status != HttpURLConnection.HTTP_OK)
        throw new HttpError("HTTP " + status);
      InputStream in = conn.getInputStream();
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      byte[] chunk = new byte[4096];
      int n;
      while ((n = in.read(chunk)) != -1)
        buffer.write(chunk, 0, n);
      in.close();
      return buffer.toByteArray();
    }
    finally
    {
      // The connection is disconnected even when a step above throws.
      conn.disconnect();
    }
  }

  private static final class HttpError extends IOException
  {
    HttpError(String message)
    {
      super(message);
    }
  }
}
