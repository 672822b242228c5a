// Stand-in for the flash tool's servant ("phonebrush") of the app servers, which cannot be had: it
// answers the model check and the merge poll (checkMergeResult), the upload permission
// (getUploadInfo), the merge of the uploaded system (doMerge) and the flash result
// (uploadBrushResult) from a small catalogue of phone models, with the files of a FlashFileServer.
package stubs.server;

import com.qq.jce.wup.UniPacket;
import com.tencent.qrom.flashtool.MergeStatus;
import com.tencent.qrom.flashtool.wup.qrom.BrushParam;
import com.tencent.qrom.flashtool.wup.qrom.BrushResultReq;
import com.tencent.qrom.flashtool.wup.qrom.BrushResultRsp;
import com.tencent.qrom.flashtool.wup.qrom.CheckBrushMergeReq;
import com.tencent.qrom.flashtool.wup.qrom.CheckBrushMergeRsp;
import com.tencent.qrom.flashtool.wup.qrom.DownFileParams;
import com.tencent.qrom.flashtool.wup.qrom.GetUploadReq;
import com.tencent.qrom.flashtool.wup.qrom.GetUploadRsp;
import com.tencent.qrom.flashtool.wup.qrom.MergeReq;
import com.tencent.qrom.flashtool.wup.qrom.MergeRsp;
import com.tencent.qrom.flashtool.wup.qrom.RomAccountInfo;

import TRom.RomBaseInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import oicq.wlogin_sdk.tools.util;

/**
 * The catalogue (the settings file {@link #MODELS_SETTING}, default {@link #DEFAULT_MODELS}) names
 * the models open for adaptation and the tool's current version. A listed model is "not merged"
 * for a phone until the phone asks for a merge (doMerge, signed in); the merge then takes the
 * catalogue's number of polls (checkMergeResult with iFlag 1), after which the phone gets the
 * merged ROM. A model not listed is "not open"; a tool older than the catalogue's version (the
 * QUA's PPVN) is asked to update. Requests that need the account carry its A2, which the sign-in
 * service must still take.
 */
public final class PhoneBrushServant {
    public static final String SERVANT = "phonebrush";
    public static final String MODELS_SETTING = "flashtool.models";
    public static final String DEFAULT_MODELS = "stubs/flashtool/models.properties";

    private final Properties models = new Properties();
    private final FlashFileServer files;
    /** Polls left before each phone's merge is done (0: done), by phone. */
    private final Map<String, Integer> merges = new ConcurrentHashMap<String, Integer>();
    private final List<BrushResultReq> results = new ArrayList<BrushResultReq>();

    /** A servant answering from the catalogue, registered on server, with its files on files. */
    public PhoneBrushServant(WupServer server, FlashFileServer files) throws IOException {
        this.files = files;
        InputStream in = new FileInputStream(System.getProperty(MODELS_SETTING, DEFAULT_MODELS));
        try {
            models.load(in);
        } finally {
            in.close();
        }
        server.register(SERVANT, "checkMergeResult", this::checkMergeResult);
        server.register(SERVANT, "getUploadInfo", this::getUploadInfo);
        server.register(SERVANT, "doMerge", this::doMerge);
        server.register(SERVANT, "uploadBrushResult", this::uploadBrushResult);
    }

    /** The merged ROM (name "mergefile.zip"), new system's apps ("tosapp.zip") or tool update ("app") it serves. */
    public DownFileParams file(String model, String name) {
        FlashFileServer.File file;
        if ("app".equals(name)) {
            file = files.publish("/app/tosflashtool.apk", Integer.parseInt(models.getProperty("app.size")));
        } else {
            String size = models.getProperty(model + "." + name + ".size");
            if (size == null) {
                return new DownFileParams();
            }
            file = files.publish("/rom/" + URLEncoder.encode(model, StandardCharsets.UTF_8) + "/" + name,
                    Integer.parseInt(size));
        }
        return new DownFileParams(file.url, file.md5, file.size);
    }

    /** The flash results reported so far, oldest first. */
    public synchronized List<BrushResultReq> getResults() {
        return new ArrayList<BrushResultReq>(results);
    }

