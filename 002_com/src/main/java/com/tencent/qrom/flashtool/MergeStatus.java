/*
 * Lists the EHS merge outcomes: not merged, merging, success and failure, plus cases for EHS being
 * off, needing an upgrade, needing an app update, and an MD5 mismatch.
 */
package com.tencent.qrom.flashtool;

public enum MergeStatus {
    /**
     * 未灌包状态
     */
    EHS_NOT_MERGE,
    /**
     * 正在灌包状态
     */
    EHS_MERGE_PROCCESS,
    /**
     * 灌包成功状态
     */
    EHS_MERGE_SUCCESS,
    /**
     * 灌包失败状态
     */
    EHS_MERGE_FAIL,
    /**
     * 没有开启EHS模式
     */
    EHS_NOT_OPEN,
    EHS_NEED_UPGRADE,
    /**
     * 需要更新应用
     */
    EHS_UPDATE_APP,
    /**
     * MD5不匹配
     */
    EHS_MD5_NOT_MATCH
}
