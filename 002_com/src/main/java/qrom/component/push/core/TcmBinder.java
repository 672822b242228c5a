package qrom.component.push.core;

/**
 * TCMService's binder for the push host app.
 */
final class TcmBinder extends TcmBinderBase
{
    /**
     * Lets the binder's holder reach the service itself.
     */
    final TCMService service;

    TcmBinder(TCMService service)
    {
        this.service = service;
    }
}
