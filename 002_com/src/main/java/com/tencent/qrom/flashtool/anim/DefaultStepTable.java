/*
 * Fills a raw HashMap with AnimationStep entries under Integer keys 0 to 16, each built from a
 * drawable, a flag, a second drawable and an int. Wherever that int is not -1, it names another
 * key whose entry starts with the drawable passed second here, and each such target has the flag
 * set to true. Entries with -1 pass 0 as the second drawable.
 */
package com.tencent.qrom.flashtool.anim;

import com.tencent.qrom.flashtool.R;

import java.util.HashMap;

final class DefaultStepTable extends HashMap {

    DefaultStepTable() {
        put(0, new AnimationStep(R.drawable.logo, false, 0,-1));

        // For example, key 1 points to key 2, and key 2's first drawable is checkdevice, the same
        // drawable passed second here.
        put(1, new AnimationStep(R.drawable.startcheck, false, R.drawable.checkdevice, 2));
        put(2, new AnimationStep(R.drawable.checkdevice, true, 0, -1));
        put(3 , new AnimationStep(R.drawable.check_to_backup_adapter, false, R.drawable.backup, 5));
        put(4 , new AnimationStep(R.drawable.check_to_backup_flash, false, R.drawable.backup, 5));
        put(5 , new AnimationStep(R.drawable.backup, true, 0, -1));
        put(6 , new AnimationStep(R.drawable.backup_finish, false, 0, -1));

        put(7 , new AnimationStep(R.drawable.logo, false, 0, -1));

        put(8 , new AnimationStep(R.drawable.start_upload, false, R.drawable.upload, 9));
        put(9 , new AnimationStep(R.drawable.upload, true, 0, -1));
        put(10 , new AnimationStep(R.drawable.upload_to_merge, false ,R.drawable.merge ,11));
        put(11 , new AnimationStep(R.drawable.merge, true, 0, -1));
        put(12 , new AnimationStep(R.drawable.merge_to_download, false, R.drawable.download, 14));
        put(13 , new AnimationStep(R.drawable.back_to_download, false, R.drawable.download, 14));

        put(14 , new AnimationStep(R.drawable.download, true, 0, -1));
        put(15 , new AnimationStep(R.drawable.download_finish, false, 0, -1));

        put(16 , new AnimationStep(R.drawable.logo, false, 0, -1));
    }

}
