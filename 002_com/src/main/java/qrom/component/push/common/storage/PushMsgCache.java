/*
 * Keeps a record of received push messages, keyed by app id and message id, in the msgList
 * inherited from FileStore, which loads and saves it to pushmsgcache.dat in the app data
 * directory. savePushMsg records a message and isNewMsg checks for repeats. Heartbeat times
 * gathered through onHeartBeat and updateNetState drive trimming: once three or more heartbeats
 * span ten minutes, old messages are trimmed and saved and the heartbeat list restarts. The
 * heartbeat list and netState exist only in memory.
 */
package qrom.component.push.common.storage;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import qrom.component.push.base.storage.FileStore;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.FileUtil;
import qrom.component.push.base.utils.LogUtil;

public class PushMsgCache extends FileStore{
	
	private static final String TAG = PushMsgCache.class.getSimpleName();
	
	private static PushMsgCache instance = null;
	
	/**
	 * Heartbeat send times in milliseconds as Long; emptied by clearHeartBeats on network changes,
	 * after each trim and in clearAll.
	 */
	private ArrayList heartBeatRateList = new ArrayList();
	/**
	 * Last state given to updateNetState; starting at 1 means the first state-2 update counts as a
	 * change and clears the heartbeat list.
	 */
	private int netState = 1;
	
	private PushMsgCache(String path) {
		super(path);
	}

	/**
	 * Lazy double-checked singleton; with no registered context the exception is logged, null is
	 * returned, and the next call tries again.
	 */
	public static PushMsgCache getInstance() {
		if (null == instance) {
			synchronized (PushMsgCache.class) {
				if (null == instance) {

					try {
						Context context = AppContextHolder.getInstance().getContext();
						if (context == null) {
							throw new IllegalAccessException(
									"context cannt be null");
						}

						String path = FileUtil.getDataDir(context).getAbsolutePath() + File.separator + "pushmsgcache.dat";
						instance = new PushMsgCache(path);
					} catch (Exception e) {
						LogUtil.LogE(TAG, e);
					}
				}
			}
		}
		return instance;
	}

	/**
	 * 保存消息
	 * @param uuid
	 * @param packelId
	 */
	public final void savePushMsg(String uuid, int packelId) {
		PushMsgItem item = new PushMsgItem();
		item.mAppId = uuid;
		item.mMsgId = packelId;
		item.mTimeStamp = System.currentTimeMillis();
		
		// savePushMsg itself never calls save(), so the new item reaches disk only when trimMsgs
		// or clearAll saves.
		msgList.add(item);
		if(!loaded) {
			load();
		}
		LogUtil.LogD(TAG, "PushMsgCache savePushMsg appId=" + uuid + " msgId" + packelId);
		LogUtil.LogD(TAG, "PushMsgCache cached size=" + msgList.size());
	}
	
	/**
	 * 检查是否是新收到的消息
	 * @param appId
	 * @param msgId
	 * @return	true: 是新消息
	 */
	public final boolean isNewMsg(String appId, int msgId) {
		// Linear scan; the first entry with equal app id and message id makes the message old. Any
		// exception, such as an entry with a null mAppId, is logged and the message counts as new.
		try {
			PushMsgItem itemFound = null;
			
			final ArrayList appList = msgList;
			for(int i = 0; i < appList.size(); ++i) {
				PushMsgItem item = (PushMsgItem) appList.get(i);
				if(item.mAppId.equals(appId) && item.mMsgId == msgId) {
					itemFound = item;
					break;
				}
			}
			
			if(itemFound != null) {
				return false;	// 存在该记录
			} 
			
		} catch (Exception e) {
			LogUtil.LogE(TAG, e);
		}
		return true;
	}
	
	public final void clearAll() {
		msgList.clear();
		save();
		
		LogUtil.LogD(TAG, "PushMsgCache clear all cached msg");

		clearHeartBeats();
	}
	
	/**
	 * 根据时间排序，5min内的不删除，5min外且总数超过10条时删除
	 */
	private void trimMsgs() {
		// After sorting oldest first, entries more than 300000 ms from now are removed while the
		// list still holds more than ten; e.g. 14 entries with 6 stale drop the 4 oldest, leaving
		// 10 including 2 stale.
		ArrayList list = msgList;
		Collections.sort(list, new MsgTimeComparator(this));
		long now = System.currentTimeMillis();
		for(Iterator it = list.iterator(); it.hasNext();) {
			PushMsgItem item = (PushMsgItem) it.next();

			long period = now - item.mTimeStamp;
			if(Math.abs(period) > 1000 * 60 * 5 && list.size() > 10) {	// 5min外并且多于10条
				it.remove();
			}
		}
		save();
		
		LogUtil.LogD(TAG, "PushMsgCache clear cached msg , but remain 10 msg");
	}
	
	public final void onHeartBeat() {
		recordHeartBeat();
	}
	
	/**
	 * Quality outside 0..99 skips heartbeat handling, yet netState is still updated. State 1
	 * clears heartbeats; state 2 clears them only when arriving from another state, then records
	 * one heartbeat.
	 */
	public final void updateNetState(int state, int quality) {
		if(quality >= 0 && quality <= 99) {
			if(state == 1) {
				clearHeartBeats();
			} else if(state == 2) {
				if(netState != state) {
					clearHeartBeats();
				}
				recordHeartBeat();
			}
		}
		netState = state;
	}
	
	/**
	 * 记录心跳发送的时间戳
	 */
	private void recordHeartBeat() {
		try {
			long now = System.currentTimeMillis();
			heartBeatRateList.add(now);
			LogUtil.LogD(TAG, "PushMsgCache mHeartBeatRateList.size=" + heartBeatRateList.size());
			// With at least three times, sorting puts the earliest first and the latest last;
			// times 0, 300000 and 600000 span 600000 ms, so messages are trimmed and the list
			// restarts empty.
			if (heartBeatRateList.size() >= 3) {// 取最早心跳发送时间，最新心跳发送时间，得到心跳区间长度，判断心跳区间长度是否达到10分钟
				Collections.sort(heartBeatRateList, new HeartBeatComparator(this));// 排序（按时间从小到大）
				Long minTimeStamp = (Long) (heartBeatRateList.get(0));// 第0个一定是最小时间戳
				Long maxTimeStamp = (Long) (heartBeatRateList.get(heartBeatRateList.size() - 1));// 倒数第一个一定是最大时间戳
				long timeLength = Math.abs(minTimeStamp - maxTimeStamp);
				if (timeLength >= 1000 * 60 * 10) {// 10min
					trimMsgs();
					clearHeartBeats();
				}
			}
		} catch (Exception e) {
			LogUtil.LogE(TAG, e);
		}
	}
	
	private void clearHeartBeats() {
		LogUtil.LogD(TAG, "PushMsgCache mHeartBeatRateList.size=" + 0 + " clear");
		heartBeatRateList.clear();
	}
	
}
