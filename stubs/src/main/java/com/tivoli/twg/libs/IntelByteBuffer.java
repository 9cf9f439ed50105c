// Stand-in for the host's little-endian byte buffer.
package com.tivoli.twg.libs;

import java.nio.charset.StandardCharsets;

public class IntelByteBuffer
{
  private byte[] buffer;
  private int position;

  public IntelByteBuffer(int size) { buffer = new byte[size]; }

  public IntelByteBuffer(byte[] bytes) { buffer = bytes; }

  public byte[] GetBuffer() { return buffer; }

  public static int GetASCIIZLength(String s) { return s.getBytes(StandardCharsets.ISO_8859_1).length + 1; }

  public void WriteASCIIZ(String s)
  {
    byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
    System.arraycopy(b, 0, buffer, position, b.length);
    position += b.length;
    buffer[position++] = 0;
  }

  public static String ReadASCIIZ(byte[] b, int offset)
  {
    int end = offset;
    while (end < b.length && b[end] != 0) end++;
    return new String(b, offset, end - offset, StandardCharsets.ISO_8859_1);
  }

  public static int ReadLONG(byte[] b, int offset)
  {
    return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8 | (b[offset + 2] & 0xff) << 16 | (b[offset + 3] & 0xff) << 24;
  }

  public static long ReadULONG(byte[] b, int offset) { return ReadLONG(b, offset) & 0xffffffffL; }

  public static void WriteLONG(byte[] b, int value, int offset)
  {
    for (int i = 0; i < 4; i++) b[offset + i] = (byte) (value >>> (8 * i));
  }

  public static void WriteULONG(byte[] b, long value, int offset) { WriteLONG(b, (int) value, offset); }
}
