/*
 * Both methods lock the same store instance, so a load and a save never interleave. Subclasses
 * work on msgList directly and read loaded to see whether load has run.
 */
package qrom.component.push.base.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import qrom.component.push.base.utils.LogUtil;

/**
 * A list of serializable items kept in one file. load adds the file's items to msgList (what is
 * already in the list stays); save writes the whole list back.
 */
public class FileStore
{
    private static final String TAG = "FileStore";

    private final String path;
    protected ArrayList msgList = new ArrayList();
    protected boolean loaded = false;

    public FileStore(String path)
    {
        this.path = path;
    }

    public synchronized void load()
    {
        // This is set before anything can fail, so loaded is true even when the file is missing or
        // unreadable; msgList then keeps whatever it held.
        loaded = true;
        File file = new File(path);
        if (!file.isFile())
        {
            return;
        }
        try
        {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try
            {
                // The file must hold a List, or the cast fails and the exception is only logged.
                // Loading twice adds every item twice.
                msgList.addAll((List) in.readObject());
            }
            finally
            {
                in.close();
            }
        }
        catch (Exception e)
        {
            LogUtil.LogW(TAG, e);
        }
    }

    public synchronized void save()
    {
        try
        {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
            try
            {
                // A fresh ArrayList of the current items is written over the whole file, and any
                // write error is only logged.
                out.writeObject(new ArrayList(msgList));
            }
            finally
            {
                out.close();
            }
        }
        catch (Exception e)
        {
            LogUtil.LogW(TAG, e);
        }
    }
}
