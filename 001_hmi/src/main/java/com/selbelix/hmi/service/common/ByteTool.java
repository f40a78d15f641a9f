/*
 * Converts between DataUnit values and big-endian message bytes. read decodes one unit from a byte
 * range by its type code, and toByte encodes a list back with each unit taking exactly its data
 * length, so getLength gives the buffer size. The readFully overloads either block on a stream or
 * poll a non-blocking channel until the requested count has arrived.
 */
package com.selbelix.hmi.service.common;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.List;

/**
 * 字节转换工具：数据单元与网络报文字节之间的转换
 */
public class ByteTool {

	/**
	 * 报文字节序，统一为网络字节序（大端）
	 */
	private static final ByteOrder BYTE_ORDER = ByteOrder.BIG_ENDIAN;

	/**
	 * 从字节数组中读取一个数据单元
	 * 
	 * @param dataType
	 *            数据类型
	 * @param b
	 *            字节数组
	 * @param pos
	 *            起始位置
	 * @param len
	 *            字节长度
	 * @return 数据单元
	 */
	public static DataUnit read(byte dataType, byte[] b, int pos, int len) {
		// Wrapping with an offset puts the buffer's position at pos, so each relative get below
		// starts at the unit's first byte.
		ByteBuffer buffer = ByteBuffer.wrap(b, pos, len).order(BYTE_ORDER);
		switch (dataType) {
		case 1: {
			// 去掉定长字符串尾部补齐的0
			int end = pos + len;
			// Example: bytes 'a','b',0,0 with len 4 stop at end = pos + 2 and give "ab"; the bytes
			// are decoded with the platform default charset.
			while (end > pos && b[end - 1] == 0) {
				end--;
			}
			return new DataUnit(new String(b, pos, end - pos));
		}
		case 2:
			return new DataUnit((short) 2, buffer.get());
		case 3:
			return new DataUnit((short) 3, buffer.getShort());
		case 4:
			return new DataUnit((short) 4, buffer.getInt());
		case 5:
		// Codes 5 and 15 share the 8-byte decoding, and the unit keeps the code it came with, so
		// toByte writes it back the same way.
		case 15:
			return new DataUnit((short) dataType, buffer.getLong());
		case 6:
			// The 4-byte float is widened to double, so float and double units share the same
			// double storage.
			return new DataUnit((short) 6, (double) buffer.getFloat());
		case 7:
			return new DataUnit((short) 7, buffer.getDouble());
		case 9:
			return new DataUnit(Arrays.copyOfRange(b, pos, pos + len));
		}
		// Any code not listed in the switch, for example 8, yields null rather than an exception.
		return null;
	}

	/**
	 * 从流中读取指定长度的字节，读满为止
	 */
	public static byte[] readFully(InputStream in, int len) throws IOException {
		return readFully(in, len, null);
	}

	/**
	 * 从流中读取指定长度的字节，命令撤销时不再读取
	 */
	public static byte[] readFully(InputStream in, int len, SyncProxy proxy) throws IOException {
		byte[] b = new byte[len];
		int pos = 0;
		while (pos < len) {
			// Cancellation is checked before each read call, so a read already blocked inside
			// in.read is not cut short by it.
			if (proxy != null && proxy.isCanceled()) {
				throw new IOException("命令已撤销");
			}
			// A read may return fewer bytes than asked, so pos advances by n until len is reached;
			// len 0 returns an empty array without reading.
			int n = in.read(b, pos, len - pos);
			if (n == -1) {
				throw new EOFException();
			}
			pos += n;
		}
		return b;
	}

	/**
	 * 从非阻塞通道读取指定长度的字节，没有数据时返回null；开始读取后读满为止
	 */
	public static byte[] readFully(SocketChannel channel, int len) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(len);
		// The first read shows whether a message has started: zero bytes means nothing is waiting,
		// so null is returned and nothing is consumed.
		int n = channel.read(buffer);
		if (n == -1) {
			throw new EOFException();
		}
		if (n == 0) {
			return null;
		}
		while (buffer.hasRemaining()) {
			n = channel.read(buffer);
			if (n == -1) {
				throw new EOFException();
			}
			// Once data has begun, the loop sleeps 1 ms whenever the channel has nothing yet and
			// keeps going until the buffer is full; an interrupt during the sleep becomes
			// InterruptedIOException.
			if (n == 0) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					throw new InterruptedIOException();
				}
			}
		}
		return buffer.array();
	}

	/**
	 * 将数据单元列表按顺序转成字节，每个单元占其数据长度；字符串不足补0
	 */
	public static byte[] toByte(List<DataUnit> l) {
		ByteBuffer buffer = ByteBuffer.allocate(getLength(l)).order(BYTE_ORDER);
		for (DataUnit unit : l) {
			// A unit whose type matches no case writes nothing, but its length still counts in
			// getLength, so its bytes stay zero.
			switch (unit.getDataType()) {
			case 1:
				// The text is encoded with the platform default charset, then cut or zero-padded
				// to the data length; "ab" with length 4 becomes 'a','b',0,0.
				buffer.put(Arrays.copyOf(unit.getStringData().getBytes(), unit.getDataLength()));
				break;
			case 2:
				// All integer types read getLongData and narrow by cast, so a value too large for
				// the field keeps only its low-order bytes.
				buffer.put((byte) unit.getLongData());
				break;
			case 3:
				buffer.putShort((short) unit.getLongData());
				break;
			case 4:
				buffer.putInt((int) unit.getLongData());
				break;
			case 5:
			case 15:
				buffer.putLong(unit.getLongData());
				break;
			case 6:
				buffer.putFloat((float) unit.getDoubleData());
				break;
			case 7:
				buffer.putDouble(unit.getDoubleData());
				break;
			case 9:
				buffer.put(Arrays.copyOf(unit.getByteData(), unit.getDataLength()));
				break;
			}
		}
		return buffer.array();
	}

	/**
	 * 数据单元列表的总字节长度
	 */
	public static int getLength(List<DataUnit> l) {
		int length = 0;
		for (DataUnit unit : l) {
			length += unit.getDataLength();
		}
		return length;
	}

	/**
	 * 合并两个字节数组
	 */
	public static byte[] combine(byte[] a, byte[] b) {
		byte[] result = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	public static int byte2Int(byte[] b, int off) {
		// Offsets here index the whole array, unlike read, which takes a range.
		return ByteBuffer.wrap(b).order(BYTE_ORDER).getInt(off);
	}

	public static short byte2Short(byte[] b, int off) {
		return ByteBuffer.wrap(b).order(BYTE_ORDER).getShort(off);
	}

	public static long byte2Long(byte[] b, int off) {
		return ByteBuffer.wrap(b).order(BYTE_ORDER).getLong(off);
	}

	/**
	 * 无符号字节转换，len为字节数
	 */
	public static short byte2Uchar(byte[] b, int off, int len) {
		int value = 0;
		for (int i = 0; i < len; i++) {
			// Bytes combine big-endian without sign extension; len 2 over 0x01,0xFF gives 0x01FF =
			// 511, and the final cast keeps only the low 16 bits.
			value = (value << 8) | (b[off + i] & 0xff);
		}
		return (short) value;
	}
}
