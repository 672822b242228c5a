/*
 * Receives a finished ApiCallState so the runner can deliver its outcome.
 */
package com.tencent.qrom.fawn.runner;

interface IApiCallStateDataRunner {
    public void HandleResponse(ApiCallState call);

    public void HandleError(ApiCallState call);
}
