/*
 * Calls a two-step chain of no-argument methods on a ByteBuffer by reflection, using class and
 * method names from the strings table that the static initializer fills once at class load.
 */
package com.hp.jmeter.cache;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class BufferCleaner {
  private static String[] strings;
  
  // decodes the scrambled strings with a repeating five-value XOR key
  static  {
    String[] encoded = { "", "", "" };
    strings = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      int i = 0;
      if (chars.length > 0) do {
        int key;
        switch (i % 5) {
          case 0:
            key = 114;
            break;
          case 1:
            key = 40;
            break;
          case 2:
            key = 44;
            break;
          case 3:
            key = 111;
            break;
          default:
            key = 104;
            break;
        }
        chars[i] = (char)(chars[i] ^ key);
      } while (++i < chars.length);
      strings[n] = new String(chars).intern();
    }
  }
  
  /**
   * Returns at once unless the buffer is an instance of the class named by strings[0]. Otherwise
   * it calls the method named by strings[2] on the buffer and the method named by strings[1] on
   * that result. Any Exception, including a missing class or method, is caught and ignored.
   */
  public static void unmap(ByteBuffer byteBuffer) {
    try {
      Class<?> clazz = Class.forName(strings[0]);
      if (!clazz.isInstance(byteBuffer))
        return;
      Method method = clazz.getMethod(strings[2]);
      method.setAccessible(true);
      Object object = method.invoke(byteBuffer);
      object.getClass().getMethod(strings[1]).invoke(object);
    } catch (Exception exception) {}
  }
}
