/*
 * Plain holder for one app's icon, package name and label, plus whether the user selected it; new
 * items start unselected.
 */
package com.tencent.qrom.flashtool.state;

import android.graphics.drawable.Drawable;

/**
 * 应用信息
 */
public final class AppItem {
    /**
     * 图标
     */
    public Drawable icon;
    /**
     * 应用的包名
     */
    public String packageName;

    /**
     * 应用的名字
     */
    public String label;

    /**
     * 是否被选中
     */
    public boolean selected;

    public AppItem() {
        selected = false;
    }
}
