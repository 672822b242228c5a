/*
 * Routes API requests to data layers registered by protocol and turns their replies into caller
 * callbacks. send assigns an id, and the call is then handled on the dispatcher thread, either
 * inline or by posting. handleApiCall picks the layer for the request's protocol, records the call
 * in the pending table under its id, and passes itself to the layer as the data callback.
 * onDataResponse and onDataError take the entry out, build or forward the result, and deliver it
 * through onComplete or onError. The pending table and the protocol map have no locking of their
 * own.
 */
package com.tencent.qrom.fawn.core;

import android.os.Parcelable;
import android.support.v4.util.SparseArrayCompat;

import com.tencent.qrom.fawn.ApiException;
import com.tencent.qrom.fawn.ApiOption;
import com.tencent.qrom.fawn.ErrorCode;
import com.tencent.qrom.fawn.IApiMethod;
import com.tencent.qrom.fawn.IApiMethodCallback;
import com.tencent.qrom.fawn.Protocol;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.datalayer.IDataCallback;
import com.tencent.qrom.fawn.datalayer.IDataLayer;
import com.tencent.qrom.fawn.datalayer.ResponseData;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.result.ApiResult;

import java.util.HashMap;
import java.util.Map;

import qrom.component.log.QRomLog;

public class Dispatcher implements IDataCallback {

	private static final String LOG_TAG = Dispatcher.class.getSimpleName();

	/**
	 * Created lazily by get and set back to null by releaseOnIOThread once the dispatcher thread's
	 * loop ends, so a later get builds a fresh instance.
	 */
	private static Dispatcher sInstance;

	/**
	 * Calls handed to a data layer and not yet answered, keyed by request id. An entry is added
	 * just before the layer's handle and removed on reply, error, cancel or destroy, so a reply
	 * for a removed id is dropped.
	 */
	private SparseArrayCompat<ApiCall> mDispatchingArray = new SparseArrayCompat<ApiCall>();
	/**
	 * Each protocol maps to the layer serving it. A layer that lists several protocols appears
	 * under each one, and a later registration for the same protocol replaces the earlier layer.
	 */
	private Map<Protocol, IDataLayer> mRegistedDataLayer = new HashMap<Protocol, IDataLayer>();

	/**
	 * Starts at 1 and only grows. Past Integer.MAX_VALUE the post-increment wraps to
	 * Integer.MIN_VALUE.
	 */
	private static int sRequestId = 1;

	/**
	 * create request id
	 */
	public synchronized static int createRequestId() {
		// Returns the current value and then increments it under the class lock, so concurrent
		// callers get distinct ids: the first call returns 1, the next 2.
		return sRequestId++;
	}

	/**
	 * 提供给DispatcherThread初始化当前类的来源方法
	 */
	public static void initOnIOThread() {
	}

	/**
	 * 提供给DispatcherThread释放当前类的实例方法
	 */
	public static void releaseOnIOThread() {
		// destroy cancels each pending call at its layer and empties both tables before the
		// instance is dropped.
		if (sInstance != null) {
			sInstance.destroy();
			sInstance = null;
		}
	}

