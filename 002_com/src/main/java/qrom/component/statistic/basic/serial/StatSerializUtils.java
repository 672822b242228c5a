/*
 * Converts lists of statistic, other-device and crash records to byte arrays and back, using
 * DataOutputStream and DataInputStream over in-memory buffers. Each serialize method writes a
 * header of marker byte 0, the item count, marker byte 1 and a per-item field count, then lets
 * each record write itself. Each deserialize method checks both markers and hands the field count
 * to every new record's deSerializate2Stream. The write*Item helpers prefix one value with a
 * one-byte type tag, and readItems reads such tagged values back. The six list methods return null
 * on empty input or any exception instead of throwing.
 */
package qrom.component.statistic.basic.serial;

import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.List;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatOtherDeviceItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.log.StatLogger;

/**
 * QStatistic 数据项的序列化与反序列化方法
 */
public final class StatSerializUtils {
	// type
	public static final byte TYPE_BYTE = 0x5;
	/**
	 * Tag values that readItems switches on; changing one makes previously written bytes
	 * unreadable, because the reader would throw on the old tag.
	 */
	public static final byte TYPE_INT = 0x2;
	public static final byte TYPE_STRING = 0x3;
	public static final byte TYPE_LONG = 0x4;
	public static final byte TYPE_BYTE_ARRAY = 0x6;

	// ITEM

	public static void writeIntItem(DataOutputStream os, int value) throws IOException {
		os.writeByte(TYPE_INT);
		os.writeInt(value);
	}

	/**
	 * A null string is written as the empty string, so a reader cannot tell null from "". writeUTF
	 * throws UTFDataFormatException if the modified UTF-8 encoding exceeds 65535 bytes.
	 */
	public static void writeStringItem(DataOutputStream os, String value) throws IOException {
		os.writeByte(TYPE_STRING);
		if (value == null) {
			os.writeUTF("");
		} else {
			os.writeUTF(value);
		}
	}

	public static void writeLongItem(DataOutputStream os, long value) throws IOException {
		os.writeByte(TYPE_LONG);
		os.writeLong(value);
	}

	/**
	 * Null and empty arrays are both written as tag, length 0 and no payload; readItems then
	 * stores nothing for that position.
	 */
	public static void writeBytesItem(DataOutputStream os, byte[] bytes) throws IOException {
		int len = 0;
		if (bytes != null) {
			len = bytes.length;
		}
		os.writeByte(TYPE_BYTE_ARRAY);
		os.writeInt(len);
		if (len > 0) {
			os.write(bytes);
		}
	}

