/*
 * Configures RomEngine for the ROM statistics database. The constructor sets the inherited tag and
 * sets romSessionTag to the database path, which is built from StatPaths.getDbDir(). attach only
 * delegates to RomEngine.
 */
package qrom.component.statistic.romSys;

import android.content.Context;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.util.StatPaths;
import qrom.component.statistic.rom.RomEngine;

public final class RomStatEngine extends RomEngine {

    private static final String databaseName = StatPaths.getDbDir() + "qstatistic_database.db";

    public RomStatEngine() {
        tag = "QStatRomSrcEngine";
        romSessionTag = databaseName;
    }

    @Override
    public final void attach(Context context, StatProviderImpl parent) {
        super.attach(context, parent);
    }
}
