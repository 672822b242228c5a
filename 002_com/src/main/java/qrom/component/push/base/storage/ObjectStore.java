package qrom.component.push.base.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Values kept in numbered slots of one file. Each call reads the file; setValue writes it back.
 * A value must be serializable.
 */
public class ObjectStore
{
    private final File file;

    public ObjectStore(String path)
    {
        this.file = new File(path);
    }

    /** The value in the slot, or null when there is none or no file. */
    public Object getValue(int position)
    {
        // Each call rereads the whole file; position is boxed to the Integer key.
        return read().get(position);
    }

    public void setValue(int position, Object value) throws IOException
    {
        HashMap<Integer, Object> slots = read();
        if (value == null)
        {
            // Storing null clears the slot.
            slots.remove(position);
        }
        else
        {
            // A value that is not Serializable throws ClassCastException here, before the file is
            // touched.
            slots.put(position, (Serializable) value);
        }
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        try
        {
            out.writeObject(slots);
        }
        finally
        {
            out.close();
        }
    }

    @SuppressWarnings("unchecked")
    private HashMap<Integer, Object> read()
    {
        if (!file.isFile())
        {
            return new HashMap<Integer, Object>();
        }
        try
        {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try
            {
                return new HashMap<Integer, Object>((Map<Integer, Object>) in.readObject());
            }
            finally
            {
                in.close();
            }
        }
        catch (Exception e)
        {
            // An unreadable or corrupt file reads as empty, so the next setValue rewrites it
            // holding only the new slot.
            return new HashMap<Integer, Object>();
        }
    }
}
