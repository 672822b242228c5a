package com.tencent.qrom.services;

/**
 * The ROM's Wi-Fi service. QromSystemServer's server thread holds a field of this type; nothing
 * creates or calls it.
 */
class QromWifiService {
}
