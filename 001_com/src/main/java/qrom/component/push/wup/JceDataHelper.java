/*
 * Wraps the JCE UniPacket and JceStruct APIs for the push client's request and response traffic.
 * createReqPacket builds a request by naming the servant and function and putting one request
 * object under one key. Replies go through decodePacket or decodePacketV3. getRespCode or
 * parseRespPacket then read the return code stored under the empty-string key, and getRespStruct
 * or decodeStruct pull out the response struct. getRespStruct hands back a struct only when that
 * code is 0. decodePacket, decodePacketV3, serializeStruct and readStruct catch their own
 * exceptions and report failure as null or false.
 */
package qrom.component.push.wup;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.StringUtil2;

public class JceDataHelper {

	private static String TAG = JceDataHelper.class.getSimpleName();

	/**
	 * 创建出基于JCE的Uni 的请求封包
	 * 
	 * @param svr 服务名
	 * @param func 方法名
	 * @param reqName 请求结构体内的参数名
	 * @param reqObj 请求结构体对象
	 * @return Uni请求封包
	 */
	public static UniPacket createReqPacket(String svr, String func, String reqName, Object reqObj) {
		UniPacket packet = null;
		String encodeStr = null;
		// A null reqObj skips building entirely, and the method returns null.
		if (reqObj != null) {
			packet = new UniPacket();
			packet.setServantName(svr);
			packet.setFuncName(func);
			// encodeStr is null here, so the encoding is always UTF-8, as in the decode and
			// serialize methods below.
			packet.setEncodeName(StringUtil2.isEmpty(encodeStr) ? "UTF-8" : encodeStr);
			// Version 3 framing matches decodePacketV3, which parseRespPacket and decodeStruct use
			// to read replies.
			packet.useVersion3();
			// A null or empty reqName falls back to the key "req". For example,
			// createReqPacket("tromlogin", "login", "stLoginReq", obj) stores obj under
			// "stLoginReq".
			packet.put(StringUtil2.isEmpty(reqName) ? "req" : reqName, reqObj);
			LogUtil.LogD(TAG, "[req] JCEDataHelper.createReqUnipacketV3.(svr, func)=(" + svr + ", " + func + ")");
		}
		return packet;
	}

	/**
	 * 创建出基于JCE的Uni 的响应封包
	 * 
	 * @param res 响应结果
	 * @return Uni响应封包
	 */
	public static UniPacket createRespPacket(byte[] res) {
		// Decodes without useVersion3, unlike decodePacketV3, and returns null for null input or a
		// decode failure.
		return decodePacket(res);
	}

	/**
	 * 解析字节流为UniPacket, 并获取其中的svr func
	 * 
	 * @param res 字节流数据
	 * @return UniPacket封包, 注意自行判断是否解析成功
	 */
	private static UniPacket decodePacket(byte[] res) {
		UniPacket data = null;
		String encodeStr = null;

		if (res != null) {
			data = new UniPacket();
			try {
				data.setEncodeName(StringUtil2.isEmpty(encodeStr) ? "UTF-8" : encodeStr);
				data.decode(res);
				LogUtil.LogD(TAG, "[resp] JCEDataHelper.createRespUniPacket.(svr, func)=(" + data.getServantName() + ", " + data.getFuncName()+ ")");
			} catch (Exception e) {
				// Any decode exception discards the partly filled packet, so callers only need a
				// null check.
				data = null;
				LogUtil.LogD(TAG, "[resp] JCEDataHelper.createRespUniPacket failed!");
			}
		}
		return data;
	}
	
	/**
	 * 解析字节流为UniPacket, 并获取其中的svr func
	 * 
	 * @param res 字节流数据
	 * @return UniPacket封包, 注意自行判断是否解析成功
	 */
	private static UniPacket decodePacketV3(byte[] res) {
		UniPacket data = null;
		String encodeStr = null;
		if (res != null) {
			data = new UniPacket();
			try {
				encodeStr = StringUtil2.isEmpty(encodeStr) ? "UTF-8" : encodeStr;
				// Version 3 is selected before decode, in the same order createReqPacket uses when
				// encoding.
				data.useVersion3();
				data.setEncodeName(encodeStr);
				data.decode(res);
				LogUtil.LogD(TAG, "[resp] JCEDataHelper.createRespUniPacketV3.(svr, func)=(" + data.getServantName() + ", " + data.getFuncName() + ")");
			} catch (Exception e) {
				data = null;
				LogUtil.LogD(TAG, "[resp] JCEDataHelper.createRespUniPacket failed!");
			}
		}
		return data;
	}

