package com.tencent.qrom.fawn;

import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.result.ApiResult;

/**
 * 远程@Api接口类各方法的统一接口，方法包装类<br>
 * {@link IApiMethod}方法包括两部分：<li>可直接抛出的注解@Method方法参数{@link ApiRequest}</li> <li>注解@Method方法返回结果{@link ApiResult}</li> 但对于每个方法而言，这两部分并不是独立的<br>
 * 一个@Method注解方法对应唯一一个ApiMethod 一个ApiMethod对应唯一一个参数{@link ApiRequest}对象，唯一一个结果{@link ApiResult}对象
 * 
 * 
 * @param <ApiReqType> 接口方法请求参数的类型
 * @param <ApiRespType> 接口方法返回结果的类型
 */
public interface IApiMethod<ApiReqType extends ApiRequest<?>, ApiRespType, ApiRespBodyType> {

	/**
	 * 获取{@link IApiMethod}对应的请求
	 * 
	 * @return {@link IApiMethod}对应的请求
	 */
	ApiReqType getApiRequest();

	/**
	 * 获取{@link IApiMethod}对应的返回结果，在异步调用时，具体结果数据会填充到结果内部
	 * 
	 * @return {@link IApiMethod}请求的返回结果
	 */
	ApiResult<ApiRespType, ApiRespBodyType> getResult();
}
