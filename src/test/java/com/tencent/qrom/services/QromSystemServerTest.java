/*
 * Checks that starting the ROM system server publishes the dispose-icon service only when the
 * system property qrom_disposeIcon_enable is "1". The RomServiceManager shadow keeps added binders
 * in a static map that each test clears first. startSystemServer returns only after the server
 * thread's new looper has been idled, so the lookup sees whatever the server published.
 */
package com.tencent.qrom.services;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.ServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RomSystemServerHost.RomServiceManager.class)
public class QromSystemServerTest {

    @Before
    public void clearServices() {
        // The map is static and outlives a test, so a service added in one test would otherwise
        // change the other test's result depending on run order.
        RomSystemServerHost.RomServiceManager.added.clear();
    }

    /** qrom_disposeIcon_enable=1: the server thread publishes the icon manager service. */
    @Test
    public void propertySetRegistersDisposeIconService() throws Exception {
        ShadowSystemProperties.override("qrom_disposeIcon_enable", "1");
        RomSystemServerHost.startSystemServer(RuntimeEnvironment.getApplication());

        assertTrue(ServiceManager.getService("QromDisposeIconManagerService") instanceof QromDisposeIconManagerService);
    }

    /** Without the property the server thread starts but publishes nothing. */
    @Test
    public void withoutPropertyNothingIsRegistered() throws Exception {
        RomSystemServerHost.startSystemServer(RuntimeEnvironment.getApplication());

        assertNull(ServiceManager.getService("QromDisposeIconManagerService"));
    }
}
