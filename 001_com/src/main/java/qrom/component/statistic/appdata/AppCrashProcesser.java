/*
 * A CrashReporter over the given database whose only change is its log tag,
 * "QstatAppCrashProcesser".
 */
package qrom.component.statistic.appdata;

import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.handler.CrashReporter;

public final class AppCrashProcesser extends CrashReporter
{
	public AppCrashProcesser(StatisticDataDbProcesser db)
	{
		super(db);
		logTag = "QstatAppCrashProcesser";
	}
}