	/**
	 * Reads in 4096-byte chunks instead of allocating len bytes up front, so a corrupt huge length
	 * ends in EOFException when input runs out rather than one giant allocation. Example: len
	 * 10000 reads 4096, 4096, then 1808. Callers pass only len > 0, since a negative initial
	 * capacity would throw IllegalArgumentException.
	 */
	private static byte[] readBytes(DataInputStream is, int len) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(len, 4096));
		byte[] buf = new byte[4096];
		int remaining = len;
		while (remaining > 0) {
			// read may return fewer bytes than asked, so the loop keeps going until remaining
			// reaches zero; -1 means the stream ended early.
			int n = is.read(buf, 0, Math.min(buf.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			bos.write(buf, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}

	/**
	 * Reads countNum tagged values and stores each under its position i. The initial capacity is
	 * capped by the bytes still available, so an inflated count does not preallocate. A
	 * zero-length byte array leaves its key absent, so get(i) returns null there. An unknown tag
	 * throws IllegalArgumentException; truncated input throws EOFException.
	 */
	public static SparseArray readItems(DataInputStream is, int countNum) throws IOException {
		SparseArray items = new SparseArray(Math.min(countNum, is.available()));
		for (int i = 0; i < countNum; i++) {
			// readByte is signed, which is harmless here because every tag is a small positive
			// value.
			int itemType = is.readByte();
			switch (itemType) {
				case TYPE_INT: {
					items.put(i, is.readInt());
					break;
				}
				case TYPE_BYTE: {
					items.put(i, is.readByte());
					break;
				}
				case TYPE_BYTE_ARRAY: {
					int len = is.readInt();
					// A length of zero or less stores nothing and reads no payload.
					if (len > 0) {
						byte[] array = readBytes(is, len);
						items.put(i, array);
					}
					break;
				}
				case TYPE_LONG: {
					items.put(i, is.readLong());
					break;
				}
				case TYPE_STRING: {
					items.put(i, is.readUTF());
					break;
				}
				default:
					throw new IllegalArgumentException("QStatSerializUtils.readLeftItems -> type is not match");
			}
		}
		return items;
	}

	/**
	 * Layout is 10 header bytes (byte 0, int count, byte 1, int 13) followed by each record's own
	 * bytes. Null or empty input returns null, as does any exception while writing.
	 */
	public static byte[] serializeStatisticItems(List<QStatisticItemData> items, int version) {

		if (items == null || items.size() == 0) {
			return null;
		}

		DataOutputStream os = null;
		ByteArrayOutputStream bos = null;
		byte[] result = null;
		try {
			int len = items.size();
			bos = new ByteArrayOutputStream();
			os = new DataOutputStream(bos);

			// head: marker 0 followed by the item count
			os.writeByte(0);
			os.writeInt(len);

			// items: marker 1 followed by the per-item field count
			os.writeByte(1);
			// The 13 written here is what deserializeStatisticItems passes to each record as
			// itemCountVersion.
			os.writeInt(13);

			QStatisticItemData itemData = null;
			for (int i = 0; i < len; i++) {
				itemData = (QStatisticItemData) items.get(i);
				// Null list entries write nothing, while the count written above is still the full
				// list size.
				if (itemData != null) {
					itemData.serializate2Stream(os);
				}
			}
			bos.flush();
			result = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			try {
				if (bos != null) {
					bos.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Same layout as serializeStatisticItems, with 15 as the per-item field count.
	 */
	public static byte[] serializeOtherDeviceItems(List<QStatOtherDeviceItemData> items, int version) {

		if (items == null || items.size() == 0) {
			return null;
		}

		DataOutputStream os = null;
		ByteArrayOutputStream bos = null;
		byte[] result = null;
		try {
			int len = items.size();
			bos = new ByteArrayOutputStream();
			os = new DataOutputStream(bos);

			// head: marker 0 followed by the item count
			os.writeByte(0);
			os.writeInt(len);

			// items: marker 1 followed by the per-item field count
			os.writeByte(1);
			os.writeInt(15);

			QStatOtherDeviceItemData itemData = null;
			for (int i = 0; i < len; i++) {
				itemData = (QStatOtherDeviceItemData) items.get(i);
				if (itemData != null) {
					itemData.serializate2Stream(os);
				}
			}
			bos.flush();
			result = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			try {
				if (bos != null) {
					bos.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Same layout as serializeStatisticItems, with 5 as the per-item field count.
	 */
	public static byte[] serializeCrashItems(List<QCrashItemData> items, int version) {
		if (items == null || items.size() == 0) {
			return null;
		}

		DataOutputStream os = null;
		ByteArrayOutputStream bos = null;
		byte[] result = null;
		try {
			int len = items.size();
			bos = new ByteArrayOutputStream();
			os = new DataOutputStream(bos);

			// head: marker 0 followed by the item count
			os.writeByte(0);
			os.writeInt(len);

			// items: marker 1 followed by the per-item field count
			os.writeByte(1);
			os.writeInt(5);

			QCrashItemData itemData = null;
			for (int i = 0; i < len; i++) {
				itemData = (QCrashItemData) items.get(i);
				if (itemData != null) {
					itemData.serializate2Stream(os);
				}
			}
			bos.flush();
			result = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			try {
				if (bos != null) {
					bos.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Returns null for null or empty input, a wrong marker byte, a count out of range, or any
	 * exception while reading; otherwise it returns one record per counted entry.
	 */
	public static QStatOtherDeviceItemData[] deserializeOtherDeviceItems(byte[] itemData) {
		QStatOtherDeviceItemData[] items = null;
		if (itemData == null || itemData.length == 0) {
			return items;
		}
		ByteArrayInputStream bis = null;
		DataInputStream is = null;
		try {
			bis = new ByteArrayInputStream(itemData);
			is = new DataInputStream(bis);

			if (is.readByte() != 0) {
				return items;
			}
			int countNum = is.readInt();
			if (is.readByte() != 1) {
				return items;
			}
			int itemCountVersion = is.readInt();
			// The count is bounded by the bytes left after the 10-byte header, so a corrupt count
			// cannot allocate an oversized array. Example: countNum 3 with only 2 bytes left
			// returns null.
			if (countNum < 0 || countNum > is.available()) {
				return items;
			}
			items = new QStatOtherDeviceItemData[countNum];
			for (int i = 0; i < countNum; i++) {
				QStatOtherDeviceItemData item = new QStatOtherDeviceItemData();
				// The field count from the header is passed on, so each record reads the same
				// number of fields it was written with.
				item.deSerializate2Stream(is, itemCountVersion);
				items[i] = item;
			}
		} catch (Exception e) {
			// Any failure partway, such as a truncated record, discards the partly filled array.
			StatLogger.logError("====", e);
			items = null;
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				StatLogger.logError("====", e);
			}
		}
		return items;
	}

	/**
	 * Same checks and flow as deserializeOtherDeviceItems, building QStatisticItemData records.
	 */
	public static QStatisticItemData[] deserializeStatisticItems(byte[] itemData) {
		QStatisticItemData[] items = null;
		if (itemData == null || itemData.length == 0) {
			return items;
		}
		ByteArrayInputStream bis = null;
		DataInputStream is = null;
		try {
			bis = new ByteArrayInputStream(itemData);
			is = new DataInputStream(bis);

			if (is.readByte() != 0) {
				return items;
			}
			int countNum = is.readInt();
			if (is.readByte() != 1) {
				return items;
			}
			int itemCountVersion = is.readInt();
			if (countNum < 0 || countNum > is.available()) {
				return items;
			}
			items = new QStatisticItemData[countNum];
			for (int i = 0; i < countNum; i++) {
				QStatisticItemData item = new QStatisticItemData();
				item.deSerializate2Stream(is, itemCountVersion);
				items[i] = item;
			}
		} catch (Exception e) {
			StatLogger.logError("====", e);
			items = null;
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				StatLogger.logError("====", e);
			}
		}
		return items;
	}

	/**
	 * Same checks and flow as deserializeOtherDeviceItems, building QCrashItemData records.
	 */
	public static QCrashItemData[] deserializeCrashItems(byte[] itemData) {
		QCrashItemData[] items = null;
		if (itemData == null || itemData.length == 0) {
			return items;
		}
		ByteArrayInputStream bis = null;
		DataInputStream is = null;
		try {
			bis = new ByteArrayInputStream(itemData);
			is = new DataInputStream(bis);

			if (is.readByte() != 0) {
				return items;
			}
			int countNum = is.readInt();
			if (is.readByte() != 1) {
				return items;
			}
			int itemCountVersion = is.readInt();
			if (countNum < 0 || countNum > is.available()) {
				return items;
			}
			items = new QCrashItemData[countNum];
			for (int i = 0; i < countNum; i++) {
				QCrashItemData item = new QCrashItemData();
				item.deSerializate2Stream(is, itemCountVersion);
				items[i] = item;
			}
		} catch (Exception e) {
			StatLogger.logError("====", e);
			items = null;
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				StatLogger.logError("====", e);
			}
		}
		return items;
	}
}
