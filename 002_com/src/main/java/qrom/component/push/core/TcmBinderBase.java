package qrom.component.push.core;

import android.os.Binder;

/**
 * The binder TCMService gives the push host app.
 */
public abstract class TcmBinderBase extends Binder
{
}
