package qrom.component.statistic.basic.util;

/**
 * Holds Record, the named record RecordOrderComparator orders: highest priority first, then by
 * name.
 */
final class RecordList {
    /**
     * Immutable, with name and priority fixed when it is made. The ordering lives in
     * RecordOrderComparator.
     */
    static final class Record {
        private final String name;
        private final int priority;

        Record(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        String getName() {
            return name;
        }

        int getPriority() {
            return priority;
        }
    }
}
