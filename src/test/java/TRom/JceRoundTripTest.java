package TRom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

import org.junit.Test;

public class JceRoundTripTest {

    @Test
    public void accountRequestAndResponseSurviveUniPacket() {
        RomBaseInfo base = new RomBaseInfo();
        base.vGUID = new byte[] {1, 2, 3, 4};
        base.sQUA = "QUA-帐号";
        base.iRomId = 1234567890123L;
        RomAccountInfo account = new RomAccountInfo();
        account.sAccount = "10001";
        account.sAccountToken = "a2-ticket";
        account.iTokenAppId = 1600000196;
        RomAccountReq req = new RomAccountReq(base, account, E_ROM_ACCOUNT_ACT_TYPE.E_ROM_ACCOUNT_ACT_CHECK.value());

        UniPacket out = new UniPacket();
        out.setServantName("qracc");
        out.setFuncName("account");
        out.put("req", req);
        UniPacket in = new UniPacket();
        in.decode(out.encode());
        assertEquals("qracc", in.getServantName());
        assertEquals("account", in.getFuncName());
        assertEquals(req, in.getByClass("req", new RomAccountReq()));

        UniPacket answer = new UniPacket();
        answer.put("", 0);
        answer.put("rsp", new RomAccountRsp("10001", 42L, true));
        UniPacket back = new UniPacket();
        back.decode(answer.encode());
        assertEquals(0, back.get(""));
        assertEquals(new RomAccountRsp("10001", 42L, true), back.getByClass("rsp", new RomAccountRsp()));
    }

    @Test
    public void listOfNestedStructsSurvivesWriteToReadFrom() {
        RomUserInfo phone = new RomUserInfo();
        phone.sGuid = "guid-1";
        phone.sMachineName = "phone";
        phone.uiLoginTime = 100L;
        RomUserInfo pad = new RomUserInfo();
        pad.sGuid = "guid-2";
        pad.sMachineName = "pad";
        pad.bOnline = false;
        RomUserInfoFilterRsp rsp = new RomUserInfoFilterRsp();
        rsp.vRomUserInfo = new ArrayList<RomUserInfo>();
        rsp.vRomUserInfo.add(phone);
        rsp.vRomUserInfo.add(pad);
        rsp.iRomId = 77L;

        JceOutputStream os = new JceOutputStream();
        rsp.writeTo(os);
        RomUserInfoFilterRsp read = new RomUserInfoFilterRsp();
        read.readFrom(new JceInputStream(os.toByteArray()));

        assertEquals(rsp, read);
        assertFalse(read.vRomUserInfo.get(1).bOnline);
    }
}
