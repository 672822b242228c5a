/*
 * Fetches one avatar bitmap with Volley and gives it to any number of callers, keeping it until
 * the URL changes or it is cleared. Each public method only posts work to this HandlerThread's
 * looper, and Volley results are posted back to it, so all four state fields are touched from that
 * one thread. Callers that ask while a download runs are parked in mPendingList and answered
 * together when it ends. startUp must run before get() returns anything but null.
 */
package com.tencent.qrom.account.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public class FaceFetcher extends HandlerThread
{
	/**
	 * Set once by startUp under the class lock, and null until then.
	 */
	private static FaceFetcher sInstance;
	
	private static final String TAG = FaceFetcher.class.getSimpleName();
	
	private Handler mHandler;
	private String mFaceUrl;
	
	/**
	 * EMPTY means no bitmap and no request, and FETCHING means a request is queued. SUCCESS means
	 * mFaceBitmap is the answer to give; after doClear that answer is null.
	 */
	private Status mStatus = Status.EMPTY;
	private Context mContext;
	private RequestQueue mRequestQueue;
	
	private Bitmap mFaceBitmap;
	
	/**
	 * Callbacks waiting for the current or next download; emptied each time a result is delivered.
	 */
	private List<FetchCallbackInfo> mPendingList;
	
	@SuppressWarnings("unused")
	private static class FetchCallbackInfo
	{
		/**
		 * Null means the callback runs directly on the fetcher thread.
		 */
		private Handler mCallbackHandler;
		private IFetchCallback mFetchCallback;
		public FetchCallbackInfo(Handler callbackHandler,
				IFetchCallback callback)
		{
			mCallbackHandler = callbackHandler;
			mFetchCallback = callback;
		}
		public Handler getCallbackHandler()
		{
			return mCallbackHandler;
		}
		public IFetchCallback getFetchCallback()
		{
			return mFetchCallback;
		}
		
	}
	
	/**
	 * Creates and starts the thread once, using double-checked locking; later calls with another
	 * Context are ignored.
	 */
	public static void startUp(Context context) {
		
		if (sInstance == null) {
			synchronized (FaceFetcher.class) {
				if (sInstance == null) {
				
					sInstance = new FaceFetcher(context);
					sInstance.start();
				}
			}
		}
	}

	public static FaceFetcher get() {
		return sInstance;
	}

	protected FaceFetcher(Context context)
	{
		super("FaceFetcher");
		mContext = context;
		mRequestQueue = Volley.newRequestQueue(mContext);
		mPendingList = new ArrayList<FetchCallbackInfo>();
	}
	
	public void updateFace(final String faceUrl)
	{
		if (faceUrl == null)
		{
			return;
		}
		getHandler().post(new Runnable() {
			
			@Override
			public void run()
			{
				doUpdateFace(faceUrl);
			}
		});
		
	}
	
	public void clear()
	{
		getHandler().post(new Runnable() {
			
			@Override
			public void run()
			{
				doClear();
			}
		});
	}
	
	
	private void doClear()
	{
		// Cancelling first stops a late response from filling the bitmap again after it is
		// recycled.
		if (mStatus == Status.FETCHING)
		{
			cancelRequest();
		}
		mFaceUrl = null;
		if (mFaceBitmap != null)
		{
			mFaceBitmap.recycle();
			mFaceBitmap = null;
		}
		
		// Waiting callers get null. Because the status then becomes SUCCESS, every later fetch
		// also answers null at once until updateFace sets a URL.
		notifyPendingFetchList(null);
		mStatus = Status.SUCCESS;
	}
	
	public void fetchFaceBitmap(IFetchCallback callback)
	{
		fetchFaceBitmap(callback, true);
	}
	
	public void fetchFaceBitmap(final IFetchCallback callback, boolean isCallbackInCallThread)
	{
		if (callback == null)
		{
			return;
		}
		
		Handler postCallbackHandler = null;
		// new Handler() binds to the caller's Looper, so the calling thread must have one. Passing
		// false delivers on the fetcher thread instead.
		if (isCallbackInCallThread) {
			postCallbackHandler = new Handler();
		}
		final Handler postCallbackHandler2 = postCallbackHandler;
		getHandler().post(new Runnable() {
			@Override
			public void run()
			{
				handleFetchFaceBitmap(postCallbackHandler2, callback);
			}
		});
	}
	
	private void handleFetchFaceBitmap(Handler callbackHandler, IFetchCallback callback)
	{
		if (mStatus == Status.SUCCESS)
		{
			doFetchFinish(callbackHandler, callback, mFaceBitmap);
		}
		else
		{
			// In FETCHING the callback just waits. In EMPTY it also starts a download, which does
			// nothing without a URL, so the callback stays queued until a later fetch ends or
			// clear runs.
			mPendingList.add(new FetchCallbackInfo(callbackHandler, callback));
			
			if (mStatus == Status.EMPTY)
			{
				doFetchBitmap();
			}
		}
	}
	
	private void doFetchFinish(Handler callbackHandler, final IFetchCallback callback, final Bitmap bitmap)
	{
		if (callbackHandler != null) {
			callbackHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					callback.onFetchFinish(bitmap);
				}
			});
		} else {
			callback.onFetchFinish(bitmap);
		}
		
	}
	
	private void notifyPendingFetchList(Bitmap bitmap)
	{
		for (FetchCallbackInfo item : mPendingList)
		{
			doFetchFinish(item.getCallbackHandler(), item.getFetchCallback(), bitmap);
		}
		mPendingList.clear();
	}

	/**
	 * getLooper blocks until the thread has prepared its looper. The lock keeps two threads from
	 * creating two handlers.
	 */
	private Handler getHandler()
	{
		if (mHandler == null)
		{
			synchronized (this)
			{
				if (mHandler == null)
				{
					mHandler = new Handler(getLooper());
				}
			}
		}
		return mHandler;
	}
	
	private void doUpdateFace(final String faceUrl) {
		
		// The same URL is a no-op even if the last attempt failed; the retry then comes from the
		// next fetchFaceBitmap, which sees EMPTY.
		if (faceUrl.equals(mFaceUrl) == false) {
			
			if (mStatus == Status.FETCHING) {
				cancelRequest();
			}

			// Callbacks already pending are kept and will get the new URL's bitmap.
			mFaceUrl = faceUrl;
			if (mFaceBitmap != null) {
				mFaceBitmap.recycle();
				mFaceBitmap = null;
			}
			mStatus = Status.EMPTY;
			doFetchBitmap();
		}
	}
	
	private void cancelRequest()
	{
		// The filter accepts everything, so every request in this queue is cancelled, not only the
		// face request.
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter()
		{
			@Override
			public boolean apply(Request<?> item)
			{
				return true;
			}
		});
	}
	
	private void doFetchBitmap()
	{
		if (mFaceUrl == null || mFaceUrl.isEmpty()) {
			return;
		}
		// A maximum width and height of 0 tell Volley not to scale the decoded image.
		mRequestQueue.add(new ImageRequest(mFaceUrl, new Response.Listener<Bitmap>()
		{
			@Override
			public void onResponse(final Bitmap response)
			{
				// Posting back to the fetcher thread keeps state changes off Volley's delivery
				// thread.
				getHandler().post(new Runnable()
				{

					@Override
					public void run()
					{
						onFetchFinish(response);
					}
				});
			}
		}, 0, 0, ImageView.ScaleType.MATRIX, Bitmap.Config.ARGB_8888, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				QRomLog.d(TAG, error.getMessage());
				getHandler().post(new Runnable()
				{
					@Override
					public void run()
					{
						onFetchFinish(null);
					}
				});
			}
		}));
		
		mStatus = Status.FETCHING;
	}
	
	private void onFetchFinish(Bitmap bitmap)
	{
		if (bitmap != null) {
			mStatus = Status.SUCCESS;
			mFaceBitmap = bitmap;
		}
		else {
			// On failure the status drops back to EMPTY, so the next fetchFaceBitmap retries the
			// same URL.
			mStatus = Status.EMPTY;
			mFaceBitmap = null;
		}
		
		notifyPendingFetchList(bitmap);
	}
	
	private enum Status
	{
		EMPTY, FETCHING, SUCCESS
	}
	
	public interface IFetchCallback
	{
		public void onFetchFinish(Bitmap bitmap);
	}



}
