package org.renvivel.ohs.phrs.common;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;
import org.renvivel.ohs.core.dbb.client.DbbDataType;

/**
 * This class is used to give format to a date. It implements the
 * <code>DbbDataType</code> interface to convert <code>long</code>
 * values into String and viceversa.
 *
 * @see DbbDataType
 */
public class CalendarDate implements DbbDataType {

    private final static String rcsid="$Id: CalendarDate.java,v 1.4 2004/04/08 12:09:53 jdoe Exp $";

    private static Logger stdlog_ = Logger.getLogger(CalendarDate.class);

    /**
     * Formatting uses medium date and time in the default locale, while toDatabaseData parses with
     * the date-only format below, so a formatted value does not parse back with this class.
     */
    static DateFormat dateFmt = DateFormat.getDateTimeInstance( DateFormat.MEDIUM,
                                                                DateFormat.MEDIUM );

    static DateFormat dateDayFmt = DateFormat.getDateInstance( DateFormat.MEDIUM);

    private static final String DEFAULT_ =  "---------------------------";

    /**
     * DEFAULT_ has 27 characters, so this reports a width of 27.
     */
    public  int     getDataTypeLength() { return DEFAULT_.length(); }

    public Class getDataType() { return String.class; }

    public Class getDatabaseType() { return BigDecimal.class; }

    /**
     * converts a <code>long</code> to a <code>String</code>
     * formatted with <code>dateFmt</code>
     * @param dbObj the actual Object got from the database - must be a BigDecimal containing
     *          the date expressed in milliseconds
     *
     * @return the date as <code>String</code>
     */
    public String fromDatabaseData(Object dbObj) {

        long longDate = 0;
        String rVal = "";
        // dbObj must be a BigDecimal, or a ClassCastException is thrown. Any fraction of a
        // millisecond is dropped by longValue.
        longDate = ((BigDecimal)dbObj).longValue();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis( longDate );
        Date tm = cal.getTime();
        rVal = dateFmt.format( tm );
        return rVal;
    }


    /**
     * converts a <code>String</code> to a <code>long</code> value
     *
     * @param     dateStr the date as <code>String</code>
     *
     * @return the date as a <code>long</code>
     */
    public Object toDatabaseData(String dateStr) {

        long dateInMillis = 0;

        if( dateStr != null ) {

            dateStr = dateStr.trim();

            try {

                // Only a medium date is read, so the time becomes local midnight.
                Date date = dateDayFmt.parse(dateStr);
                dateInMillis = date.getTime();
stdlog_.debug(dateStr+" *********** "+date+" ******* "+dateInMillis );
            }
            catch( ParseException pe ) {

                // boolean are converted into GUI checkboxes...
                if( dateStr.equals("true") || dateStr.equals("false") ) {

                    // Boolean text maps to 0 without logging a warning.
                    return new Long( 0 );
                }

                stdlog_.warn( "DATE CONV.ERR. while converting "+dateStr,pe );
                // An unparsable date gives no value rather than the epoch.
                return null;
            }
        }

        // A null string yields 0, the epoch.
        return new Long( dateInMillis );
    }
}
