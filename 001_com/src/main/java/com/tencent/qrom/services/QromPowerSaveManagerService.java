package com.tencent.qrom.services;

/**
 * The ROM's power-save manager service. QromSystemServer's server thread holds a field of this type; nothing
 * creates or calls it.
 */
class QromPowerSaveManagerService {
}
