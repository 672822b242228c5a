// Stand-in for the download SDK (com.tencent.halley), which no package registry serves; written
// for this project from what its callers use.
package com.tencent.halley.downloader.address;

/**
 * Where a download address comes from: the URL the app gave (outer), or a CDN or the source, as a
 * domain or as an IP the app gave, a scheduler handed out (over a socket, HTTPS or an HTTP header)
 * or a redirect led to.
 */
public enum AddressType {
    Type_Outer,
    Type_CDN_Ip_App_Input,
    Type_CDN_Domain,
    Type_CDN_Ip_Socket_Schedule,
    Type_CDN_Ip_Http_Header,
    Type_CDN_Ip_Socket_Schedule_Https,
    Type_CDN_Ip_Jumped,
    Type_Src_Ip_App_Input,
    Type_Src_Ip_Jumped,
    Type_Src_Domain
}
