package com.tencent.qrom;

/**
 * XML resource IDs use type byte 0x07; entries 0 and 1.
 */
public final class R$xml {
  public static final int sleepmode_blacklist = 0x7a070000;
  public static final int sleepmode_whitelist = 0x7a070001;
}
