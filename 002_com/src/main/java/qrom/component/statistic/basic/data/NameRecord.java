/*
 * Mutable holder that pairs a string value with an untyped list of items, exposed through plain
 * getters and setters that store and return references.
 */
package qrom.component.statistic.basic.data;

import java.util.List;

public final class NameRecord {

	private String value;
	private List items;

	public final String getValue() {
		return value;
	}

	public final void setValue(final String value) {
		this.value = value;
	}

	public final List getItems() {
		return items;
	}

	public final void setItems(final List items) {
		this.items = items;
	}

}
