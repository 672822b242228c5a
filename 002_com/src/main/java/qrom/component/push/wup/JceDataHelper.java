/*
 * Wraps Jce/WUP encoding: it builds request UniPackets, decodes response bytes into packets, reads
 * the return code and response struct from a decoded packet, and turns single structs into bytes
 * and back. Decoding and struct serialization report failure as null or false instead of throwing.
 */
package qrom.component.push.wup;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.StringUtil2;

public class JceDataHelper 
{
	private static String TAG = JceDataHelper.class.getSimpleName();

	public static UniPacket createReqPacket(String svr, String fun, String key, 
			Object val) 
	{
		UniPacket unipacket = null;
		// A null payload gives a null packet rather than an empty one.
		if (val != null) {
			unipacket = new UniPacket();
			unipacket.setServantName(svr);
			unipacket.setFuncName(fun);
			String se = null;
			String ef= StringUtil2.isEmpty(se) ? "UTF-8" : se;
			
			unipacket.setEncodeName(ef);   
	        	
			// The value goes under the given key, or under "req" when key is empty.
			unipacket.put(!StringUtil2.isEmpty(key) ? key : "req", val);
			LogUtil.LogD(TAG, "[req] JCEDataHelper.createReqUnipacket.(svr, func)=(" + svr + ", " + fun + ")");
		}
		return unipacket;
	}

	public static UniPacket createRespPacket(byte[] data) 
	{
		return parseRespPacket(data);
	}

	private static UniPacket parseRespPacket(byte[] data) 
	{
		UniPacket unipacket = null;
		if (data != null) {
			try {
				unipacket = new UniPacket();
				String se = null;
				
				String encode = StringUtil2.isEmpty(se) ? "UTF-8" : se;
				unipacket.setEncodeName(encode);
				// Any decode exception is caught and gives a null return, the same as null input.
				unipacket.decode(data);
				LogUtil.LogD(TAG, "[resp] JCEDataHelper.createRespUniPacket.(svr, func)=(" + unipacket.getServantName() + ", " + unipacket.getFuncName() + ")");
			}
			catch (Exception localThrowable) {
				unipacket = null;
				LogUtil.LogD(TAG, "[resp] JCEDataHelper.createRespUniPacket failed!");
			}
		}
		return unipacket;
	}

	public static int getRespCode(UniPacket pkg) 
	{
		// -99 comes back when the packet is null or has no return-code entry; a non-Integer entry
		// throws ClassCastException here.
		int retCode = -99;
		if (pkg != null) 
		{
			Integer code = (Integer) pkg.get("");
			if (code != null) 
			{
				retCode = code.intValue();
			}
		}
		return retCode;
	}

	// Returns the response struct only when the packet's return code is 0
	public static JceStruct getRespStruct(UniPacket pkg, String rsp) 
	{
		JceStruct strc = null;
		if (pkg != null) 
		{
			String strRsp = !StringUtil2.isEmpty(rsp) ? rsp : "rsp";
			
			Integer code = (Integer) pkg.get("");
			// A missing code counts as failure just like a non-zero one; the struct is read under
			// rsp, or "rsp" when rsp is empty.
			if ((code != null) && (code.intValue() == 0)) 
			{
				strc = (JceStruct) pkg.get(strRsp);
			}
		}
		return strc;
	}

	public static byte[] encodeStruct(JceStruct strct) 
	{
		return serializeStruct(strct);
	}

	
	private static byte[] serializeStruct(JceStruct strct) 
	{
		byte[] data = null;
		if (strct != null) 
		{
			try 
			{
				JceOutputStream jos = new JceOutputStream();
				String str = null;
				String se = StringUtil2.isEmpty(str) ? "UTF-8" : str;
				jos.setServerEncoding(se);
				// Any exception while writing is logged and yields null, as does a null struct.
				strct.writeTo(jos);
				data = jos.toByteArray();
			} 
			catch (Exception e) 
			{
				data = null;
				LogUtil.LogE(TAG, e);
			}
		}
		return data;
	}

	public static boolean decodeStruct(JceStruct strct, byte[] pb) 
	{
		boolean flag = true;
		// Null struct, null bytes or zero-length bytes return false without reading; otherwise the
		// struct is filled in place from pb, and false means the read threw.
		if ((strct == null) || (pb == null) || (pb.length == 0)) 
		{
			flag = false;
		} 
		else 
		{
			try 
			{
				JceInputStream jis = new JceInputStream(pb);
				strct.readFrom(jis);
			} 
			catch (Exception e) 
			{
				LogUtil.LogE(TAG, e);
				flag = false;
			}
		}
		return flag;
	}
}
