/*
 * Holds the Context and Handler that a brush-result listener reports to, and creates that listener
 * bound to this object.
 */
package com.tencent.qrom.flashtool.wup.check;

import android.content.Context;
import android.os.Handler;

public final class DeviceChecker {
    
	/**
	 * Android的Context
	 */
	private Context   context = null;
	
	/**
	 * 消息处理器
	 */
	Handler handler = null;
	
	/**
	 * 用于Debug的TAG
	 */
	private String tag = "CheckDevice";
	
	
	
	/**
	 * 刷机结果返回的监听器
	 */
	public BrushResultListener listener = new BrushResultCallback(this);    
	
	/**
	 * 构造函数，需传入Android的Context,及消息处理器
	 * @param context
	 * @param handler
	 */
	public DeviceChecker(Context context,Handler handler) {
		super();
		this.context = context;
		// The listener already exists before this assignment; it reads handler only when a result
		// arrives, so it sees this value.
		this.handler = handler;
	}
	
	
	
}