    private void checkMergeResult(UniPacket request, UniPacket response) {
        CheckBrushMergeReq req = request.getByClass("req", new CheckBrushMergeReq());
        String model = model(req.stBrushParam);
        String phone = phone(req.stTRomInfo);
        CheckBrushMergeRsp rsp = new CheckBrushMergeRsp(0, new DownFileParams(), file(model, "tosapp.zip"), 0,
                cleanList(model), file(model, "app"));
        if (!isOpen(model)) {
            rsp.eStatus = MergeStatus.EHS_NOT_OPEN.ordinal();
        } else if (isOlder(quaField(req.stTRomInfo, "PPVN="), models.getProperty("app.version", ""))) {
            rsp.eStatus = MergeStatus.EHS_UPDATE_APP.ordinal();
        } else {
            Integer left = merges.get(phone);
            if (left != null && left > 0 && req.iFlag == 1) {
                left = left - 1;
                merges.put(phone, left);
            }
            if (left == null) {
                rsp.eStatus = MergeStatus.EHS_NOT_MERGE.ordinal();
            } else if (left > 0) {
                rsp.eStatus = MergeStatus.EHS_MERGE_PROCCESS.ordinal();
            } else {
                rsp.eStatus = MergeStatus.EHS_MERGE_SUCCESS.ordinal();
                rsp.stMergeFile = file(model, "mergefile.zip");
            }
        }
        response.put("", 0);
        response.put("rsp", rsp);
    }

    private void getUploadInfo(UniPacket request, UniPacket response) {
        GetUploadReq req = request.getByClass("req", new GetUploadReq());
        GetUploadRsp rsp = new GetUploadRsp();
        if (isOpen(model(req.stBrushParam)) && signedIn(req.stRomAccountInfo)) {
            rsp.sUploadUrl = files.getAddress() + FlashFileServer.UPLOAD_PATH;
            rsp.sUploadPath = "/phones/" + phone(req.stTRomInfo);
        } else {
            rsp.iRet = 1;
        }
        response.put("", 0);
        response.put("rsp", rsp);
    }

    private void doMerge(UniPacket request, UniPacket response) {
        MergeReq req = request.getByClass("req", new MergeReq());
        MergeRsp rsp = new MergeRsp();
        if (isOpen(model(req.stBrushParam)) && signedIn(req.stRomAccountInfo)) {
            merges.put(phone(req.stTRomInfo), Integer.parseInt(models.getProperty("merge.polls", "1")));
        } else {
            rsp.iRet = 1;
        }
        response.put("", 0);
        response.put("rsp", rsp);
    }

    private void uploadBrushResult(UniPacket request, UniPacket response) {
        BrushResultReq req = request.getByClass("req", new BrushResultReq());
        BrushResultRsp rsp = new BrushResultRsp();
        if (signedIn(req.stRomAccountInfo)) {
            synchronized (this) {
                results.add(req);
            }
        } else {
            rsp.iRet = 1;
        }
        response.put("", 0);
        response.put("rsp", rsp);
    }

    private boolean isOpen(String model) {
        return models.getProperty(model + ".mergefile.zip.size") != null;
    }

    private ArrayList<String> cleanList(String model) {
        String list = models.getProperty(model + ".clean", "");
        return new ArrayList<String>(list.isEmpty() ? Arrays.<String>asList() : Arrays.asList(list.split(",")));
    }

    private static boolean signedIn(RomAccountInfo account) {
        return account != null && SignInService.get().isValidA2(account.sAccount, account.iTokenAppId,
                util.string_to_buf(account.sAccountToken));
    }

    private static String model(BrushParam param) {
        return param == null ? "" : param.sMachine;
    }

    // a phone is known by its GUID and IMEI
    private static String phone(RomBaseInfo info) {
        return info == null ? "" : util.buf_to_string(info.vGUID) + "-" + info.sIMEI;
    }

    // the value of the QUA's first non-empty field with this prefix (as "PPVN="), "" when there is none
    static String quaField(RomBaseInfo info, String prefix) {
        String qua = info == null || info.sQUA == null ? "" : info.sQUA;
        for (String field : qua.split("&")) {
            if (field.startsWith(prefix) && field.length() > prefix.length()) {
                return field.substring(prefix.length());
            }
        }
        return "";
    }

    // whether dotted version a is older than b; an unknown version is not
    private static boolean isOlder(String a, String b) {
        if (a.isEmpty() || b.isEmpty()) {
            return false;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
