package org.renvivel.ohs.core.utilities;

/**
 * Small text helpers.
 */
public class TextUtils
{
    /**
     * Joins the values with the separator.
     *
     * @param skipNulls true to leave null values out, false to write them as "null"
     */
    public static String arrayToString(String[] values, String separator, boolean skipNulls)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.length; i++)
        {
            if (values[i] == null && skipNulls)
            {
                continue;
            }
            if (sb.length() > 0)
            {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
