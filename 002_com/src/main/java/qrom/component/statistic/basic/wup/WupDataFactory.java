/*
 * Builds the JCE structures for a statistics upload. Source records and app info are wrapped into
 * ModuleData, and buildReportPacket places those modules with the ROM info into a TRomStatReq.
 * That request is serialized, gzip-compressed when possible, DES-encrypted with desKey, and
 * carried inside a TRomStatExReq. The result is returned as a UniPacket for the reportTRomStatEx
 * call on tromstatobj.
 */
package qrom.component.statistic.basic.wup;

import TRom.APPInfo;
import TRom.ModuleData;
import TRom.StatSrcData;
import TRom.TRomInfo;
import TRom.TRomStatExReq;
import TRom.TRomStatReq;

import com.qq.jce.wup.UniPacket;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.wup.QRomWupDataBuilder;

public final class WupDataFactory {
    // placeholder key
    public static byte[] desKey = new byte[16];

    public static ModuleData buildModuleData(APPInfo aPPInfo, ArrayList<StatSrcData> arrayList) {
        ModuleData temp = new ModuleData();
        temp.setStAPPInfo(aPPInfo);
        temp.setVcStatSrcData(arrayList);
        return temp;
    }

    public static APPInfo buildAppInfo(String str, String str2) {
        APPInfo temp = new APPInfo();
        temp.setSQUA(str);
        temp.setSPkgName(str2);
        return temp;
    }

    public static StatSrcData buildStatSrcData(int i, long j, byte[] bArr) {
        StatSrcData temp = new StatSrcData();
        temp.setEStatFunc(i);
        temp.setITimeStamp(j);
        temp.setVData(bArr);
        return temp;
    }

    public static UniPacket buildReportPacket(byte b, int i, TRomInfo tRomInfo, ArrayList<ModuleData> arrayList, String str) {
        TRomStatReq temp = new TRomStatReq();
        // The request version byte is always written as 0.
        temp.setCVersion((byte) 0);
        temp.setESrcDataType(i);
        temp.setStTRomInfo(tRomInfo);
        temp.setVcModuleData(arrayList);
        temp.setSTmsVersion(str);
        TRomStatExReq tRomStatExReq = new TRomStatExReq();
        // The plain request is serialized to UTF-8 JCE bytes before compression.
        byte[] extByte = QRomWupDataBuilder.parseJceStructToBytesInUTF_8(temp);
        StatLogger.debug("QStatisitcWupDataFactory", "before gzip:" + extByte.length);
        try {
            ByteArrayOutputStream byteOAStream = new ByteArrayOutputStream();
            GZIPOutputStream stream = new GZIPOutputStream(byteOAStream);
            stream.write(extByte);
            // finish writes the remaining compressed data and the gzip trailer; reading the buffer
            // before this would give an incomplete stream.
            stream.finish();
            byte[] rstBytes = byteOAStream.toByteArray();
            byteOAStream.close();
            stream.close();
            extByte = rstBytes;
            // Flag 1 tells the receiver that the payload is gzip data.
            tRomStatExReq.setIZipFlag(1);
        } catch (Exception e) {
            // If compression fails, the flag becomes 0 and the uncompressed serialized bytes are
            // sent instead.
            tRomStatExReq.setIZipFlag(0);
            extByte = QRomWupDataBuilder.parseJceStructToBytesInUTF_8(temp);
            e.printStackTrace();
        }
        StatLogger.debug("QStatisitcWupDataFactory", "after gzip:" + extByte.length);
        // Encryption applies to whichever bytes were chosen, compressed or not.
        tRomStatExReq.setVData(QRomWupDataBuilder.encodeDesEncrypt(desKey, extByte, 1));
        return QRomWupDataBuilder.createReqUnipackage("tromstatobj", "reportTRomStatEx", "req", tRomStatExReq);
    }
}
