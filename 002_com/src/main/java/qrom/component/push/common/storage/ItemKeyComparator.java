/*
 * Orders SceneIpEntry objects ascending by their key read as a number, returning 1, 0 or -1 from
 * the sign of the difference.
 */
package qrom.component.push.common.storage;

import java.util.Comparator;

final class ItemKeyComparator implements Comparator {
	ItemKeyComparator(UserInfo mUserInfo) {
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        SceneIpEntry sceneIpEntry1 = (SceneIpEntry)obj1;
        SceneIpEntry sceneIpEntry2 = (SceneIpEntry)obj2;
        // Each key must be a decimal long string; a null or non-numeric key makes Long.valueOf
        // throw NumberFormatException.
        long time1 = Long.valueOf(sceneIpEntry1.key).longValue();
        long time2 = Long.valueOf(sceneIpEntry2.key).longValue();
        if(time1 - time2 > 0L)
            return 1;
        return time1 - time2 >= 0L ? 0 : -1;
    }

}
