/*
 * A serializable record of one session's app, device, process and resource readings, filled
 * through setters and read back through getters. The constructor starts most numeric readings at
 * -1 and several strings at empty text, so an unset reading can be told apart from a measured one,
 * and gives each instance a random session id. A single byte status backs three checks: 0 is
 * normal, 2 is failed and 3 is canceled. Maps and byte arrays are stored and returned by
 * reference, so callers share them with the instance.
 */
package com.tencent.feedback.eup;

import com.tencent.feedback.common.ExceptionLogger;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * No field is transient, so serializing an instance writes every map and byte array it holds; the
 * entries put into customInfo or attributes must themselves be serializable or writing the object
 * fails.
 */
public class SessionInfo
  implements Serializable
{
  /**
   * Like appVersion, buildId, channel, processName, osVersion, the device fields, imei and userId,
   * this has no constructor default and stays null until its setter runs.
   */
  private String appId;
  private String appVersion;
  private String buildId;
  private String channel;
  /**
   * Unlike most numeric readings this is not given -1, so an unset start time reads as 0.
   */
  private long startTime;
  /**
   * The constructor sets -1 here and for battery temperature, memory, storage, sdcard, cpu usage,
   * uptime, elapsed time and last active, meaning no reading was taken.
   */
  private float batteryLevel;
  private float batteryTemp;
  private int orientation;
  private String tag;
  private String processName;
  private int pid;
  private byte[] logData;
  private String osName;
  private String osVersion;
  private String deviceId;
  private String deviceModel;
  private String deviceBrand;
  private String imei;
  private byte[] attachment;
  /**
   * Null until setCustomInfo is called; the caller's map is kept as is, not copied.
   */
  private Map customInfo;
  private String sessionId;
  private boolean reported;
  private String userId;
  private String manufacturer;
  private String cpuAbi;
  private String romVersion;
  /**
   * Final and created in the constructor, so it is never null; getAttributes hands out this same
   * map and callers add entries to it directly.
   */
  private final Map attributes;
  private String networkType;
  private boolean flagged;
  private long memoryTotal;
  private long memoryFree;
  private long storageTotal;
  private long storageFree;
  private long sdcardTotal;
  private long sdcardFree;
  private long cpuUsage;
  private long uptime;
  private String timezone;
  private String language;
  private long elapsedTime;
  /**
   * Read by isStatusNormal (0), isStatusFailed (2) and isStatusCanceled (3); any other byte makes
   * all three checks return false.
   */
  private byte status;
  private long lastActive;
  private boolean foreground;

  /**
   * Fields not set here keep Java defaults: null strings and arrays, 0 for startTime and pid,
   * false for reported.
   */
  public SessionInfo()
  {
    this.elapsedTime = -1L;
    this.status = 0;
    this.foreground = false;
    this.flagged = false;
    this.orientation = 0;
    this.tag = "";
    this.batteryLevel = -1.0F;
    this.batteryTemp = (-1.0F);
    this.memoryTotal = -1L;
    this.memoryFree = -1L;
    this.storageTotal = -1L;
    this.storageFree = -1L;
    this.sdcardTotal = -1L;
    this.sdcardFree = -1L;
    this.cpuUsage = -1L;
    this.uptime = -1L;
    this.osName = "";
    this.manufacturer = "";
    this.cpuAbi = "";
    this.romVersion = "unknwon";
    this.networkType = "";
    this.timezone = "";
    this.language = "";
    this.attributes = new HashMap();
    this.lastActive = -1L;
    // If UUID generation throws, the throwable is passed to ExceptionLogger and printed only when
    // those calls return false; the id then falls back to "unknown", so a new instance never has a
    // null session id.
    try { this.sessionId = UUID.randomUUID().toString(); } catch (Throwable throwable) {
      if ((!ExceptionLogger.log(throwable)) && (!ExceptionLogger.log(throwable)))
        throwable.printStackTrace();
      this.sessionId = "unknown";
    }
  }

  /**
   * Returns -1 until setElapsedTime is called.
   */
  public final long getElapsedTime()
  {
    return this.elapsedTime;
  }

  public final void setElapsedTime(long elapsedTime) {
    this.elapsedTime = elapsedTime;
  }

  /**
   * True for a freshly built instance, since the constructor sets status to 0.
   */
  public final boolean isStatusNormal() {
    return this.status == 0;
  }

  public final boolean isForeground() {
    return this.foreground;
  }

  // The flag is set to the given value.
  public final void setForeground(boolean foreground) {
    this.foreground = foreground;
  }

  /**
   * Example: after setStatus((byte) 2) this returns true while isStatusNormal and isStatusCanceled
   * return false.
   */
  public final boolean isStatusFailed() {
    return this.status == 2;
  }

  public final String getAppId() {
    return this.appId;
  }

  public final void setAppId(String appId) {
    this.appId = appId;
  }

  public final String getAppVersion() {
    return this.appVersion;
  }

  public final void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public final String getBuildId() {
    return this.buildId;
  }

  public final void setBuildId(String buildId) {
    this.buildId = buildId;
  }

  public final String getChannel() {
    return this.channel;
  }

  public final void setChannel(String channel) {
    this.channel = channel;
  }

  public final long getStartTime() {
    return this.startTime;
  }

  public final void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public final float getBatteryLevel() {
    return this.batteryLevel;
  }

  // The level is set to the given value.
  public final void setBatteryLevel(float batteryLevel) {
    this.batteryLevel = batteryLevel;
  }

  public final float getBatteryTemp() {
    return this.batteryTemp;
  }

  public final int getOrientation() {
    return this.orientation;
  }

  public final void setOrientation(int orientation) {
    this.orientation = orientation;
  }

  public final String getTag() {
    return this.tag;
  }

  public final void setTag(String tag) {
    this.tag = tag;
  }

  public final String getProcessName() {
    return this.processName;
  }

  public final void setProcessName(String processName) {
    this.processName = processName;
  }

  public final int getPid() {
    return this.pid;
  }

  public final void setPid(int pid) {
    this.pid = pid;
  }

  /**
   * Returns the stored array itself, so edits to it change this session's log data.
   */
  public final byte[] getLogData() {
    return this.logData;
  }

  /**
   * Keeps the caller's array, not a copy; later changes by the caller show through getLogData.
   */
  public final void setLogData(byte[] logData) {
    this.logData = logData;
  }

  public final String getOsVersion()
  {
    return this.osVersion;
  }

  public final void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public final String getDeviceId() {
    return this.deviceId;
  }

  public final void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public final String getDeviceModel() {
    return this.deviceModel;
  }

  public final void setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
  }

  public final String getDeviceBrand() {
    return this.deviceBrand;
  }

  public final void setDeviceBrand(String deviceBrand) {
    this.deviceBrand = deviceBrand;
  }

  public final String getImei() {
    return this.imei;
  }

  public final void setImei(String imei) {
    this.imei = imei;
  }

  public final byte[] getAttachment() {
    return this.attachment;
  }

  /**
   * Stores the reference as given; null is accepted and returned unchanged by getAttachment.
   */
  public final void setAttachment(byte[] attachment) {
    this.attachment = attachment;
  }

  /**
   * May return null when no custom map was set.
   */
  public final Map getCustomInfo() {
    return this.customInfo;
  }

  public final void setCustomInfo(Map customInfo) {
    this.customInfo = customInfo;
  }

  public final String getSessionId() {
    return this.sessionId;
  }

  /**
   * Replaces the generated id; nothing stops null or a duplicate id from being set.
   */
  public final void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public final boolean isReported() {
    return this.reported;
  }

  // The flag is set to the given value.
  public final void setReported(boolean reported) {
    this.reported = reported;
  }

  /**
   * Status 3; for a status of 1 or 4 none of the three status checks match.
   */
  public final boolean isStatusCanceled() {
    return this.status == 3;
  }

  public final String getUserId() {
    return this.userId;
  }

  public final void setUserId(String userId) {
    this.userId = userId;
  }

  public final String getOsName() {
    return this.osName;
  }

  public final String getManufacturer() {
    return this.manufacturer;
  }

  public final void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public final String getCpuAbi() {
    return this.cpuAbi;
  }

  public final void setCpuAbi(String cpuAbi) {
    this.cpuAbi = cpuAbi;
  }

  public final String getRomVersion() {
    return this.romVersion;
  }

  public final void setRomVersion(String romVersion) {
    this.romVersion = romVersion;
  }

  /**
   * The live map, not a view or copy.
   */
  public final Map getAttributes() {
    return this.attributes;
  }

  public final String getNetworkType() {
    return this.networkType;
  }

  public final void setNetworkType(String networkType) {
    this.networkType = networkType;
  }

  public final boolean isFlagged() {
    return this.flagged;
  }

  // The flag is set to the given value.
  public final void setFlagged(boolean flagged) {
    this.flagged = flagged;
  }

  public final long getMemoryTotal() {
    return this.memoryTotal;
  }

  public final void setMemoryTotal(long memoryTotal) {
    this.memoryTotal = memoryTotal;
  }

  public final long getMemoryFree() {
    return this.memoryFree;
  }

  public final void setMemoryFree(long memoryFree) {
    this.memoryFree = memoryFree;
  }

  public final long getStorageTotal() {
    return this.storageTotal;
  }

  public final void setStorageTotal(long storageTotal) {
    this.storageTotal = storageTotal;
  }

  public final long getStorageFree() {
    return this.storageFree;
  }

  public final void setStorageFree(long storageFree) {
    this.storageFree = storageFree;
  }

  public final long getSdcardTotal() {
    return this.sdcardTotal;
  }

  public final void setSdcardTotal(long sdcardTotal) {
    this.sdcardTotal = sdcardTotal;
  }

  public final long getSdcardFree() {
    return this.sdcardFree;
  }

  public final void setSdcardFree(long sdcardFree) {
    this.sdcardFree = sdcardFree;
  }

  public final long getCpuUsage() {
    return this.cpuUsage;
  }

  public final void setCpuUsage(long cpuUsage) {
    this.cpuUsage = cpuUsage;
  }

  public final long getUptime() {
    return this.uptime;
  }

  public final void setUptime(long uptime) {
    this.uptime = uptime;
  }

  public final String getTimezone() {
    return this.timezone;
  }

  public final void setTimezone(String timezone) {
    this.timezone = timezone;
  }

  public final String getLanguage() {
    return this.language;
  }

  public final void setLanguage(String language) {
    this.language = language;
  }

  public final byte getStatus() {
    return this.status;
  }

  /**
   * Accepts any byte without checking the range; only 0, 2 and 3 are recognised by the status
   * checks.
   */
  public final void setStatus(byte status) {
    this.status = status;
  }

  /**
   * Stays -1 until setLastActive is called.
   */
  public final long getLastActive() {
    return this.lastActive;
  }

  public final void setLastActive(long lastActive) {
    this.lastActive = lastActive;
  }
}
