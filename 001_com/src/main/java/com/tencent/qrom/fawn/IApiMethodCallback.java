package com.tencent.qrom.fawn;

import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.result.ApiResult;

/**
 * {@link ApiRunner}接口回调函数，包括<li>成功回调，返回{@link ApiResult}结果</li><li>失败回调，返回错误码</li><br>
 * 通过requestId与{@link ApiRunner#cancel(int)}对应，取消异步请求
 * 
 * @param <ApiReqType> 接口入参类型
 * @param <ApiRespType> 接口返回类型
 */
public interface IApiMethodCallback<ApiReqType, ApiRespType, ApiResultType> {

	/**
	 * 事务回调完成，返回事务结果即ApiResp
	 * 
	 * @param reqId 事务的唯一标识
	 * @param request 事务的请求信息
	 * @param response 事务的返回结果
	 * @param data 需要用于临时保存携带数据，保证回调过程中可用
	 */
	void onComplete(int reqId, ApiRequest<ApiReqType> request, ApiResult<ApiRespType, ApiResultType> response, UserData data);

	/**
	 * 事务回调出错
	 * @param reqId 事务的唯一标识
	 * @param request 事务的请求信息
	 * @param errorCode 错误码
	 * @param errorMsg 错误信息描述
	 * @param data 需要用于临时保存携带数据，保证回调过程中可用
	 */
	void onError(int reqId, ApiRequest<ApiReqType> request, int errorCode, String errorMsg, UserData data);
}
