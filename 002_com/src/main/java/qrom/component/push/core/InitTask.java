/*
 * Builds the push manager's runtime on its worker thread. It prepares the environment and the GUID
 * service, creates the connection, config, register, backoff and heartbeat objects in dependency
 * order, and stores them on the owning PushManager. It then registers the alarm receiver and the
 * event listener, starts the first config fetch with push mode 1, records and broadcasts the start
 * time, and sets the wakeup alarm. The manager's controller fields stay null until this task has
 * run.
 */
package qrom.component.push.core;

import android.content.Context;
import android.content.IntentFilter;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import qrom.component.push.base.events.EventBus2;
import qrom.component.push.base.events.EventConstans$ID;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.alarm.AlarmReceiver;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.EnvInitializer;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.net.cnet.LongConnMgr;
import qrom.component.push.net.cnet.ShortConnMgr;
import qrom.component.push.wup.GuidManager;

final class InitTask implements Runnable {
	final PushManager owner;

	InitTask(PushManager pushManager) {
		this.owner = pushManager;
	}

	@Override
	public final void run() {
		LogUtil.LogD("PushManager", "PushManager init()...");
		Context context = AppContextHolder.getInstance().getContext();
		EnvInitializer.init(context);
		try {
			// A failed GUID startup is swallowed, so the rest of initialization still runs.
			GuidManager.getInstance().startup(context);
		} catch (Throwable e) {
		}
		// The listener must exist first because the long connection is built on it, and shortConn
		// must exist before the config and register objects that take it.
		owner.connCallback2 = new PushConnListener(this.owner);
		owner.longConn = new LongConnMgr(owner.connCallback2);
		owner.shortConn = new ShortConnMgr();
		owner.sendController = new ConfigManager2(owner.shortConn, this.owner);
		owner.registerMgr = new RegisterDispatcher(owner.shortConn);
		owner.backoffMgr = new BackoffMgr(this.owner);
		// The receiver is registered only when none is set yet, so a second run never registers it
		// twice.
		if (this.owner.alarmReceiver == null) {
			this.owner.alarmReceiver = new AlarmReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("qrom.component.push.timer.alarm");
			context.registerReceiver(this.owner.alarmReceiver, filter);
		}

		EventBus2.getInstance().register(new EventConstans$ID[] { EventConstans$ID.EVENT_SYSNET_CONNECTED,
				EventConstans$ID.EVENT_SCREEN_ON, EventConstans$ID.EVENT_SEND_EXEC_RESULT,
				EventConstans$ID.EVENT_UPDATE_GUID, EventConstans$ID.EVENT_FORCE_RECONN }, this.owner);
		owner.hbController = new HeartbeatManager(this.owner, owner.longConn,
				owner.shortConn);
		// This queues the GETIPLIST message on the same worker queue, so it runs after this task
		// finishes.
		this.owner.setPushMode(1);

		// Month, day and time of launch, in the default locale, kept for status reporting.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日   HH:mm:ss",
				Locale.getDefault());
		owner.startTime = format.format(new Date(System.currentTimeMillis()));

		EventMessage msg = new EventMessage(EventConstans$ID.EVENT_PUSH_STARTTIME,
				owner.startTime);
		EventBus2.getInstance().post(EventConstans$ID.EVENT_PUSH_STARTTIME, msg);

		this.owner.checkAlarmWakeupTimer();
	}
}
