package qrom.component.statistic.basic.wup;

import java.util.ArrayList;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * What a statistics report carries back to its callback: the kind of data it sent (1 statistics,
 * 2 crashes), whether it sent all rows of its packages or only those a mobile network may carry,
 * and the packages whose rows it sent (under "statPackages"), which are deleted once the server
 * has taken them.
 */
public final class CrashRequest extends QRomWupReqExtraData {
    private final boolean sentAll;
    private final int type;

    /**
     * The list is kept as given and not copied, so changes made to it after this call show up in
     * what the callback reads.
     */
    public CrashRequest(boolean sentAll, int type, ArrayList packages) {
        this.sentAll = sentAll;
        this.type = type;
        // The callback reads the list back by this exact name to know which rows to delete.
        addWupExtraData("statPackages", packages);
    }

    public int getType() {
        return type;
    }

    public boolean isSentAll() {
        return sentAll;
    }
}
