/*
 * Encodes bytes as standard Base64 text, optionally broken into CRLF-terminated 76-character
 * lines, and decodes such text back to bytes. The static initializer builds two lookup tables, one
 * from 6-bit values to alphabet bytes and one back, and every encode and decode path reads them.
 * The interface methods only check argument types and forward to the static encodeBytes and
 * decodeBytes. Decoding first drops every byte outside the alphabet and '=', so chunked output or
 * stray whitespace decodes without a separate cleanup step.
 */
package com.garreno.rennsdk.base64;

public class Base64Codec implements ByteArrayDecoder, ByteArrayEncoder {
	/**
	 * Tests a byte's top bit. A nonzero result means the byte is negative, so its sign-extended
	 * high bits must be cleared after a right shift.
	 */
	static final int SIGN = -128;
	static final int LINE_LENGTH = 76;
	static final int BYTE_MASK = 0xff;
	static final int ENCODE_TABLE_SIZE = 64;
	static final int ONE_BYTE_BITS = 8;
	static final int TWO_BYTE_BITS = 16;
	static final int THREE_BYTE_BITS = 24;
	static final int ENCODED_GROUP_SIZE = 4;
	static final byte PAD_BYTE = (byte) '=';
	static final byte[] LINE_SEPARATOR = "\r\n".getBytes();

	/**
	 * Holds the 6-bit value for each ASCII byte, or -1 for bytes outside the alphabet, including
	 * '='. It is only indexed with non-negative bytes.
	 */
	private static byte[] DECODE_TABLE = new byte[255];

	private static byte[] ENCODE_TABLE = new byte[ENCODE_TABLE_SIZE];

	static {
		for (int i = 0; i < BYTE_MASK; i++)
			DECODE_TABLE[i] = -1;

		for (int i = 'Z'; i >= 'A'; i--)
			DECODE_TABLE[i] = (byte) (i - 'A');

		for (int i = 'z'; i >= 'a'; i--)
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);

		for (int i = '9'; i >= '0'; i--)
			DECODE_TABLE[i] = (byte) (i - '0' + 52);

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		for (int i = 0; i <= 25; i++)
			ENCODE_TABLE[i] = (byte) ('A' + i);

		for (int i = 26, j = 0; i <= 51; i++, j++)
			ENCODE_TABLE[i] = (byte) ('a' + j);

		for (int i = 52, j = 0; i <= 61; i++, j++)
			ENCODE_TABLE[i] = (byte) ('0' + j);

