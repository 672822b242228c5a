// Stand-in for the ROM account servant of the WUP servers ("qracc"), which cannot be had: it takes
// the sign-in service's A2 tickets (stubs.server.SignInService) as proof of the account, gives
// each account a ROM account id, and keeps the devices signed in to it.
package stubs.server;

import TRom.RomAccountInfo;
import TRom.RomAccountLogoutOtherReq;
import TRom.RomAccountLogoutOtherRsp;
import TRom.RomAccountLogoutReq;
import TRom.RomAccountLogoutRsp;
import TRom.RomAccountReq;
import TRom.RomAccountRsp;
import TRom.RomBaseInfo;
import TRom.RomUserInfo;
import TRom.RomUserInfoFilterReq;
import TRom.RomUserInfoFilterRsp;

import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oicq.wlogin_sdk.tools.util;

/**
 * Functions, registered on a {@link WupServer}: {@code account} (an A2 ticket of the account, as
 * the hex text the app sends, buys its ROM account id; action 1 also signs the sending device in),
 * {@code logout} (the sending device of that ROM account id is signed out), {@code logoutOther}
 * (with an A2 ticket: the device of the given GUID is signed out) and {@code getRomUserInfoFilter}
 * (with an A2 ticket: the account's devices, filter 0 all, 1 signed in, 2 signed out, 4 signed out
 * in the last 30 days). Result codes: 0, -1 not a QQ account, -5 unknown ROM account id, -10 the
 * A2 ticket is not valid, -20 no such device. Devices are named by their GUID (lower-case hex of
 * the base info's vGUID) and by the model in the QUA ({@code MO=}); times are in seconds.
 */
public final class AccountServant {
    public static final String SERVANT = "qracc";
    private static final long FIRST_ROM_ID = 800001L;
    private static final long RECENT_SECONDS = 30L * 24 * 3600;

    private final Map<String, Long> romIds = new HashMap<String, Long>();
    private final Map<Long, Map<String, RomUserInfo>> devices = new HashMap<Long, Map<String, RomUserInfo>>();

    /** A servant registered on server. */
    public AccountServant(WupServer server) {
        server.register(SERVANT, "account", this::account);
        server.register(SERVANT, "logout", this::logout);
        server.register(SERVANT, "logoutOther", this::logoutOther);
        server.register(SERVANT, "getRomUserInfoFilter", this::getRomUserInfoFilter);
    }

    /** The ROM account id of the QQ number, or 0 when it has none yet. */
    public synchronized long romIdOf(String uin) {
        Long romId = romIds.get(uin);
        return romId == null ? 0L : romId;
    }

    /** Copies of the devices of the QQ number (signed in or not), in the order they first came. */
    public synchronized List<RomUserInfo> devicesOf(String uin) {
        List<RomUserInfo> list = new ArrayList<RomUserInfo>();
        Map<String, RomUserInfo> all = devices.get(romIdOf(uin));
        if (all != null) {
            for (RomUserInfo d : all.values()) {
                list.add(new RomUserInfo(d.sGuid, d.sMachineName, d.uiVisitTime, d.bOnline, d.uiLoginTime));
            }
        }
        return list;
    }

    /**
     * Another device (GUID, model name) signs in to the QQ number, which must have its ROM account
     * id already.
     */
    public synchronized void signInOther(String uin, String guid, String model) {
        RomUserInfo device = new RomUserInfo(guid, model, 0L, false, 0L);
        Map<String, RomUserInfo> all = devices.get(romIdOf(uin));
        all.put(guid, device);
        signIn(device);
    }

    private synchronized void account(UniPacket request, UniPacket response) {
        RomAccountReq req = request.getByClass("stRomAccountReq", new RomAccountReq());
        RomAccountInfo info = req == null ? null : req.stRomAccountInfo;
        int ret = check(info);
        if (ret != 0) {
            response.put("", ret);
            return;
        }
        boolean newUser = !romIds.containsKey(info.sAccount);
        if (newUser) {
            romIds.put(info.sAccount, FIRST_ROM_ID + romIds.size());
        }
        long romId = romIds.get(info.sAccount);
        if (req.eActType == 1) {
            signIn(romId, req.stRomBaseInfo);
        }
        response.put("", 0);
        response.put("stRomAccountRsp", new RomAccountRsp(info.sAccount, romId, newUser));
    }

