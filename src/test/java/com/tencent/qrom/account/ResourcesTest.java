package com.tencent.qrom.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** The account app's compiled R and the resource apk that aapt builds agree on the pinned ids. */
    @Test
    public void pinnedIdOfTheAccountAppResolvesInTheResourceApk() {
        // app_name read through R must equal the manifest's application label; a shifted id would
        // give another string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                RuntimeEnvironment.getApplication().getApplicationInfo().loadLabel(
                        RuntimeEnvironment.getApplication().getPackageManager()).toString());
    }
}
