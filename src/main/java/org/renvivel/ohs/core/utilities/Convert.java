package org.renvivel.ohs.core.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Conversions of sky coordinates. A sexagesimal text "DD:MM:SS.sss" is read as units, minutes
 * and seconds, and given in thousandths of a second of those units: degrees for a declination,
 * hours for a right ascension, so "23:59:59.999" is the largest right ascension.
 */
public class Convert
{
    private static final Pattern SEXAGESIMAL = Pattern.compile("([+-]?)(\\d{1,2}):(\\d{1,2}):(\\d{1,2}(\\.\\d+)?)");

    /**
     * @param signed true when the text may start with a + or - sign, which applies to the whole value
     * @throws IllegalArgumentException when the text is not of that form, or minutes or seconds reach 60
     */
    public static int DDMMSSToMilliarcsec(String value, boolean signed)
    {
        Matcher m = SEXAGESIMAL.matcher(value);
        if (!m.matches() || (!signed && m.group(1).length() > 0))
        {
            throw new IllegalArgumentException("Not a sexagesimal value: " + value);
        }
        int minutes = Integer.parseInt(m.group(3));
        double seconds = Double.parseDouble(m.group(4));
        if (minutes >= 60 || seconds >= 60)
        {
            throw new IllegalArgumentException("Minutes and seconds must be below 60: " + value);
        }
        int mas = (int)Math.round(((Integer.parseInt(m.group(2)) * 60 + minutes) * 60 + seconds) * 1000);
        return m.group(1).equals("-") ? -mas : mas;
    }

    /** @return true for 0 up to, but not including, 24 hours */
    public static boolean isValidRA(int mas)
    {
        return mas >= 0 && mas < 24 * 3600 * 1000;
    }

    /** @return true from -90 to +90 degrees */
    public static boolean isValidDec(int mas)
    {
        return Math.abs(mas) <= 90 * 3600 * 1000;
    }
}
