/*
 * Plain entity mapping one row of the app connect table: the package it belongs to, its connection
 * info, two timestamps and a weight. Every setter returns the item, so a row can be filled in one
 * chained expression.
 */
package com.tencent.qrom.account.appconnect.data;

import com.tencent.qrom.account.appconnect.AppConnectInfo;

/**
 * @desc 数据库表映射的实体
 */
public class AppConnectItem {
    private String         mAppPackageName;
    private AppConnectInfo mAppConnectInfo;
    /**
     * Both timestamps are kept as int values, and nothing in this class fixes their unit.
     */
    private int            mCreateTimestamp;
    private int            mLastmodifyTimestamp;
    private int            mWeight;

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public AppConnectItem setAppPackageName(String packageName) {
        this.mAppPackageName = packageName;
        return this;
    }

    public AppConnectInfo getAppConnectInfo() {
        return mAppConnectInfo;
    }

    public AppConnectItem setAppConnectInfo(AppConnectInfo connectInfo) {
        this.mAppConnectInfo = connectInfo;
        return this;
    }

    public int getCreateTimestamp() {
        return mCreateTimestamp;
    }

    public AppConnectItem setCreateTimestamp(int createTimestamp) {
        this.mCreateTimestamp = createTimestamp;
        return this;
    }

    public int getLastmodifyTimestamp() {
        return mLastmodifyTimestamp;
    }

    public AppConnectItem setLastmodifyTimestamp(int lastmodifyTimestamp) {
        this.mLastmodifyTimestamp = lastmodifyTimestamp;
        return this;
    }

    public int getWeight() {
        return mWeight;
    }

    public AppConnectItem setWeight(int weight) {
        this.mWeight = weight;
        return this;
    }
}
