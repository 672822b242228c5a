/*
 * Mutable holder that pairs an integer value with an untyped list of items, read and written only
 * through plain getters and setters.
 */
package qrom.component.statistic.basic.data;

import java.util.List;

public final class CountRecord {

	private int value;
	private List items;

	public final int getValue() {
		return value;
	}

	public final void setValue(final int value) {
		this.value = value;
	}

	public final List getItems() {
		return items;
	}

	public final void setItems(final List items) {
		this.items = items;
	}

}
