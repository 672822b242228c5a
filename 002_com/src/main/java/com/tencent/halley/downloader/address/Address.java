/*
 * Models one candidate download address: a host string tagged with an address type and an index.
 * Two static tables set the order in which address types are tried, one for CDN-first and one for
 * source-first, and nextType walks them in a cycle. isIpType and isSchedulable sort types into
 * groups, and toString writes an address as index, type ordinal and encoded host.
 */
package com.tencent.halley.downloader.address;

import com.tencent.halley.common.DeviceInfo;

public final class Address
{
  /**
   * Used when useCdnOrder is true; app-input CDN IPs come first and the source domain comes last.
   */
  private static AddressType[] cdnOrder = { AddressType.Type_CDN_Ip_App_Input, AddressType.Type_CDN_Domain, AddressType.Type_CDN_Ip_Socket_Schedule, AddressType.Type_CDN_Ip_Http_Header, AddressType.Type_CDN_Ip_Socket_Schedule_Https, AddressType.Type_CDN_Ip_Jumped, AddressType.Type_Src_Ip_App_Input, AddressType.Type_Src_Ip_Jumped, AddressType.Type_Src_Domain };

  /**
   * Source order starts with socket-scheduled CDN IPs; both tables end with the same three source
   * types.
   */
  private static AddressType[] srcOrder = { AddressType.Type_CDN_Ip_Socket_Schedule, AddressType.Type_CDN_Ip_App_Input, AddressType.Type_CDN_Ip_Http_Header, AddressType.Type_CDN_Ip_Jumped, AddressType.Type_CDN_Ip_Socket_Schedule_Https, AddressType.Type_CDN_Domain, AddressType.Type_Src_Ip_App_Input, AddressType.Type_Src_Ip_Jumped, AddressType.Type_Src_Domain };
  /**
   * Host and HostPool overwrite this from the pool's shared counter right after construction; it
   * stays 0 otherwise.
   */
  public int index = 0;
  public String host;
  public AddressType type;

  public Address(String host, AddressType type)
  {
    this.host = host;
    this.type = type;
    if ((type != AddressType.Type_CDN_Ip_Http_Header) && (type != AddressType.Type_CDN_Ip_Socket_Schedule))
    {
      AddressType httpsType = AddressType.Type_CDN_Ip_Socket_Schedule_Https;
    }
  }

  // Returns the type after the given one in the chosen order, or the first type if there is none.
  public static AddressType nextType(AddressType type, boolean useCdnOrder)
  {
    AddressType[] order;
    if (useCdnOrder)
      order = cdnOrder;
    else
      order = srcOrder;
    AddressType first = order[0];
    if (type != null)
    {
      for (int i = 0; i < order.length; i++)
      {
        // The last-position check makes the walk wrap: passing Type_Src_Domain returns order[0],
        // as does a type not in the table. Example: nextType(Type_CDN_Domain, true) matches at i =
        // 1 and returns Type_CDN_Ip_Socket_Schedule.
        if ((type == order[i]) && (i != -1 + order.length))
          return order[i + 1];
      }
    }
    return first;
  }

  public static boolean isIpType(AddressType type)
  {
    return (type == AddressType.Type_CDN_Ip_App_Input) || (type == AddressType.Type_CDN_Ip_Jumped) || (type == AddressType.Type_CDN_Ip_Http_Header) || (type == AddressType.Type_CDN_Ip_Socket_Schedule) || (type == AddressType.Type_Src_Ip_App_Input) || (type == AddressType.Type_Src_Ip_Jumped) || (type == AddressType.Type_CDN_Ip_Socket_Schedule_Https);
  }

  /**
   * The five types that Host keeps in lists; the two jumped types count as IP types but not as
   * schedulable.
   */
  public static boolean isSchedulable(AddressType type)
  {
    return (type == AddressType.Type_CDN_Ip_App_Input) || (type == AddressType.Type_CDN_Ip_Http_Header) || (type == AddressType.Type_CDN_Ip_Socket_Schedule) || (type == AddressType.Type_Src_Ip_App_Input) || (type == AddressType.Type_CDN_Ip_Socket_Schedule_Https);
  }

  @Override
  public final String toString()
  {
    // True for exactly the five schedulable types, so only their hosts go through the truncating
    // encoder. The result reads "index:ordinal:host", for example "3:<ordinal>:<encoded host>".
    boolean truncate = (this.type == AddressType.Type_CDN_Ip_Http_Header) || (this.type == AddressType.Type_CDN_Ip_Socket_Schedule) || (this.type == AddressType.Type_CDN_Ip_Socket_Schedule_Https) || (this.type == AddressType.Type_CDN_Ip_App_Input) || (this.type == AddressType.Type_Src_Ip_App_Input);
    return this.index + ":" + this.type.ordinal() + ":" + DeviceInfo.urlEncodeTruncated(this.host, truncate);
  }
}
