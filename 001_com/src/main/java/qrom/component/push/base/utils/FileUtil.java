package qrom.component.push.base.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Where the push component keeps its files, and the reading of its ini files.
 */
public final class FileUtil
{
    private static final String DATA_DIR = "tcm";

    private FileUtil()
    {
    }

    /** The push component's folder in the app's files, made when missing. */
    public static File getDataDir(Context context)
    {
        // context must not be null. getDataDir() without a held context fails here with a
        // NullPointerException.
        File dir = new File(context.getFilesDir(), DATA_DIR);
        if (!dir.isDirectory())
        {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDataDir()
    {
        return getDataDir(AppContextHolder.getInstance().getContext());
    }

    /** Where memory dumps go: the "dump" folder beside the data. */
    public static String getDumpDir()
    {
        File dir = new File(getDataDir(), "dump");
        if (!dir.isDirectory())
        {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The "key=value" lines of an ini file, keys and values trimmed; blank lines, section headers
     * and lines starting with '#' or ';' are skipped.
     */
    public static Map readIni(String path) throws IOException
    {
        Map<String, String> values = new HashMap<String, String>();
        // A missing file throws from the constructor, before the try, so there is nothing to close
        // then. The file is read as UTF-8.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                // eq <= 0 also skips lines with no '=' and lines that start with it. "a = b=c"
                // gives key "a" and value "b=c". A later duplicate key replaces the earlier one.
                int eq = line.indexOf('=');
                if (line.length() == 0 || line.startsWith("#") || line.startsWith(";") || line.startsWith("[") || eq <= 0)
                {
                    continue;
                }
                values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        finally
        {
            // Closed in finally, so a read error does not leave the file open.
            reader.close();
        }
        return values;
    }
}