	/**
	 * 调度层单例
	 */
	public static Dispatcher get() {
		// Creating the instance also starts the dispatcher thread at most once through
		// DispatcherThread.init; the started runnable given here does nothing.
		if (sInstance == null) {
			synchronized (Dispatcher.class) {
				if (sInstance == null) {
					sInstance = new Dispatcher();
					DispatcherThread.init(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
			}
		}
		return sInstance;
	}

	private Dispatcher() {

	}

	/**
	 * 清空资源
	 */
	public void destroy() {
		// Each pending call is cancelled at the layer for the protocol it was recorded with,
		// before the tables are cleared, so layers can stop work on ids that will no longer be
		// routed.
		for (int i = 0; i < mDispatchingArray.size(); i++) {
			int requestId = mDispatchingArray.keyAt(i);
			ApiCall apiCall = mDispatchingArray.valueAt(i);
			cancelDataLayer(requestId, apiCall);
		}
		mDispatchingArray.clear();
		mRegistedDataLayer.clear();
	}

	public <ReqType, ApiRequestType extends ApiRequest<ReqType>, ReturnType, RespType> int send(
			IApiMethod<ApiRequestType, ReturnType, RespType> apiMethod,
			ApiOption apiOption, UserData userData,
			IApiMethodCallback<ReqType, ReturnType, RespType> callback) {
		// The id is returned at once, and the result arrives later through the callback; the
		// caller can pass this id to cancel.
		int requestId = createRequestId();
		sendWithRequestId(requestId, apiMethod, apiOption, userData, callback);
		return requestId;
	}

	public <ReqType, ApiReqestType extends ApiRequest<ReqType>, ReturnType, RespType> void sendWithRequestId(
			final int requestId,
			IApiMethod<ApiReqestType, ReturnType, RespType> apiMethod,
			ApiOption apiOption, UserData userData,
			IApiMethodCallback<ReqType, ReturnType, RespType> callback) {
		// Both checks run on the caller's thread before anything is posted, so bad arguments throw
		// here instead of reaching the callback.
		if (apiMethod == null || apiOption == null) {
			throw new IllegalArgumentException(
					"apiMethod or apiOption should not be null!");
		}
		final ApiCall apiCall = new ApiCall(apiMethod, apiOption, userData,
				callback);
		final DispatcherThread ioThread = DispatcherThread.get();
		// Compares thread ids: on the dispatcher thread the call is handled inline, and from any
		// other thread it is queued to that thread's handler, so table access happens on the
		// dispatcher thread.
		if (ioThread.getId() == Thread.currentThread().getId()) {
			handleApiCallSafe(requestId, apiCall);
		} else {
			// If the IO thread has not finished starting, postTask returns false and the call is
			// reported to the callback as an inner error.
			if (!ioThread.postTask(new Runnable() {
				@Override
				public void run() {
					handleApiCallSafe(requestId, apiCall);
				}
			})) {
				onError(requestId, apiCall.getApiMethod().getApiRequest(),
						ErrorCode.INNER_ERROR.getErrorCode(),
						ErrorCode.INNER_ERROR.getErrorMsg() + "io thread not ready",
						apiCall.getUserData(), apiCall.getApiMethodCallback(),
						apiCall.getApiOption());
			}
		}
	}

	/**
	 * Runs inline on the dispatcher thread or posts, like send. The postTask result is ignored, so
	 * a cancel issued before the thread is ready is silently lost.
	 */
	public void cancel(final int requestId) {
		final DispatcherThread ioThread = DispatcherThread.get();
		if (ioThread.getId() == Thread.currentThread().getId()) {
			handleCancelSafe(requestId);
		} else {
			ioThread.postTask(new Runnable() {
				@Override
				public void run() {
					handleCancelSafe(requestId);
				}
			});
		}
	}

	/**
	 * Any Throwable from handling becomes an INNER_ERROR with the exception message appended, so
	 * the failure reaches the callback instead of escaping the posted task.
	 */
	protected void handleApiCallSafe(int requestId, ApiCall apiCall) {
		try {
			handleApiCall(requestId, apiCall);
		} catch (Throwable e) {
			e.printStackTrace();
			onError(requestId, apiCall.getApiMethod().getApiRequest(),
					ErrorCode.INNER_ERROR.getErrorCode(),
					ErrorCode.INNER_ERROR.getErrorMsg() + e.getMessage(),
					apiCall.getUserData(), apiCall.getApiMethodCallback(),
					apiCall.getApiOption());
		}
	}

	/**
	 * Cancel failures are only printed, and nothing is reported to any callback.
	 */
	protected void handleCancelSafe(int requestId) {
		try {
			handleCancel(requestId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	protected void handleCancel(int requestId) {
		ApiCall apiCall = mDispatchingArray.get(requestId);
		// Unknown or already finished ids are ignored. Because the entry is removed before the
		// layer is told, a cancelled call's callback gets neither onComplete nor onError, even if
		// the layer still replies.
		if (apiCall != null && apiCall.getProtocol() != null) {
			mDispatchingArray.remove(requestId);

			cancelDataLayer(requestId, apiCall);
		}
	}

	/**
	 * Looks up the layer by the call's recorded protocol. If that protocol has since been
	 * unregistered, nothing is cancelled.
	 */
	protected void cancelDataLayer(int requestId, ApiCall apiCall) {
		IDataLayer processingDataLayer = mRegistedDataLayer.get(apiCall
				.getProtocol());
		if (processingDataLayer != null) {
			processingDataLayer.cancel(requestId);
		}
	}

	protected void handleApiCall(int requestId, ApiCall apiCall) {

		ApiRequest<?> apiRequest = apiCall.getApiMethod().getApiRequest();
		QRomLog.d(LOG_TAG, "handleApiCall, requestId:" + requestId
				+ ", apiCall:" + apiCall.toString());
		// A missing request or protocol gives a PARAM_ERROR. The call is never recorded, so
		// neither cancel nor a reply can find it.
		if (apiRequest == null || apiRequest.getProtocol() == null) {
			onError(requestId, apiRequest, ErrorCode.PARAM_ERROR.getErrorCode(),
					ErrorCode.PARAM_ERROR.getErrorMsg()
							+ "build, apiRequest should not be null or protocol be null",
					apiCall.getUserData(), apiCall.getApiMethodCallback(),
					apiCall.getApiOption());
			return;
		}

		IDataLayer processDataLayer = mRegistedDataLayer.get(apiRequest
				.getProtocol());

		// With no layer registered for the protocol, the caller gets NOT_SUPPORT_ERROR and nothing
		// is recorded.
		if (processDataLayer == null) {
			QRomLog.i(LOG_TAG, "no datalayer for protocol "
					+ apiRequest.getProtocol().toString());
			onError(requestId, apiCall.getApiMethod().getApiRequest(),
					ErrorCode.NOT_SUPPORT_ERROR.getErrorCode(),
					ErrorCode.NOT_SUPPORT_ERROR.getErrorMsg() + "protocol is "
							+ apiRequest.getProtocol(), apiCall.getUserData(),
					apiCall.getApiMethodCallback(), apiCall.getApiOption());
			return;
		}

		try {
			// The protocol is stored and the entry put in place before handle, so a layer that
			// replies synchronously inside handle still finds the entry in onDataResponse or
			// onDataError.
			apiCall.setProtocol(apiRequest.getProtocol());
			mDispatchingArray.put(requestId, apiCall);
			processDataLayer.handle(requestId, apiRequest,
					apiCall.getApiOption(), apiCall.getUserData(), this);

		} catch (Throwable e) {
			e.printStackTrace();
			// If handle throws, the entry is removed so a later reply for this id is dropped, and
			// the caller gets EXCEPTION_THROW_ERROR.
			mDispatchingArray.remove(requestId);

			onError(requestId, apiCall.getApiMethod().getApiRequest(),
					ErrorCode.EXCEPTION_THROW_ERROR.getErrorCode(),
					ErrorCode.EXCEPTION_THROW_ERROR.getErrorMsg()
							+ e.getMessage(), apiCall.getUserData(),
					apiCall.getApiMethodCallback(), apiCall.getApiOption());
		}
	}

	public void registerDataLayer(IDataLayer dataLayer) {
		if (dataLayer != null) {
			// Each protocol the layer reports is mapped to it; a null layer is ignored.
			for (Protocol proco : dataLayer.getProtocols()) {
				mRegistedDataLayer.put(proco, dataLayer);
			}
		}
	}

	/**
	 * Removes only this protocol's mapping. Calls already handed to that layer stay pending and
	 * can still be answered, but cancelling them finds no layer.
	 */
	public void unRegisterDataLayer(Protocol protocol) {
		if (protocol != null) {
			mRegistedDataLayer.remove(protocol);
		}
	}

	@Override
	public <ExtraType extends Parcelable> void onDataResponse(int requestId,
			ResponseData<ExtraType> response) {
		// The entry is taken out before delivery, so only the first reply for an id is used;
		// duplicates and replies after a cancel are logged and dropped.
		ApiCall apiCall = mDispatchingArray.get(requestId);
		if (apiCall == null) {
			QRomLog.d(LOG_TAG,
					"dropping ! onDataResponse found no ApiCall for requestId="
							+ requestId);
			return;
		} else {
			mDispatchingArray.remove(requestId);
			QRomLog.d(LOG_TAG, "onDataResponse, requestId:" + requestId
					+ ", apiCall:" + apiCall.toString());
		}

		// With no callback, the reply is consumed and nothing is parsed.
		if (null != apiCall.getApiMethodCallback()) {

			IApiMethod<?, ?, ?> apiMethod = apiCall.getApiMethod();
			ApiResult result = apiMethod.getResult();

			// A layer replies in one of two forms. One is a built response object, whose class
			// must equal the expected class exactly, so a subclass fails the != check. The other
			// is raw bytes, which the result parses itself.
			if (response.getResponse() != null) {
				// 若解析未遵从get->getResp，需要进行类型校验。
				if (result.getRespTypeClass() != response.getResponse()
						.getClass()) {
					onError(
							requestId,
							apiCall.getApiMethod().getApiRequest(),
							ErrorCode.INNER_ERROR.getErrorCode(),
							"responseData class is not response expected type, datalayer implements error!",
							response.getUserData(),
							apiCall.getApiMethodCallback(),
							apiCall.getApiOption());
					return;
				}
				result.setResp(response.getResponse());
			} else {
				// With neither an object nor bytes, the caller gets INNER_ERROR.
				if (response.getContent() == null) {
					onError(requestId, apiCall.getApiMethod().getApiRequest(),
							ErrorCode.INNER_ERROR.getErrorCode(),
							"datalayer returns empty request!",
							response.getUserData(),
							apiCall.getApiMethodCallback(),
							apiCall.getApiOption());
					return;
				}
				try {
					// Only an ApiException from parsing is turned into EXCEPTION_THROW_ERROR here.
					result.readFromBytes(response.getContent());
				} catch (ApiException e) {
					e.printStackTrace();
					onError(requestId, apiCall.getApiMethod().getApiRequest(),
							ErrorCode.EXCEPTION_THROW_ERROR.getErrorCode(),
							ErrorCode.EXCEPTION_THROW_ERROR.getErrorMsg()
									+ e.getMessage(), response.getUserData(),
							apiCall.getApiMethodCallback(),
							apiCall.getApiOption());
					return;
				}
			}

			// Completion carries the user data from the layer's response, not the one given to
			// send.
			onComplete(requestId, apiCall.getApiMethod().getApiRequest(),
					result, response.getUserData(),
					apiCall.getApiMethodCallback(), apiCall.getApiOption());
		}
	}

	@Override
	public void onDataError(int requestId, int errorCode, String errorMsg,
			UserData userData) {
		// Passes the layer's own code, message and user data straight to the caller once the entry
		// is removed.
		ApiCall apiCall = mDispatchingArray.get(requestId);

		QRomLog.w(LOG_TAG, "onDataError, requestId:" + requestId + ", apiCall:"
				+ apiCall);
		if (apiCall == null) {
			QRomLog.d(LOG_TAG,
					"dropping ! onError found no ApiCall for requestId="
							+ requestId);
			return;
		} else {
			mDispatchingArray.remove(requestId);
			onError(requestId, apiCall.getApiMethod().getApiRequest(),
					errorCode, errorMsg, userData,
					apiCall.getApiMethodCallback(), apiCall.getApiOption());
		}
	}

	/**
	 * 完成回调
	 */
	protected void onComplete(int requestId, final ApiRequest<?> apiRequest,
			final ApiResult<?, ?> result, final UserData userData,
			final IApiMethodCallback<?, ?, ?> apiMethodCallback,
			ApiOption apiOption) {
		// When the option asks for the calling thread, the callback is posted to that option's
		// handler; otherwise it runs on the current thread. apiOption is dereferenced here, which
		// the null check in sendWithRequestId covers for dispatched calls.
		if (apiMethodCallback != null) {
			QRomLog.d(LOG_TAG, "onComplete for requestId=" + requestId);
			if (apiOption.isCallbackInCallThread()) {
				apiOption.getCallThreadHandler().post(new Runnable() {
					@Override
					public void run() {
						@SuppressWarnings({ "unchecked", "rawtypes" })
						IApiMethodCallback callback = (IApiMethodCallback) apiMethodCallback;
						try {
							callback.onComplete(requestId, apiRequest, result,
									userData);
						} catch (Throwable e) {
							// Exceptions thrown by the callback are printed and swallowed, so they
							// do not reach the dispatcher or the handler's thread.
							e.printStackTrace();
						}
					}
				});
			} else {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				IApiMethodCallback callback = (IApiMethodCallback) apiMethodCallback;
				try {
					callback.onComplete(requestId, apiRequest, result, userData);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 错误回调
	 */
	protected void onError(final int requestId, final ApiRequest<?> apiRequest,
			final int errorCode, final String errorMsg,
			final UserData userData,
			final IApiMethodCallback<?, ?, ?> apiMethodCallback,
			ApiOption apiOption) {
		// Mirrors onComplete: it delivers on the option's handler or inline, and callback
		// exceptions are printed and swallowed.
		if (apiMethodCallback != null) {
			QRomLog.d(LOG_TAG, "onError for requestId=" + requestId
					+ ", errorCode=" + errorCode + ", errorMsg=" + errorMsg);
			if (apiOption.isCallbackInCallThread()) {
				apiOption.getCallThreadHandler().post(new Runnable() {
					@Override
					public void run() {
						@SuppressWarnings({ "unchecked", "rawtypes" })
						IApiMethodCallback callback = (IApiMethodCallback) apiMethodCallback;
						try {
							callback.onError(requestId, apiRequest, errorCode,
									errorMsg, userData);
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				IApiMethodCallback callback = (IApiMethodCallback) apiMethodCallback;
				try {
					callback.onError(requestId, apiRequest, errorCode,
							errorMsg, userData);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Holds what one send supplied, plus the protocol resolved at dispatch; the protocol stays
	 * null until handleApiCall finds a layer.
	 */
	private static class ApiCall {

		private IApiMethod<? extends ApiRequest<?>, ?, ?> mApiMethod;
		private Protocol mProtocol;
		private ApiOption mApiOption;
		private UserData mUserData;
		private IApiMethodCallback<?, ?, ?> mApiMethodCallback;

		public ApiCall(IApiMethod<? extends ApiRequest<?>, ?, ?> apiMethod, ApiOption apiOption,
				UserData userData, IApiMethodCallback<?, ?, ?> apiMethodCallback) {
			super();
			mApiMethod = apiMethod;
			mApiOption = apiOption;
			mUserData = userData;
			// 这里后面需要考虑泛型是否一致
			mApiMethodCallback = apiMethodCallback;
		}

		public IApiMethod<? extends ApiRequest<?>, ?, ?> getApiMethod() {
			return mApiMethod;
		}

		public ApiOption getApiOption() {
			return mApiOption;
		}

		public IApiMethodCallback<?, ?, ?> getApiMethodCallback() {
			return mApiMethodCallback;
		}

		public UserData getUserData() {
			return mUserData;
		}

		public Protocol getProtocol() {
			return mProtocol;
		}

		public void setProtocol(Protocol proco) {
			mProtocol = proco;
		}

		@Override
		public String toString() {
			// Builds log text from the request class and the protocol, leaving out either part
			// when it is null, so the result can be empty.
			StringBuilder builder = new StringBuilder();
			if (mApiMethod != null) {
				ApiRequest<?> apireq = mApiMethod.getApiRequest();
				if (apireq != null) {
					builder.append("req:" + apireq.getClass().getName());
					builder.append(", ");
				}
			}
			if (mProtocol != null) {
				builder.append("protocol:");
				builder.append(mProtocol);
			}
			return builder.toString();
		}
	}
}
