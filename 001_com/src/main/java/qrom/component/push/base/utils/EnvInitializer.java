package qrom.component.push.base.utils;

import android.content.Context;

/**
 * Prepares the process for the push connections once: keeps the application context and loads the
 * native network library the long and short connections run on. A missing library is logged; the
 * connections then fail, each call returning its error value.
 */
public final class EnvInitializer
{
    /** The native network library. */
    public static final String LIBRARY = "pushnet";

    private static boolean initialized = false;

    private EnvInitializer()
    {
    }

    public static synchronized void init(Context context)
    {
        if (initialized)
        {
            return;
        }
        // Set before the work, so a failed load is never retried on a later call.
        initialized = true;
        // Fills the held context only when it is still empty. An earlier context is kept.
        if (context != null && AppContextHolder.getInstance().getContext() == null)
        {
            AppContextHolder.getInstance().setContext(context);
        }
        try
        {
            System.loadLibrary(LIBRARY);
        }
        catch (Throwable t)
        {
            LogUtil.LogW("EnvInitializer", t);
        }
    }
}
