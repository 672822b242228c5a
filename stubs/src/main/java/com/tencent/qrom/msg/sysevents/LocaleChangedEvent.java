// Stand-in for the ROM framework's system events, which no package registry serves; written for this
// project from what its callers use.
package com.tencent.qrom.msg.sysevents;

/**
 * Posted on the event bus when the system language changes.
 */
public class LocaleChangedEvent {
}
