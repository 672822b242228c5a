/*
 * Mutable pair of strings; ItemKeyComparator sorts these by key as a number.
 */
package qrom.component.push.common.storage;

public final class SceneIpEntry {
	public SceneIpEntry(UserInfo _UserInfo) {
		key = null;
		value = null;
	}

	public String key;
	public String value;
}
