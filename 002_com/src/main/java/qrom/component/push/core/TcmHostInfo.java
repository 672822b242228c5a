/*
 * Mutable holder pairing a candidate host's package with its tcm_proxy level.
 */
package qrom.component.push.core;

public final class TcmHostInfo
{
  public String packageName;
  public int proxyLevel;
}