		ENCODE_TABLE[62] = (byte) '+';
		ENCODE_TABLE[63] = (byte) '/';
	}

	/**
	 * '=' is accepted before the lookup because its table entry is -1. Negative bytes are rejected
	 * before they could be used as an index.
	 */
	private static boolean isValidBase64Byte(byte b) {
		if (b == PAD_BYTE)
			return true;
		else if (b < 0)
			return false;
		else if (DECODE_TABLE[b] != -1)
			return true;
		else
			return false;
	}

	/**
	 * Whitespace is ignored, and every other byte must be an alphabet byte or '='. An empty or
	 * all-whitespace array counts as Base64. Only the byte classes are checked, not the length or
	 * where '=' sits.
	 */
	public static boolean isBase64(byte[] arrayOctect) {
		arrayOctect = removeWhitespace(arrayOctect);

		int length = arrayOctect.length;
		if (length == 0) {
			return true;
		} else {
			for (int i = 0; i < length; i++) {
				if (!isValidBase64Byte(arrayOctect[i])) {
					return false;
				}
			}
		}

		return true;
	}

	public static byte[] encodeBase64(byte[] binaryData) {
		return encodeBytes(binaryData, false);
	}

	public static byte[] encodeBase64Chunked(byte[] binaryData) {
		return encodeBytes(binaryData, true);
	}

	/**
	 * A null argument fails the instanceof test, so it also raises DecodeException.
	 */
	@Override
	public Object decodeObject(Object pObject) throws DecodeException {
		if (!(pObject instanceof byte[])) {
			throw new DecodeException(
					"Parameter supplied to Base64 decode is not a byte[]");
		}

		return decode((byte[]) pObject);
	}

	@Override
	public byte[] decode(byte[] pArray) {
		return decodeBytes(pArray);
	}

	/**
	 * Each 3 input bytes become 4 characters, and a trailing 1 or 2 bytes become one more group
	 * padded with '==' or '='. The output is sized exactly in advance: 4 input bytes are 32 bits,
	 * giving groups 1 and fillBits 8, so 8 characters. In chunked mode, 57 bytes give 76
	 * characters plus one CRLF, 78 in total. An empty input yields an empty array.
	 */
	public static byte[] encodeBytes(byte[] binaryData, boolean isChunked) {
		byte byte1, byte2, byte3, byte4, byte5, byte6, byte7, byte8;
		int binaryDataSize = binaryData.length * ONE_BYTE_BITS;

		int fillBits = binaryDataSize % THREE_BYTE_BITS;
		int groups = binaryDataSize / THREE_BYTE_BITS;
		int newDataSize;
		if (fillBits != 0) {
			newDataSize = (groups + 1) * ENCODED_GROUP_SIZE;
		} else {
			newDataSize = groups * ENCODED_GROUP_SIZE;
		}
		int separatorLength = LINE_SEPARATOR.length;
		int lines = 0;
		if (isChunked) {
			if (separatorLength == 0) {
				lines = 0; 
			} else {
				lines = (int) Math.ceil((float) newDataSize / LINE_LENGTH);
			}
			newDataSize += separatorLength * lines;
		}
		byte[] newArray = new byte[newDataSize];
		int resultPointer = 0;
		int nextSeparatorIndex = LINE_LENGTH;
		int chunkCount = 0;
		int groupCount;
		for (groupCount = 0; groupCount < groups; groupCount++) {
			int dataIndex = groupCount * 3;
			byte1 = binaryData[dataIndex];
			byte2 = binaryData[dataIndex + 1];
			byte3 = binaryData[dataIndex + 2];
			// byte6, byte7 and byte8 are the top six, four and two bits of the three bytes. byte5
			// and byte4 keep the low bits of byte1 and byte2, which are joined onto the next
			// value.
			byte4 = (byte) (byte2 & 0x0F);
			byte5 = (byte) (byte1 & 0x03);
			// The arithmetic shift copies the sign bit into the high bits, and the XOR clears
			// exactly those bits. For byte1 = -1, -1 >> 2 is all ones, and XOR 0xC0 leaves 0x3F,
			// i.e. 63.
			byte6 = ((byte1 & SIGN) == 0) ? (byte) (byte1 >> 2)
					: (byte) ((byte1) >> 2 ^ 0xC0);
			byte7 = ((byte2 & SIGN) == 0) ? (byte) (byte2 >> 4)
					: (byte) ((byte2) >> 4 ^ 0xF0);
			byte8 = ((byte3 & SIGN) == 0) ? (byte) (byte3 >> 6)
					: (byte) ((byte3) >> 6 ^ 0xFC);
			newArray[resultPointer] = ENCODE_TABLE[byte6];
			newArray[resultPointer + 1] = ENCODE_TABLE[byte7
					| (byte5 << 4)];
			newArray[resultPointer + 2] = ENCODE_TABLE[byte8
					| (byte4 << 2)];
			newArray[resultPointer + 3] = ENCODE_TABLE[byte3
					& 0x3F];

			resultPointer += 4;
			if (isChunked) {
				// Groups are 4 characters and 76 is a multiple of 4, so the pointer lands exactly
				// on each separator index.
				if (resultPointer == nextSeparatorIndex) {
					System.arraycopy(LINE_SEPARATOR, 0, newArray,
							resultPointer, separatorLength);
					chunkCount++;
					nextSeparatorIndex = (chunkCount + 1) * LINE_LENGTH
							+ chunkCount * separatorLength;
					resultPointer += separatorLength;
				}
			}
		}
		// groupCount now indexes the first leftover byte.
		groupCount *= 3;
		// The single leftover byte fills one character plus the top two bits of a second, then two
		// pads follow. For 0x4D this writes T, Q, =, =.
		if (fillBits == ONE_BYTE_BITS) {
			byte1 = binaryData[groupCount];
			byte2 = (byte) (byte1 & 0x03);
			byte3 = ((byte1 & SIGN) == 0) ? (byte) (byte1 >> 2)
					: (byte) ((byte1) >> 2 ^ 0xC0);
			newArray[resultPointer] = ENCODE_TABLE[byte3];
			newArray[resultPointer + 1] = ENCODE_TABLE[byte2 << 4];
			newArray[resultPointer + 2] = (byte) (PAD_BYTE);
			newArray[resultPointer + 3] = (byte) (PAD_BYTE);
		} else if (fillBits == TWO_BYTE_BITS) {
			byte1 = binaryData[groupCount];
			byte2 = binaryData[groupCount + 1];
			byte3 = (byte) (byte2 & 0x0F);
			byte4 = (byte) (byte1 & 0x03);
			byte5 = ((byte1 & SIGN) == 0) ? (byte) (byte1 >> 2)
					: (byte) ((byte1) >> 2 ^ 0xC0);
			byte6 = ((byte2 & SIGN) == 0) ? (byte) (byte2 >> 4)
					: (byte) ((byte2) >> 4 ^ 0xF0);

			newArray[resultPointer] = ENCODE_TABLE[byte5];
			newArray[resultPointer + 1] = ENCODE_TABLE[byte6
					| (byte4 << 4)];
			newArray[resultPointer + 2] = ENCODE_TABLE[(byte3 << 2)];
			newArray[resultPointer + 3] = (byte) (PAD_BYTE);
		}
		// A final partial line gets its separator here, in the last slots the size calculation
		// reserved. If the data ended exactly on a line boundary, chunkCount already equals lines
		// and nothing more is written.
		if (isChunked) {
			if (chunkCount < lines) {
				System.arraycopy(LINE_SEPARATOR, 0, newArray, newDataSize
						- separatorLength, separatorLength);
			}
		}
		return newArray;
	}

	/**
	 * Each 4-character group yields 3 bytes, less one per trailing pad. For "TWE=", bodyLength is
	 * 3 and groups is 1, so outLength is 2 ("Ma"). "TQ" is first padded to "TQ==" and gives 1
	 * byte. Input that is empty after filtering, or that is all '=', returns an empty array.
	 */
	public static byte[] decodeBytes(byte[] binaryData) {
		int bits3;
		// Strips CRLF separators, whitespace and any other non-alphabet byte, so chunked encoder
		// output can be passed straight in.
		binaryData = removeInvalidBytes(binaryData);
		if (binaryData.length == 0)
			return new byte[0];
		// Unpadded input gets its '=' back, so the last short group is decoded too.
		if (binaryData.length % ENCODED_GROUP_SIZE != 0) {
			byte[] padded = new byte[(binaryData.length / ENCODED_GROUP_SIZE + 1) * ENCODED_GROUP_SIZE];
			for (int i = 0; i < padded.length; i++)
				padded[i] = i < binaryData.length ? binaryData[i] : PAD_BYTE;
			binaryData = padded;
		}
		int groups = binaryData.length / ENCODED_GROUP_SIZE;
		int bodyLength = binaryData.length;
		do {
			if (binaryData[bodyLength - 1] != PAD_BYTE) {
				break;
			} else {
				if (--bodyLength == 0) {
					return new byte[0];
				}
			}
		} while (true);
		int outLength = bodyLength - groups;
		// outLength never exceeds groups * 3, so every group can write three bytes before the
		// final trim.
		byte[] newArray = new byte[Math.max(outLength, groups * 3)];
		int newIndex = 0;
		for (int i = 0; i < groups; i++) {
			byte char3 = binaryData[(i << 2) + 2];
			byte char4 = binaryData[(i << 2) + 3];
			byte bits1 = DECODE_TABLE[binaryData[(i << 2)]];
			byte bits2 = DECODE_TABLE[binaryData[(i << 2) + 1]];
			if (char3 == PAD_BYTE | char4 == PAD_BYTE) {
				if (char3 == PAD_BYTE) {
					byte byteA = (byte) ((bits1 << 2) | (bits2 >> 4));
					newArray[newIndex] = byteA;
				} else if (char4 == PAD_BYTE) {
					bits3 = DECODE_TABLE[char3];
					byte byteA = (byte) ((bits1 << 2) | (bits2 >> 4));
					byte byteB = (byte) ((bits2 & 0x0f) << 4 | (bits3 >> 2)
							& 0x0f);
					newArray[newIndex] = byteA;
					newArray[newIndex + 1] = byteB;
				}
			} else {
				bits3 = DECODE_TABLE[char3];
				byte bits4 = DECODE_TABLE[char4];
				byte byteA = (byte) ((bits1 << 2) | (bits2 >> 4));
				byte byteB = (byte) ((bits2 & 0x0f) << 4 | (bits3 >> 2)
						& 0x0f);
				// The cast to byte keeps only the low two bits of bits3 after the shift.
				byte byteC = (byte) ((bits3 << 6) | bits4);
				newArray[newIndex] = byteA;
				newArray[newIndex + 1] = byteB;
				newArray[newIndex + 2] = byteC;
			}
			// every group advances the output by three bytes, padded or not
			newIndex += 3;
		}

		if (newArray.length != outLength) {
			byte[] result = new byte[outLength];
			System.arraycopy(newArray, 0, result, 0, outLength);
			return result;
		}
		return newArray;
	}

	/**
	 * Copies the kept bytes into a scratch array, then into one of the exact kept length, leaving
	 * the caller's array unchanged.
	 */
	static byte[] removeWhitespace(byte[] data) {
		byte[] groomedData = new byte[data.length];
		int bytesCopied = 0;

		for (int i = 0; i < data.length; i++) {
			switch (data[i]) {
			case (byte) ' ':
			case (byte) '\n':
			case (byte) '\r':
			case (byte) '\t':
				break;
			default:
				groomedData[bytesCopied++] = data[i];
			}
		}

		byte[] packedData = new byte[bytesCopied];

		System.arraycopy(groomedData, 0, packedData, 0, bytesCopied);

		return packedData;
	}

	static byte[] removeInvalidBytes(byte[] data) {
		byte[] groomedData = new byte[data.length];
		int bytesCopied = 0;

		for (int i = 0; i < data.length; i++) {
			if (isValidBase64Byte(data[i])) {
				groomedData[bytesCopied++] = data[i];
			}
		}

		byte[] packedData = new byte[bytesCopied];

		System.arraycopy(groomedData, 0, packedData, 0, bytesCopied);

		return packedData;
	}

	@Override
	public Object encodeObject(Object pObject) throws EncodeException {
		if (!(pObject instanceof byte[])) {
			throw new EncodeException(
					"Parameter supplied to Base64 encode is not a byte[]");
		}
		return encode((byte[]) pObject);
	}

	@Override
	public byte[] encode(byte[] pArray) {
		return encodeBytes(pArray, false);
	}
}
