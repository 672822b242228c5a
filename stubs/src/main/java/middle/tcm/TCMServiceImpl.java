// Stand-in for the ROM middle layer's push service hook, which only the ROM's own system image has.
// Without that layer there is nothing to set up.
package middle.tcm;

import android.content.Context;

public final class TCMServiceImpl {
    private TCMServiceImpl() {
    }

    public static void init(Context context) {
    }
}
