// Stand-in for the sign-in service behind the sign-in SDK (accounts and passwords, picture checks,
// tickets, registration by mobile number), which cannot be had. It runs in this process: the SDK
// stand-in (oicq.wlogin_sdk.request.WtloginHelper) calls it directly, and the account server's
// handlers ask it whether a ticket is valid.
package stubs.server;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The accounts come from a settings file (system property {@value #ACCOUNTS_SETTING}, default
 * {@value #DEFAULT_ACCOUNTS} relative to the working folder, i.e. the project root), read afresh on
 * each look-up, plus the accounts registered since start. Keys of the file: {@code <uin>.password},
 * optional {@code <uin>.name} and {@code <uin>.mobile} (other names the account signs in with),
 * {@code <uin>.nick}, {@code <uin>.face} (picture URL; a path starting with "/" is on the server
 * of the setting {@value #FACE_SERVER_SETTING}), {@code <uin>.picturecode} (when set, a
 * password sign-in first asks for this code), and {@code sms.code}, the code the registration
 * text messages carry (a new random one for each message when it is not set).
 *
 * <p>Registration: {@link #sendCode} texts a code to a mobile number; the service keeps the last
 * code sent to each number and the texts themselves, which {@link #textsTo} hands out as the phone
 * would show them. {@link #checkCode} compares what the user typed with the code sent.
 *
 * <p>Tickets are random bytes kept per account and app: A1 (proves the password was given; it buys
 * new A2/ST and A1 for other apps), A2 and ST (shown to other services). Issuing anew replaces the
 * earlier ones, which stop being valid.
 */
public final class SignInService {
    public static final String ACCOUNTS_SETTING = "signin.accounts";
    public static final String DEFAULT_ACCOUNTS = "stubs/signin/accounts.properties";
    /** Base URL (e.g. a {@link FaceServer}'s) that face paths of the accounts file start from. */
    public static final String FACE_SERVER_SETTING = "signin.face.server";
    public static final int A1 = 0;
    public static final int A2 = 1;
    public static final int ST = 2;
    private static final long FIRST_REGISTERED_UIN = 20001L;

    private static SignInService sInstance;

    private final SecureRandom mRandom = new SecureRandom();
    private final Map<Long, Account> mRegistered = new HashMap<Long, Account>();
    private final Map<String, byte[][]> mTickets = new HashMap<String, byte[][]>();
    private final Map<String, String> mSmsCodes = new HashMap<String, String>();
    private final Map<String, List<String>> mTexts = new HashMap<String, List<String>>();

    /** An account as the service knows it. */
    public static final class Account {
        public final long uin;
        public final String password;
        public final String name;
        public final String mobile;
        public final String nick;
        public final String face;
        public final String pictureCode;

        Account(long uin, String password, String name, String mobile, String nick, String face, String pictureCode) {
            this.uin = uin;
            this.password = password;
            this.name = name;
            this.mobile = mobile;
            this.nick = nick;
            this.face = face;
            this.pictureCode = pictureCode;
        }

        /** Whether a password sign-in first asks for a picture code. */
        public boolean needsPicture() {
            return pictureCode != null && !pictureCode.isEmpty();
        }
    }

    public static synchronized SignInService get() {
        if (sInstance == null) {
            sInstance = new SignInService();
        }
        return sInstance;
    }

    /** The account whose number, name or mobile number is the given text, or null. */
    public synchronized Account find(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (Account a : accounts()) {
            if (account.equals(String.valueOf(a.uin)) || account.equals(a.name) || account.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    public synchronized boolean isMobileRegistered(String mobile) {
        for (Account a : accounts()) {
            if (mobile.equals(a.mobile)) {
                return true;
            }
        }
        return false;
    }

    /** Texts a new registration code to the mobile number; it replaces any code sent there before. */
    public synchronized void sendCode(String mobile) {
        String code = settings().getProperty("sms.code");
        if (code == null || code.isEmpty()) {
            code = String.format("%06d", mRandom.nextInt(1000000));
        }
        mSmsCodes.put(mobile, code);
        String text = "Your registration code is " + code + ".";
        List<String> texts = mTexts.get(mobile);
        if (texts == null) {
            texts = new ArrayList<String>();
            mTexts.put(mobile, texts);
        }
        texts.add(text);
        System.out.println("SignInService: text to " + mobile + ": " + text);
    }

    /** Whether code is the last one texted to the mobile number. */
    public synchronized boolean checkCode(String mobile, String code) {
        return mobile != null && code != null && code.equals(mSmsCodes.get(mobile));
    }

    /** The texts sent to the mobile number, oldest first. */
    public synchronized List<String> textsTo(String mobile) {
        List<String> texts = mTexts.get(mobile);
        return texts == null ? new ArrayList<String>() : new ArrayList<String>(texts);
    }

    /** Opens a new account bound to the mobile number and returns its number. */
    public synchronized long register(String mobile, String password, String nick) {
        long uin = FIRST_REGISTERED_UIN;
        for (Account a : accounts()) {
            uin = Math.max(uin, a.uin + 1);
        }
        mRegistered.put(uin, new Account(uin, password, null, mobile, nick, "", null));
        mSmsCodes.remove(mobile);
        return uin;
    }

    /** New A1, A2 and ST of the account for the app (in that order), replacing any earlier ones. */
    public synchronized byte[][] issue(long uin, long appId) {
        byte[][] tickets = {random(64), random(32), random(32)};
        mTickets.put(key(uin, appId), tickets);
        return copy(tickets);
    }

    /**
     * Given the account's valid A1 for srcAppId: new A2 and ST for dstAppId (its A1 stays), or null
     * when the A1 is not valid.
     */
    public synchronized byte[][] refresh(long uin, long srcAppId, byte[] a1, long dstAppId) {
        if (!isValid(uin, srcAppId, A1, a1)) {
            return null;
        }
        byte[][] old = mTickets.get(key(uin, dstAppId));
        byte[][] tickets = {old != null ? old[A1] : null, random(32), random(32)};
        mTickets.put(key(uin, dstAppId), tickets);
        return copy(tickets);
    }

    /**
     * Given the account's valid A1 for srcAppId: a new A1 for dstAppId (its A2 and ST stay), or null
     * when the A1 is not valid.
     */
    public synchronized byte[] switchA1(long uin, long srcAppId, byte[] a1, long dstAppId) {
        if (!isValid(uin, srcAppId, A1, a1)) {
            return null;
        }
        byte[][] old = mTickets.get(key(uin, dstAppId));
        byte[][] tickets = old != null ? old : new byte[3][];
        tickets[A1] = random(64);
        mTickets.put(key(uin, dstAppId), tickets);
        return tickets[A1].clone();
    }

    /** Whether sig is the account's current ticket of that type (A1, A2 or ST) for the app. */
    public synchronized boolean isValid(long uin, long appId, int type, byte[] sig) {
        byte[][] tickets = mTickets.get(key(uin, appId));
        return tickets != null && sig != null && tickets[type] != null && Arrays.equals(tickets[type], sig);
    }

    /** For the account server: whether a2 is the current A2 of account number uin for the app. */
    public boolean isValidA2(String uin, long appId, byte[] a2) {
        try {
            return isValid(Long.parseLong(uin), appId, A2, a2);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Ends the account's tickets for the app. */
    public synchronized void revoke(long uin, long appId) {
        mTickets.remove(key(uin, appId));
    }

    /** A PNG picture showing the code, with some noise over it. */
    public byte[] picture(String code) {
        Bitmap bitmap = Bitmap.createBitmap(130, 53, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < 6; i++) {
            paint.setColor(Color.rgb(mRandom.nextInt(200), mRandom.nextInt(200), mRandom.nextInt(200)));
            canvas.drawLine(mRandom.nextInt(130), mRandom.nextInt(53), mRandom.nextInt(130), mRandom.nextInt(53), paint);
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(32f);
        canvas.drawText(code, 12f, 38f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private List<Account> accounts() {
        Properties p = settings();
        List<Account> list = new ArrayList<Account>();
        for (String key : p.stringPropertyNames()) {
            if (!key.endsWith(".password")) {
                continue;
            }
            String id = key.substring(0, key.length() - ".password".length());
            try {
                list.add(new Account(Long.parseLong(id), p.getProperty(key), p.getProperty(id + ".name"),
                        p.getProperty(id + ".mobile"), p.getProperty(id + ".nick", ""), faceUrl(p.getProperty(id + ".face", "")),
                        p.getProperty(id + ".picturecode")));
            } catch (NumberFormatException e) {
                // not an account entry
            }
        }
        list.addAll(mRegistered.values());
        return list;
    }

    // a face path of the accounts file on the face server of the setting
    private static String faceUrl(String face) {
        return face.startsWith("/") ? System.getProperty(FACE_SERVER_SETTING, "") + face : face;
    }

    private static Properties settings() {
        Properties p = new Properties();
        String path = System.getProperty(ACCOUNTS_SETTING, DEFAULT_ACCOUNTS);
        try (InputStream in = new FileInputStream(path)) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("SignInService: no accounts file at " + path + ": " + e);
        }
        return p;
    }

    private byte[] random(int length) {
        byte[] bytes = new byte[length];
        mRandom.nextBytes(bytes);
        return bytes;
    }

    private static String key(long uin, long appId) {
        return uin + "/" + appId;
    }

    private static byte[][] copy(byte[][] tickets) {
        byte[][] copy = new byte[tickets.length][];
        for (int i = 0; i < tickets.length; i++) {
            copy[i] = tickets[i] == null ? null : tickets[i].clone();
        }
        return copy;
    }
}
