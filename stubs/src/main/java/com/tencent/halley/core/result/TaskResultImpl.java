// Stand-in for the download SDK (com.tencent.halley), which no package registry serves; written
// for this project from what its callers use.
package com.tencent.halley.core.result;

import com.tencent.halley.common.task.TaskRequest;

/**
 * The result of one task request, filled in by whoever runs it.
 */
public class TaskResultImpl implements TaskResult {
    public final TaskRequest request;
    public Object result;
    public int errorCode;
    public String errorMessage = "";

    public TaskResultImpl(TaskRequest request) {
        this.request = request;
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
