/*
 * Three mutable holders each pair one untyped list with a single extra value: a name, a title or
 * an int. They have only the default constructor, so each field is null or zero until its setter
 * runs. Each getter returns the stored list itself, not a copy.
 */
package qrom.component.statistic.basic.data;

import java.util.List;

public final class DataTypes {
	public static final class NamedList {
		private String name;
		private List items;

		public final String getName() {
			return name;
		}

		public final void setName(String name) {
			this.name = name;
		}

		public final List getItems() {
			return items;
		}

		public final void setItems(List items) {
			this.items = items;
		}
	}

	public static final class TitledList {
		private String title;
		private List items;

		public final String getTitle() {
			return title;
		}

		public final void setTitle(String title) {
			this.title = title;
		}

		public final List getItems() {
			return items;
		}

		public final void setItems(List items) {
			this.items = items;
		}
	}

	public static final class CountRecord {
		private int value;
		private List items;

		public final int getValue() {
			return value;
		}

		public final void setValue(int value) {
			this.value = value;
		}

		public final List getItems() {
			return items;
		}

		public final void setItems(List items) {
			this.items = items;
		}
	}
}
