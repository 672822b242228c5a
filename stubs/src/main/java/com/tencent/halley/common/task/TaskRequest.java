// Stand-in for the download SDK (com.tencent.halley), which no package registry serves; written
// for this project from what its callers use.
package com.tencent.halley.common.task;

/**
 * A piece of work the SDK runs for the app.
 */
public interface TaskRequest {

    /** Does the work and returns its result. */
    Object execute() throws Exception;
}