    private synchronized void logout(UniPacket request, UniPacket response) {
        RomAccountLogoutReq req = request.getByClass("stRomAccountLogoutReq", new RomAccountLogoutReq());
        Map<String, RomUserInfo> all = req == null ? null : devices.get(req.iRomId);
        if (all == null) {
            response.put("", -5);
            return;
        }
        signOut(all.get(guidOf(req.stRomBaseInfo)));
        response.put("", 0);
        response.put("stRomAccountLogoutRsp", new RomAccountLogoutRsp(0));
    }

    private synchronized void logoutOther(UniPacket request, UniPacket response) {
        RomAccountLogoutOtherReq req = request.getByClass("stReq", new RomAccountLogoutOtherReq());
        int ret = check(req == null ? null : req.stRomAccountInfo);
        RomUserInfo device = null;
        if (ret == 0) {
            Map<String, RomUserInfo> all = devices.get(romIdOf(req.stRomAccountInfo.sAccount));
            device = all == null ? null : all.get(req.sLogoutGuid);
            ret = device == null ? -20 : 0;
        }
        response.put("", ret);
        if (ret == 0) {
            signOut(device);
            response.put("stRsp", new RomAccountLogoutOtherRsp(0));
        }
    }

    private synchronized void getRomUserInfoFilter(UniPacket request, UniPacket response) {
        RomUserInfoFilterReq req = request.getByClass("stReq", new RomUserInfoFilterReq());
        int ret = check(req == null ? null : req.stRomAccountInfo);
        if (ret != 0) {
            response.put("", ret);
            return;
        }
        long romId = romIdOf(req.stRomAccountInfo.sAccount);
        long now = System.currentTimeMillis() / 1000L;
        ArrayList<RomUserInfo> list = new ArrayList<RomUserInfo>();
        for (RomUserInfo d : devicesOf(req.stRomAccountInfo.sAccount)) {
            boolean match;
            switch (req.iFilterType) {
                case 1:
                    match = d.bOnline;
                    break;
                case 2:
                    match = !d.bOnline;
                    break;
                case 4:
                    match = !d.bOnline && now - d.uiVisitTime <= RECENT_SECONDS;
                    break;
                default:
                    match = true;
                    break;
            }
            if (match) {
                list.add(d);
            }
        }
        response.put("", 0);
        response.put("stRsp", new RomUserInfoFilterRsp(list, romId));
    }

    // 0 when info names a QQ account and carries its valid A2 ticket for the app
    private static int check(RomAccountInfo info) {
        if (info == null || info.eRomAccountType != 0) {
            return -1;
        }
        byte[] a2;
        try {
            a2 = util.string_to_buf(info.sAccountToken);
        } catch (RuntimeException e) {
            return -10;
        }
        return SignInService.get().isValidA2(info.sAccount, info.iTokenAppId, a2) ? 0 : -10;
    }

    private void signIn(long romId, RomBaseInfo base) {
        Map<String, RomUserInfo> all = devices.get(romId);
        if (all == null) {
            all = new LinkedHashMap<String, RomUserInfo>();
            devices.put(romId, all);
        }
        String guid = guidOf(base);
        RomUserInfo device = all.get(guid);
        if (device == null) {
            device = new RomUserInfo(guid, modelOf(base), 0L, true, 0L);
            all.put(guid, device);
        }
        signIn(device);
    }

    private static void signIn(RomUserInfo device) {
        device.bOnline = true;
        device.uiLoginTime = System.currentTimeMillis() / 1000L;
        device.uiVisitTime = device.uiLoginTime;
    }

    private static void signOut(RomUserInfo device) {
        if (device != null) {
            device.bOnline = false;
            device.uiVisitTime = System.currentTimeMillis() / 1000L;
        }
    }

    private static String guidOf(RomBaseInfo base) {
        StringBuilder hex = new StringBuilder();
        if (base != null && base.vGUID != null) {
            for (byte b : base.vGUID) {
                hex.append(String.format("%02x", b & 0xff));
            }
        }
        return hex.toString();
    }

    private static String modelOf(RomBaseInfo base) {
        String model = PhoneBrushServant.quaField(base, "MO=");
        return model.isEmpty() ? "Android" : model;
    }
}
