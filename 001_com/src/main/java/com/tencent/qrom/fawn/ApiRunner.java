package com.tencent.qrom.fawn;

import com.tencent.qrom.fawn.req.ApiRequest;

/**
 * The shorter run overloads pass null for userData and apiOption, so implementations of the
 * four-argument run must accept both as null. The seq given to cancel is the requestId returned by
 * run.
 */
public abstract class ApiRunner {

	/**
	 * 运行一个进程内的接口方法
	 *
	 * @param method    接口方法
	 * @param apiCallback 接口回调
	 * @return 请求的requestId
	 */
	public <ReqType, ApiReq extends ApiRequest<ReqType>, ReturnType, RespType> int run(IApiMethod<ApiReq, ReturnType, RespType> method,
			IApiMethodCallback<ReqType, ReturnType, RespType> apiCallback) {
		return run(method, apiCallback, null, null);
	}

	/**
	 * 运行一个进程内的接口方法
	 *
	 * @param method    接口方法
	 * @param apiCallback 接口回调
	 * @param userData    用户数据
	 * @return 请求的requestId
	 */
	public <ReqType, ApiReq extends ApiRequest<ReqType>, ReturnType, RespType> int run(IApiMethod<ApiReq, ReturnType, RespType> method,
			IApiMethodCallback<ReqType, ReturnType, RespType> apiCallback, UserData userData) {
		return run(method, apiCallback, userData, null);
	}

	/**
	 * 运行一个进程内的接口方法
	 *
	 * @param method    接口方法
	 * @param apiCallback 接口回调
	 * @param apiOption 额外的接口调用配置
	 * @return 请求的requestId
	 */
	public <ReqType, ApiReq extends ApiRequest<ReqType>, ReturnType, RespType> int run(IApiMethod<ApiReq, ReturnType, RespType> method,
			IApiMethodCallback<ReqType, ReturnType, RespType> apiCallback, ApiOption apiOption) {
		return run(method, apiCallback, null, apiOption);
	}

	/**
	 * 运行一个进程内的接口方法
	 *
	 * @param method    接口方法
	 * @param apiCallback 接口回调
	 * @param userData    用户数据
	 * @param apiOption 额外的接口调用配置
	 * @return 请求的requestId
	 */
	public abstract <ReqType, ApiReq extends ApiRequest<ReqType>, ReturnType, RespType> int run(IApiMethod<ApiReq, ReturnType, RespType> method,
			IApiMethodCallback<ReqType, ReturnType, RespType> apiCallback, UserData userData, ApiOption apiOption);

	/**
	 * 取消回调给上层的请求
	 */
	public abstract void cancel(int seq);

}