	/**
	 * 解析UniPacket封包, 获得错误码
	 * 
	 * @param uniPacket Uni封包
	 * @return 错误码, -99 代表处理异常
	 */
	public static int getRespCode(UniPacket uniPacket) {
		int result;
		if (uniPacket == null) {
			result = -99;
		} else {
			// The server's return code sits under the empty-string key, and a missing entry maps
			// to -99.
			Integer integer = (Integer) uniPacket.get("");
			result = (integer != null) ? integer.intValue() : -99;
		}
		return result;
	}

	/**
	 * 解析字节流为UniPacket封包, 获得错误码
	 * 
	 * @param result 响应结果
	 * @return 错误码, -99 代表处理异常
	 */
	public static int parseRespPacket(byte[] result) {
		UniPacket uniPacket = decodePacketV3(result);
		int i;

		if (uniPacket == null) {
			i = -99;
		} else {
			Integer localInteger = null;
			try {
				// -100 is only the prototype that tells getByClass to read an Integer. A
				// successful read replaces it with the stored code. If getByClass throws, -100
				// stays and is returned, so callers can see -99 for a failed decode or a missing
				// code and -100 for a failed read.
				localInteger = -100;
				localInteger = uniPacket.getByClass("", localInteger);
			} catch (Exception localException) {
				LogUtil.LogW(TAG, localException);
			}
			i = (localInteger != null) ? localInteger.intValue() : -99;
		}

		return i;
	}

	/**
	 * 从uniPacket封包中解析出response结构体, 如果不存在, 则返回null 
	 * <br/>注意请先使用GetRespCode判断返回码, 非0时不能解析出结果数据
	 * 
	 * @param uniPacket 响应封包
	 * @param structRspName 响应结构体的参数名
	 * @return 解析出的响应结构体, 如果判断失败, 会返回null
	 */
	public static JceStruct getRespStruct(UniPacket uniPacket, String structRspName) {
		JceStruct rspStruct;

		if (uniPacket == null) {
			rspStruct = null;
		} else {
			// A null or empty structRspName defaults to "rsp".
			String rspName = StringUtil2.isEmpty(structRspName) ? "rsp"
					: structRspName;
			Integer integer = (Integer) uniPacket.get("");
			int code = ((integer != null) ? integer.intValue() : -99);
			// Any non-zero code, including -99 for a missing code, yields null even when a struct
			// is present.
			if (code != 0) {
				rspStruct = null;
			} else {
				rspStruct = (JceStruct) uniPacket.get(rspName);
			}
		}

		return rspStruct;
	}

	/**
	 * 封包解包反序列化
	 * 
	 * @param result 待序列化的字节流
	 * @param key 键值
	 * @param obj 对应的JceStruct
	 * @return 序列化的JceStruct对象,如果序列化失败则为null
	 */
	public static JceStruct decodeStruct(byte[] result, String key, JceStruct obj) {
		JceStruct structRsp = null;
		UniPacket uniPacket = decodePacketV3(result);
		if (uniPacket != null) {
			// Only a null key defaults to "rsp", and an empty key is used as given. obj supplies
			// the target type, so callers pass a fresh instance such as new LoginRsp().
			structRsp = uniPacket.getByClass(
					key == null ? "rsp" : key,
					obj);
		}

		return structRsp;
	}

	/**
	 * JceStruct序列化
	 * 
	 * @param res 序列化对象
	 * @return 序列化的字节流
	 */
	public static byte[] encodeStruct(JceStruct res) {
		return serializeStruct(res);
	}

	/**
	 * 序列化JceStruct
	 * 
	 * @param res JceStruct对象
	 * @return 序列化的字节流，失败为null
	 */
	private static byte[] serializeStruct(JceStruct res) {
		byte[] outBytes = null;
		String encodeStr = null;
		try {
			// A null struct yields null without serializing, and write errors are logged and also
			// yield null.
			if (res != null) {
				JceOutputStream output = new JceOutputStream();
				output.setServerEncoding(StringUtil2.isEmpty(encodeStr) ? "UTF-8" : encodeStr);
				res.writeTo(output);
				outBytes = output.toByteArray();
			}
		} catch (Exception e) {
			outBytes = null;
			LogUtil.LogE(TAG, e);
		}
		return outBytes;
	}

	/**
	 * JceStruct反序列化
	 * 
	 * @param jceStr JceStruct对象
	 * @param bytes 待序列化的字节流
	 * @return 是否成功
	 */
	public static boolean readStruct(JceStruct jceStr, byte[] bytes) {
		boolean ok = false;
		// A null struct, null bytes or an empty array return false without reading.
		if (jceStr != null && bytes != null && bytes.length != 0) {
			try {
				JceInputStream input = new JceInputStream(bytes);

				jceStr.readFrom(input);
				ok = true;
			} catch (Exception e) {
				ok = false;
				LogUtil.LogE(TAG, e);
			}
		}

		return ok;
	}

}
