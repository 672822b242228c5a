/*
 * Holds every known address for one domain inside a HostPool: one list per schedulable type, plus
 * a single CDN jumped address and a single source jumped address. addAddress and the two jumped
 * setters create lists or addresses lazily and stamp each new address with the pool's shared
 * counter. getFirstAddress and nextAddress let a caller step through one type's list. toString
 * writes everything for HostPool.serialize, and every public method synchronizes on the Host.
 */
package com.tencent.halley.downloader.address;

import android.text.TextUtils;

import com.tencent.halley.common.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Host
{
  /**
   * Public, unlike the other lists; null until the first Type_CDN_Ip_Http_Header address is added.
   */
  public List httpIps;
  private String domain;
  private List srcAppIps;
  private Address jumpedIp;
  private List appInputIps;
  private List httpsIps;
  private Address srcJumpedIp;
  /**
   * Set to false on construction and not changed by the code here.
   */
  public boolean resolved;
  /**
   * Supplies the counter, so indexes are unique across all hosts of the same pool.
   */
  private HostPool owner;
  private List socketIps;

  public Host(HostPool owner, String domain)
  {
    this.owner = owner;
    this.resolved = false;
    this.domain = domain;
  }

  private static void appendAddresses(StringBuilder builder, List addresses)
  {
    if (addresses != null)
    {
      // Also locks the list; toString holds the Host lock, so this does not run while other Host
      // methods change the list.
      synchronized (addresses)
      {
        if ((addresses != null) && (addresses.size() > 0))
        {
          Iterator iterator = addresses.iterator();
          while (iterator.hasNext())
          {
            Address address = (Address)iterator.next();
            if (address != null)
              builder.append(address).append(",");
          }
        }
      }
    }
  }

  /**
   * Maps each of the five schedulable types to its list. Returns null for any other type or for a
   * list not yet created; only addAddress creates lists.
   */
  private List listFor(AddressType type)
  {
    List list = null;
    if (type == AddressType.Type_CDN_Ip_App_Input)
      list = this.appInputIps;
    else if (type == AddressType.Type_CDN_Ip_Http_Header)
      list = this.httpIps;
    else if (type == AddressType.Type_CDN_Ip_Socket_Schedule)
      list = this.socketIps;
    else if (type == AddressType.Type_CDN_Ip_Socket_Schedule_Https)
      list = this.httpsIps;
    else if (type == AddressType.Type_Src_Ip_App_Input)
      list = this.srcAppIps;
    return list;
  }

  // Returns the address after the given one in its list, or null if it is the last or not found.
  public final synchronized Address nextAddress(Address current)
  {
    Address next = null;
    if (current != null)
    {
      List list = listFor(current.type);
      if (list != null)
      {
        for (int i = 0; i < list.size(); i++)
        {
          if (current == list.get(i))
          {
            // The last element leaves next null, which tells the caller the list is exhausted.
            if (i != -1 + list.size())
              next = (Address)list.get(i + 1);
            return next;
          }
        }
      }
    }
    return next;
  }

  /**
   * Jumped types return their single field, schedulable types return the head of their list, and
   * other types such as Type_CDN_Domain give null.
   */
  public final synchronized Address getFirstAddress(AddressType type)
  {
    Address address = null;
    if (type == AddressType.Type_CDN_Ip_Jumped)
    {
      address = this.jumpedIp;
    }
    else if (type == AddressType.Type_Src_Ip_Jumped)
    {
      address = this.srcJumpedIp;
    }
    else if (Address.isSchedulable(type))
    {
      List list = listFor(type);
      // A list is only created in addAddress directly before its first add, so get(0) never meets
      // an empty list here.
      if (list != null)
        address = (Address)list.get(0);
    }
    return address;
  }

  public final synchronized void setCdnJumpedIp(String ip)
  {
    if (!TextUtils.isEmpty(ip))
    {
      // The first call creates the address and takes a new index; later calls only replace the
      // host and keep the index already issued.
      if (this.jumpedIp == null)
      {
        this.jumpedIp = new Address(ip, AddressType.Type_CDN_Ip_Jumped);
        this.jumpedIp.index = this.owner.counter.getAndIncrement();
      }
      else
      {
        this.jumpedIp.host = ip;
      }
    }
  }

  // Adds the ip to the list for its type unless it is already there (case-insensitive).
  public final synchronized void addAddress(String ip, AddressType type)
  {
    if (TextUtils.isEmpty(ip))
      return;
    List list;
    if (type == AddressType.Type_CDN_Ip_App_Input)
    {
      if (this.appInputIps == null)
        this.appInputIps = new ArrayList();
      list = this.appInputIps;
    }
    else if (type == AddressType.Type_CDN_Ip_Http_Header)
    {
      if (this.httpIps == null)
        this.httpIps = new ArrayList();
      list = this.httpIps;
    }
    else if (type == AddressType.Type_CDN_Ip_Socket_Schedule)
    {
      if (this.socketIps == null)
        this.socketIps = new ArrayList();
      list = this.socketIps;
    }
    else if (type == AddressType.Type_CDN_Ip_Socket_Schedule_Https)
    {
      if (this.httpsIps == null)
        this.httpsIps = new ArrayList();
      list = this.httpsIps;
    }
    else if (type == AddressType.Type_Src_Ip_App_Input)
    {
      if (this.srcAppIps == null)
        this.srcAppIps = new ArrayList();
      list = this.srcAppIps;
    }
    else
    {
      return;
    }
    // The check ignores case, so "A.b" and "a.B" count as the same; a duplicate returns before any
    // counter value is used.
    Iterator iterator = list.iterator();
    while (iterator.hasNext())
    {
      if (ip.equalsIgnoreCase(((Address)iterator.next()).host))
        return;
    }
    Address address = new Address(ip, type);
    // The index is drawn only after the duplicate check passes, so rejected IPs leave no gaps in
    // the numbering.
    address.index = this.owner.counter.getAndIncrement();
    list.add(address);
  }

  public final synchronized void setSrcJumpedIp(String ip)
  {
    if (!TextUtils.isEmpty(ip))
    {
      if (this.srcJumpedIp == null)
      {
        this.srcJumpedIp = new Address(ip, AddressType.Type_Src_Ip_Jumped);
        this.srcJumpedIp.index = this.owner.counter.getAndIncrement();
      }
      else
      {
        // Same rule as setCdnJumpedIp: the existing index is kept and only the host changes.
        this.srcJumpedIp.host = ip;
      }
    }
  }

  @Override
  public final synchronized String toString()
  {
    // The output order is domain, app input, http header, socket, https, CDN jumped, source app
    // input, source jumped, with each address in Address.toString form.
    StringBuilder builder = new StringBuilder();
    builder.append(DeviceInfo.urlEncode(this.domain));
    // This comma is always appended, so the final deleteCharAt always has a character to remove;
    // with no addresses the result is just the encoded domain.
    builder.append(",");
    appendAddresses(builder, this.appInputIps);
    appendAddresses(builder, this.httpIps);
    appendAddresses(builder, this.socketIps);
    appendAddresses(builder, this.httpsIps);
    if (this.jumpedIp != null)
      builder.append(this.jumpedIp).append(",");
    appendAddresses(builder, this.srcAppIps);
    if (this.srcJumpedIp != null)
      builder.append(this.srcJumpedIp).append(",");
    // drop the trailing separator
    builder.deleteCharAt(-1 + builder.length());
    return builder.toString();
  }
}
