/*
 * Checks the converters between database values and display text: cycle ids and labels read from
 * the cycles table, workflow step numbers and names, dates and millisecond values, and a
 * file-chooser filter for directories. The first test uses PhrsTestSupport to load the fixture
 * database, take it down and bring it back, to show that a failed first load is not kept.
 */
package org.renvivel.ohs.phrs.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvivel.ohs.phrs.PhrsTestSupport;

class ConvertersTest
{
    @Test
    void cycleIdsAndLabelsComeFromTheCyclesTable() throws Exception
    {
        PhrsTestSupport.resetDatabase();
        CycleConvertType cycles = CycleConvertType.getInstance();
        // a query that fails once, at the first use, does not keep the cycles from loading later
        for (String name : new String[] { "cycleIdToLabelMap_", "cycleIdArray_" })
        {
            // Setting the two static caches to null by reflection forces the next lookup to query
            // the database again.
            Field field = CycleConvertType.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        PhrsTestSupport.databaseDown();
        // While the database cannot be reached, the lookup returns Error; after the reset, the
        // same instance loads the cycles properly.
        assertEquals("Error", cycles.fromDatabaseData(75));
        PhrsTestSupport.resetDatabase();
        assertEquals("P75", cycles.fromDatabaseData(75));
        assertEquals(74, cycles.toDatabaseData("P74"));
        // An unknown label gives null rather than an id.
        assertNull(cycles.toDatabaseData("P99"));
        // The fixture holds P75 at index 1 of the cycle order.
        assertEquals("P75", cycles.getCycleLabelArray()[1]);
        assertEquals(75, cycles.getCycleList()[1].getCycleId());
    }

    @Test
    void stepsDatesAndFoldersConvert(@TempDir File dir) throws Exception
    {
        CycleSteps steps = new CycleSteps();
        assertEquals("Referee Distribution", steps.fromDatabaseData(2));
        // An unknown step id gives fallback text, and an unknown step name gives 0.
        assertEquals("No step id available", steps.fromDatabaseData(42));
        assertEquals(10, steps.toDatabaseData("Cycle Closed"));
        assertEquals(0, steps.toDatabaseData("unknown"));

        CalendarDate date = new CalendarDate();
        // Dates are parsed in the MEDIUM date format of the default locale, so the expected
        // millisecond value is computed the same way.
        Date day = DateFormat.getDateInstance(DateFormat.MEDIUM).parse("Jul 1, 2005");
        assertEquals(day.getTime(), date.toDatabaseData("Jul 1, 2005"));
        // The text "true" is expected to give 0, while text in any other date format gives null.
        assertEquals(0L, date.toDatabaseData("true"));
        assertNull(date.toDatabaseData("1 July 2005"));
        // Going the other way, a BigDecimal of milliseconds is formatted as MEDIUM date and time.
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(day),
                     date.fromDatabaseData(new BigDecimal(day.getTime())));

        // The filter is built with null and still accepts the temporary folder and rejects the
        // plain file inside it.
        DirectoryFileFilter filter = new DirectoryFileFilter(null);
        File file = new File(dir, "a.txt");
        file.createNewFile();
        assertTrue(filter.accept(dir));
        assertFalse(filter.accept(file));
        assertEquals("Directory", filter.getDescription());
    }
}
