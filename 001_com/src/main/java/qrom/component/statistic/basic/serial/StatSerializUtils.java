/*
 * Encodes lists of statistic, other-device and crash records into byte arrays, and decodes those
 * arrays back into record arrays, using DataOutputStream and DataInputStream big-endian encoding.
 * Each serialize method writes a 10-byte header (version byte 0, int record count, type byte 1,
 * int per-record item length), then hands the stream to each record's serializate2Stream. Each
 * deserialize method checks the same header and calls deSerializate2Stream on a fresh record per
 * count, passing the stored item length. The static write helpers and readItems define the tagged
 * item format: a type byte, then the value.
 */
package qrom.component.statistic.basic.serial;

import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatOtherDeviceItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.log.StatLogger;

/**
 * Stateless holder of static helpers, so callers never need to create an instance.
 */
public final class StatSerializUtils {
	/**
	 * Type tags written before each item value; readItems switches on them to know how many bytes
	 * follow.
	 */
	public static final byte INT_TYPE = 2;
	public static final byte STR_TYPE = 3;
	public static final byte LONG_TYPE = 4;
	public static final byte BYTE_TYPE = 5;
	public static final byte BYTES_TYPE = 6;
	
	/**
	 * Writes 5 bytes: tag 2 followed by the 4-byte big-endian int.
	 */
	public static void writeIntItem(DataOutputStream dos, int data) throws IOException {
		dos.writeByte(INT_TYPE);
        dos.writeInt(data);
	}
	
	public static void writeStringItem(DataOutputStream dos, String data) throws IOException {
		dos.writeByte(STR_TYPE);
        // A null string is stored as "", so reading it back yields "" rather than null; writeUTF
        // throws UTFDataFormatException if the modified UTF-8 form exceeds 65535 bytes.
        if (data == null)
        	dos.writeUTF("");
        else
        	dos.writeUTF(data);
	}
	
	/**
	 * Writes 9 bytes: tag 4 followed by the 8-byte long.
	 */
	public static void writeLongItem(DataOutputStream dos, long data) throws IOException {
		dos.writeByte(LONG_TYPE);
        dos.writeLong(data);
	}
	
	/**
	 * Null and empty arrays both encode as tag 6 plus length 0, so the two cases cannot be told
	 * apart on reading.
	 */
	public static void writeBytesItem(DataOutputStream dos, byte[] data) throws IOException {
		int dataLen = 0;
		if (data != null) {
			dataLen = data.length;
		}
		dos.writeByte(BYTES_TYPE);
        dos.writeInt(dataLen);
        // With a zero length no payload follows, which matches readItems reading no payload for a
        // length of 0 or less.
        if (dataLen > 0) {
        	dos.write(data);
        }
	}
	
	/**
	 * Reads itemLen typed items; each item is a type byte followed by its value.
	 */
	public static SparseArray<Object> readItems(DataInputStream serializateStream, int itemLen) throws IOException {
		SparseArray<Object> itemDataMap = new SparseArray<Object>(itemLen);
		byte type;
		for (int i = 0; i < itemLen; ++i) {
			// Keys in the result are item positions 0 to itemLen-1, so for bytes 02 00000007 03
			// 0002 61 62 and itemLen 2, index 0 holds Integer 7 and index 1 holds "ab".
			type = serializateStream.readByte ();
			int iData = 0;
			switch (type) {
				case INT_TYPE:
					iData = serializateStream.readInt();
					itemDataMap.put(i, iData);
					break;
				case STR_TYPE:
					String sData = serializateStream.readUTF();
					itemDataMap.put(i, sData);
					break;
				case LONG_TYPE:
					long lData = serializateStream.readLong();
					itemDataMap.put(i, lData);
					break;
				case BYTE_TYPE:
					byte bData = serializateStream.readByte();
					itemDataMap.put(i, bData);
					break;
				// A length of 0 or less puts nothing at this index, so get(i) on the result
				// returns null for an empty byte item.
				case BYTES_TYPE:
					iData = serializateStream.readInt();
					if(iData > 0) {
						byte[] bsData = new byte[iData];
						
						serializateStream.read(bsData);
						itemDataMap.put(i, bsData);
					}
					break;
				// An unknown tag stops decoding with IllegalArgumentException, because the size of
				// the value that follows cannot be known.
				default:
					throw new IllegalArgumentException("QStatSerializUtils.readLeftItems -> type is not match");
			}
		}
		return itemDataMap;
	}

