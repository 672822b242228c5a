package qrom.component.push.core;

import java.io.File;
import java.io.IOException;

import qrom.component.push.base.utils.FileUtil;
import qrom.component.push.base.utils.LogUtil;

/**
 * Whether push is switched off altogether. The switch is a file in the push data folder, so it
 * holds across restarts and for every process of the app.
 */
public final class CloseAllController
{
    private static final String FILE = "closeall";
    private static CloseAllController instance = null;

    private CloseAllController()
    {
    }

    public static synchronized CloseAllController getInstance()
    {
        if (instance == null)
        {
            instance = new CloseAllController();
        }
        return instance;
    }

    public boolean isClosed()
    {
        // Only the file's existence counts; its contents are never read.
        return new File(FileUtil.getDataDir(), FILE).exists();
    }

    public void setCloseAll(boolean close)
    {
        File file = new File(FileUtil.getDataDir(), FILE);
        try
        {
            if (close)
            {
                // Does nothing when the file already exists, so closing twice leaves the same
                // state; a failed delete is not reported.
                file.createNewFile();
            }
            else
            {
                file.delete();
            }
        }
        catch (IOException e)
        {
            LogUtil.LogW("CloseAllController", e);
        }
    }
}
