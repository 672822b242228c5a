/*
 * Registry of all addresses for one download URL: srcAddress wraps the URL itself, cdnAddress is
 * optional, and hosts maps each domain to its Host. The counter is shared with every Host, so all
 * addresses in the pool get distinct, rising indexes, starting with 0 for srcAddress. serialize
 * writes the whole pool as records each ending in a semicolon.
 */
package com.tencent.halley.downloader.address;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class HostPool
{
  /**
   * Package-private so Host can draw indexes from it.
   */
  AtomicInteger counter = new AtomicInteger(0);
  public Address srcAddress;
  public Address cdnAddress;
  public boolean loaded = false;
  public Map hosts = new ConcurrentHashMap();

  public HostPool(String url)
  {
    this.loaded = false;
    this.srcAddress = new Address(url, AddressType.Type_Outer);
    this.srcAddress.index = this.counter.getAndIncrement();
  }

  public final Host getOrCreateHost(String domain)
  {
    Host host;
    if (TextUtils.isEmpty(domain))
    {
      host = null;
    }
    else
    {
      // The lock makes get-then-put one step, so two threads cannot create two Hosts for the same
      // domain.
      synchronized (this.hosts)
      {
        host = (Host)this.hosts.get(domain);
        if (host == null)
        {
          host = new Host(this, domain);
          this.hosts.put(domain, host);
        }
      }
    }
    return host;
  }

  public final String serialize()
  {
    // Output looks like "0,<src>;1,<cdn>;<host>;<host>;", with hosts in map iteration order rather
    // than insertion order.
    StringBuilder builder = new StringBuilder();
    if (this.srcAddress != null)
      builder.append("0,").append(this.srcAddress).append(";");
    if (this.cdnAddress != null)
      builder.append("1,").append(this.cdnAddress).append(";");
    Iterator iterator = this.hosts.keySet().iterator();
    while (iterator.hasNext())
    {
      Host host = (Host)this.hosts.get((String)iterator.next());
      if (host != null)
        builder.append(host).append(";");
    }
    return builder.toString();
  }

  public final void addAddress(String domain, String ip, AddressType type)
  {
    // An empty domain or ip adds nothing and creates no Host.
    if ((TextUtils.isEmpty(domain)) || (TextUtils.isEmpty(ip)))
      return;
    Host host = getOrCreateHost(domain);
    if (host != null)
      host.addAddress(ip, type);
  }
}
