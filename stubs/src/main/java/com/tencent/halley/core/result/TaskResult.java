// Stand-in for the download SDK (com.tencent.halley), which no package registry serves; written
// for this project from what its callers use.
package com.tencent.halley.core.result;

/**
 * What came of a task: its result, or an error code and message.
 */
public interface TaskResult {

    Object getResult();

    /** 0 when the task succeeded. */
    int getErrorCode();

    String getErrorMessage();
}
