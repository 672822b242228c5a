package com.tencent.qrom.services;

/**
 * The ROM's power manager service. QromSystemServer's server thread holds a field of this type; nothing
 * creates or calls it.
 */
class QromPowerManagerService {
}
