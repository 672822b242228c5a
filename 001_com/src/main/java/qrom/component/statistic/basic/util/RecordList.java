package qrom.component.statistic.basic.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Named records kept in the order RecordOrderComparator gives: highest priority first, then by
 * name.
 */
final class RecordList {
    private final List<Record> records = new ArrayList<Record>();

    @SuppressWarnings("unchecked")
    void add(Record record) {
        records.add(record);
        Collections.sort(records, new RecordOrderComparator());
    }

    List<Record> getRecords() {
        return new ArrayList<Record>(records);
    }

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
