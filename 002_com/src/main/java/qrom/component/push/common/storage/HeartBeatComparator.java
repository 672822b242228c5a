/*
 * Orders boxed Long heartbeat timestamps ascending, returning 1, 0 or -1 from the sign of their
 * difference; the constructor argument is ignored.
 */
package qrom.component.push.common.storage;

import java.util.Comparator;

final class HeartBeatComparator implements Comparator {
	HeartBeatComparator(PushMsgCache mpushmsgcache) {
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        long time1 = ((Long)obj1).longValue();
        long time2 = ((Long)obj2).longValue();
        if(time1 - time2 > 0L)
            return 1;
        return time1 - time2 >= 0L ? 0 : -1;
    }
}
