/*
 * Orders PushMsgItem objects oldest first by mTimeStamp, so PushMsgCache trimming walks messages
 * from the earliest; the constructor argument is unused.
 */
package qrom.component.push.common.storage;

import java.util.Comparator;

final class MsgTimeComparator implements Comparator {
	MsgTimeComparator(PushMsgCache cache) {
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        long time1 = ((PushMsgItem)obj1).mTimeStamp;
        long time2 = ((PushMsgItem)obj2).mTimeStamp;
        if(time1 - time2 > 0)
            return 1;
        return time1 - time2 >= 0 ? 0 : -1;
    }
}