	/**
	 * Returns null for a null or empty list or for any exception while writing; otherwise returns
	 * the header followed by each record's own encoding.
	 */
	public static byte[] serializeStatisticItems(List<QStatisticItemData> itemDatas, int moduleId) {
		if (itemDatas == null || itemDatas.size() == 0) {
			return null;
		}
		
		final int VERSION = 0;
		final int TYPE1 = 1;
		
		ByteArrayOutputStream outputStream = null;
		DataOutputStream dataOutputStream = null;
		byte[] result = null;
		int count = 0;
		try {
			count = itemDatas.size();
			outputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(outputStream);
			
			// Header order must match the deserialize methods: version byte, int count, type byte,
			// then int item length.
			dataOutputStream.writeByte(VERSION);
            dataOutputStream.writeInt(count);
            
            dataOutputStream.writeByte(TYPE1);
            dataOutputStream.writeInt(13);
            
            QStatisticItemData itemData;
            // Null entries write nothing, while the count written above is still the full list
            // size.
            for (int k = 0; k < count; ++k) {
            	itemData = itemDatas.get(k);
            	if (itemData != null) {
            		itemData.serializate2Stream(dataOutputStream);
            	}
            }
            outputStream.flush();
            // The stream is closed in finally after toByteArray, so the returned copy is
            // unaffected.
            result = outputStream.toByteArray();
            return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				
				if (dataOutputStream != null) {
					dataOutputStream.close();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Same layout and null or exception handling as serializeStatisticItems, but with other-device
	 * records and a different item-length value.
	 */
	public static byte[] serializeOtherDeviceItems(List<QStatOtherDeviceItemData> itemDatas, int moduleId) {
		if (itemDatas == null || itemDatas.size() == 0) {
			return null;
		}
		
		final int VERSION = 0;
		final int TYPE1 = 1;
		
		ByteArrayOutputStream outputStream = null;
		DataOutputStream dataOutputStream = null;
		byte[] result = null;
		int count = 0;
		try {
			count = itemDatas.size();
			outputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(outputStream);
			
			dataOutputStream.writeByte(VERSION);
            dataOutputStream.writeInt(count);
            
            dataOutputStream.writeByte(TYPE1);
            // Stored as the item length that deserializeOtherDeviceItems reads back and passes to
            // each record's deSerializate2Stream.
            dataOutputStream.writeInt(15);
            
            QStatOtherDeviceItemData itemData;
            for (int k = 0; k < count; ++k) {
            	itemData = itemDatas.get(k);
            	if (itemData != null) {
            		itemData.serializate2Stream(dataOutputStream);
            	}
            }
            outputStream.flush();
            result = outputStream.toByteArray();
            return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				
				if (dataOutputStream != null) {
					dataOutputStream.close();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Same layout and null or exception handling as serializeStatisticItems, for crash records.
	 */
	public static byte[] serializeCrashItems(List<QCrashItemData> itemDatas, int moduleId) {
		if (itemDatas == null || itemDatas.size() == 0) {
			return null;
		}
		
		final int VERSION = 0;
		final int TYPE1 = 1;
		
		ByteArrayOutputStream outputStream = null;
		DataOutputStream dataOutputStream = null;
		byte[] result = null;
		int count = 0;
		try {
			count = itemDatas.size();
			outputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(outputStream);
			
			dataOutputStream.writeByte(VERSION);
            dataOutputStream.writeInt(count);
            
            dataOutputStream.writeByte(TYPE1);
            // Item length stored in the crash header and handed back to deSerializate2Stream on
            // decoding.
            dataOutputStream.writeInt(5);
            
            QCrashItemData itemData;
            for (int k = 0; k < count; ++k) {
            	itemData = itemDatas.get(k);
            	if (itemData != null) {
            		itemData.serializate2Stream(dataOutputStream);
            	}
            }
            outputStream.flush();
            result = outputStream.toByteArray();
            return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				
				if (dataOutputStream != null) {
					dataOutputStream.close();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}	
	/**
	 * Returns null for null or empty input, for any exception (for example EOFException on
	 * truncated data), or when the version byte is not 0 or the type byte is not 1.
	 */
	public static QStatOtherDeviceItemData[] deserializeOtherDeviceItems(byte[] data){
		if (data == null || data.length == 0) {
			return null;
		}
		ByteArrayInputStream inputStream = null;
		DataInputStream dataInputStream = null;
		QStatOtherDeviceItemData[] reportDatas = null;
		try {
			inputStream = new ByteArrayInputStream(data);
			dataInputStream = new DataInputStream(inputStream);
			
			int version = dataInputStream.readByte();
			// Only version 0 is understood; any other value leaves reportDatas null, so null is
			// returned without an exception.
			if (version == 0) {
				int itemCount = dataInputStream.readInt();
				int typeByte = dataInputStream.readByte();
				if (typeByte == 1) {
					int itemLen = dataInputStream.readInt();
					// The array is sized from the count in the data, and the records are read back
					// in the order they were written.
					reportDatas = new QStatOtherDeviceItemData[itemCount];
					QStatOtherDeviceItemData itemData;
					for (int x = 0; x < itemCount; ++x) {
						itemData = new QStatOtherDeviceItemData();
						itemData.deSerializate2Stream(dataInputStream, itemLen);
						reportDatas[x] = itemData;
					}
				}
			}
		} catch (Exception e) {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (dataInputStream != null) {
					dataInputStream.close();
				}
			} catch (Exception e2) {
				StatLogger.logError("====", e2);
			}
			return null;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (dataInputStream != null) {
					dataInputStream.close();
				}
				
			} catch (Exception e2) {
				StatLogger.logError("====", e2);
			}
		}
		return reportDatas;
	}
	/**
	 * Decodes a serializeStatisticItems result; a header of 00 00000002 01 then the item length
	 * yields an array of two records, each read through deSerializate2Stream.
	 */
	public static QStatisticItemData[] deserializeStatisticItems(byte[] data){
		if (data == null || data.length == 0) {
			return null;
		}
		ByteArrayInputStream inputStream = null;
		DataInputStream dataInputStream = null;
		QStatisticItemData[] reportDatas = null;
		try {
			inputStream = new ByteArrayInputStream(data);
			dataInputStream = new DataInputStream(inputStream);
			
			int version = dataInputStream.readByte();
			if (version == 0) {
				int itemCount = dataInputStream.readInt();
				int typeByte = dataInputStream.readByte();
				
				if (typeByte == 1) {
					int itemLen = dataInputStream.readInt();
					reportDatas = new QStatisticItemData[itemCount];
					QStatisticItemData itemData;
					for (int x = 0; x < itemCount; ++x) {
						itemData = new QStatisticItemData();
						itemData.deSerializate2Stream(dataInputStream, itemLen);
						reportDatas[x] = itemData;
					}
				}
			}
		} catch (Exception e) {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (dataInputStream != null) {
					dataInputStream.close();
				}
			} catch (Exception e2) {
				StatLogger.logError("====", e2);
			}
			return null;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (dataInputStream != null) {
					dataInputStream.close();
				}
			} catch (Exception e2) {
				StatLogger.logError("====", e2);
			}
		}
		return reportDatas;
	}
	
	/**
	 * Decodes a serializeCrashItems result with the same header checks and null results as the
	 * other deserialize methods.
	 */
	public static QCrashItemData[] deserializeCrashItems(byte[] data){
		if (data == null || data.length == 0) {
			return null;
		}
		ByteArrayInputStream inputStream = null;
		DataInputStream dataInputStream = null;
		QCrashItemData[] reportDatas = null;
		try {
			inputStream = new ByteArrayInputStream(data);
			dataInputStream = new DataInputStream(inputStream);
			
			int version = dataInputStream.readByte();
			// Any failure inside the loop is caught below, so callers get null rather than a
			// partly filled array.
			if (version == 0) {
				int itemCount = dataInputStream.readInt();
				int typeByte = dataInputStream.readByte();
				
				if (typeByte == 1) {
					int itemLen = dataInputStream.readInt();
					reportDatas = new QCrashItemData[itemCount];
					QCrashItemData itemData;
					for (int x = 0; x < itemCount; ++x) {
						itemData = new QCrashItemData();
						itemData.deSerializate2Stream(dataInputStream, itemLen);
						reportDatas[x] = itemData;
					}
				}
			}
		} catch (Exception e) {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (dataInputStream != null) {
					dataInputStream.close();
				}
			} catch (Exception e2) {
				StatLogger.logError("====", e2);
			}
			return null;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (dataInputStream != null) {
					dataInputStream.close();
				}
			} catch (Exception e2) {
				StatLogger.logError("====", e2);
			}
		}
		return reportDatas;
	}	
}
