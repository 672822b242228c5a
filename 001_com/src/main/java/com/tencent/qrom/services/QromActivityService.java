package com.tencent.qrom.services;

/**
 * The ROM's activity service. QromSystemServer's server thread holds a field of this type; nothing
 * creates or calls it.
 */
class QromActivityService {
}
