/*
 * A list pre-filled with one package name, com.android.defcontainer, tied to the reduce-apps
 * activity.
 */
package com.tencent.qrom.flashtool.view;

import java.util.ArrayList;

final class ProtectedPackageList extends ArrayList {
    final ReduceAppsActivity activity;

    ProtectedPackageList(ReduceAppsActivity paramReduceAppsActivity) {
        activity = paramReduceAppsActivity;
        add("com.android.defcontainer");
    }
}
