package org.renvivel.ohs.core.utilities;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings read from parameter files. Each line holds a key, white space and the value in double
 * quotes: <code>phrs.db.url "jdbc:h2:mem:test"</code>. Blank lines and lines starting with # are
 * skipped; a file added later overrides the values of the earlier ones.
 */
public class OHSConfig
{
    private static OHSConfig instance_ = null;

    private Map values_ = new LinkedHashMap();

    /** The settings shared by the whole application. */
    public static synchronized OHSConfig getInstance()
    {
        if (instance_ == null)
        {
            instance_ = new OHSConfig();
        }
        return instance_;
    }

    public void addParamfile(String path) throws IOException
    {
        for (Iterator it = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8).iterator(); it.hasNext(); )
        {
            String line = ((String)it.next()).trim();
            if (line.length() == 0 || line.startsWith("#"))
            {
                continue;
            }
            int blank = line.indexOf(' ');
            int tab = line.indexOf('\t');
            if (blank < 0 || (tab >= 0 && tab < blank))
            {
                blank = tab;
            }
            if (blank < 0)
            {
                values_.put(line, "");
                continue;
            }
            String value = line.substring(blank).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
            {
                value = value.substring(1, value.length() - 1);
            }
            values_.put(line.substring(0, blank), value);
        }
    }

    /** @return the value, or null when the key is not set */
    public String getValue(String key)
    {
        return (String)values_.get(key);
    }

    public boolean getBoolean(String key)
    {
        return "true".equalsIgnoreCase(getValue(key));
    }

    /** @return the keys under <code>prefix.</code>, with the prefix taken off */
    public OHSConfig getSubConfig(String prefix)
    {
        OHSConfig sub = new OHSConfig();
        for (Iterator it = values_.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry e = (Map.Entry)it.next();
            String key = (String)e.getKey();
            if (key.startsWith(prefix + "."))
            {
                sub.values_.put(key.substring(prefix.length() + 1), e.getValue());
            }
        }
        return sub;
    }
}
