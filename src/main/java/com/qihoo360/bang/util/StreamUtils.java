/*
 * Drains InputStreams into Strings in three ways and reads a 16-bit value from a byte array.
 * readLinesJoined drops line breaks and uses the default charset. readGbkString and readUtf8Stream
 * keep every byte and decode it as GBK or UTF-8. Only readLinesJoined closes the stream it is
 * given; the other two leave it to the caller.
 */
package com.qihoo360.bang.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils{

    private final static boolean DEBUG = false;
    private final static String TAG = StreamUtils.class.getSimpleName();

    /**
     * Lines are concatenated with no separator, so "a\nb" becomes "ab". An IOException returns
     * whatever was read before it.
     */
    public static String readLinesJoined(InputStream is) {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {

        }finally {
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * 以GBK编码方式读取给定输入流，并最终将其封装为字符串返回
     */
    public static String readGbkString(InputStream inputStream) {
        // Null is returned when reading throws, because the conversion is skipped.
        String jsonText = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            for (int length; (length = inputStream.read(bytes)) != -1; ) {
                out.write(bytes, 0, length);
            }
            jsonText = new String(out.toByteArray(), "gbk");
        } catch (IOException e) {

        }
        return jsonText;
    }

    public static String readUtf8Stream(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String commonStyle = "UTF-8";

        int len;
        try {
            // Reads one byte per call rather than through a buffer; null is returned when reading
            // throws.
            while ((len = is.read()) != -1) {
                baos.write(len);
            }

            byte[] data = baos.toByteArray();
            return new String(data, commonStyle);
        } catch (IOException e) {

        } finally {
            if (null != baos) {
                try {
                    baos.close();
                } catch (IOException e) {

                }
            }
        }
        return null;
    }

    public static int readUnsignedShort(byte[] data, int index) {
        // Little-endian: data {0x34, 0x12} at index 0 gives 0x1234 = 4660. The result lies in
        // 0–65535, and index+1 must be within the array.
        return (data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8);
    }
}
