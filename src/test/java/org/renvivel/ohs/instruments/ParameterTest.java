/*
 * Checks that CreateParam turns each type name in the parameter metadata into its own Parameter
 * subclass, and that each subclass's verifyValue accepts and rejects the expected strings. create
 * always passes NODEFAULT as the default, so every parameter starts with that value. The value
 * test is table driven: each row names a type, a parameter name, a range, and bar-separated values
 * that must be accepted or rejected.
 */
package org.renvivel.ohs.instruments;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ParameterTest
{
    static Parameter create(String type, String name, String range)
    {
        // ParamMetaData takes the name, type, default and range in that order; a null range means
        // the parameter has no range.
        return CreateParam.Create(new ParamMetaData(name, type, "NODEFAULT", range));
    }

    @Test
    void createMakesOneParameterTypeForEachTypeName()
    {
        // types and classes are parallel arrays, so the entry at index i of one belongs with the
        // entry at index i of the other.
        String[] types = {"integer", "coord", "number", "numlist", "intlist", "intrect", "keyword", "pixel",
                "string", "keywordlist", "boolean", "file", "filename", "paramfile"};
        Class[] classes = {IntegerParameter.class, CoordParameter.class, NumberParameter.class,
                NumListParameter.class, IntListParameter.class, IntRectParameter.class, KeywordParameter.class,
                PixelParameter.class, StringParameter.class, KeywordListParameter.class, BooleanParameter.class,
                FileParameter.class, FilenameParameter.class, ParamFileParameter.class};
        Set codes = new HashSet();
        for (int i = 0; i < types.length; i++)
        {
            Parameter p = create(types[i], "TEL.TARG.ALPHA", null);
            assertEquals(classes[i], p.getClass());
            assertEquals("NODEFAULT", p.getValue());
            // The NODEFAULT placeholder is never a valid value for any of these types.
            assertFalse(p.verifyValue("NODEFAULT"), types[i]);
            assertFalse(p.getToolTipText().isEmpty());
            codes.add(Character.valueOf(p.getDBTypeCode()));
        }
        // Each type name is expected to give a different database type code, so the set grows to
        // the full count.
        assertEquals(types.length, codes.size());
        // Type names are matched by case, so Integer gives null instead of an IntegerParameter.
        assertNull(create("Integer", "X", null));
    }

    @Test
    void appendedKeywordsReplaceTheNoDefaultValue()
    {
        KeywordListParameter p = (KeywordListParameter)create("keywordlist", "X", "A B C");
        // The first appended keyword replaces the NODEFAULT value instead of being added to it;
        // keywords then keep the order they were appended, not the order of the range.
        p.appendValue("C");
        p.appendValue("A");
        assertArrayEquals(new String[] {"C", "A"}, p.getKeywords());
    }

    @Test
    void eachTypeChecksItsValues()
    {
        // type, parameter name, range, values accepted, values rejected (null for none)
        String[][] cases = {
            {"integer", "X", "1..4", "1|4", "0|5|2.5||x"},
            {"integer", "X", null, "-7", null},
            {"number", "X", "-1.5..2", "-1.5|2|0.25", "2.01|-1.6|abc|"},
            {"numlist", "X", "0..10", "1 2.5 10", "1 11||   "},
            {"intlist", "X", "0..10", "0 10", "1 2.5|"},
            {"intrect", "X", null, "0 0 10 20", "0 0 10|0 0 10 20 30|a b c d"},
            {"pixel", "X", "0..2048", "10 20", "10|10 3000"},
            {"keyword", "X", "A B C", "B", "D|A B|"},
            {"keyword", "X", null, null, "A"},
            {"keywordlist", "X", "A B C", "A C|C", "A D|"},
            {"string", "X", null, "|any text", null},
            {"filename", "X", null, "a.fits", "a b.fits|"},
            {"paramfile", "X", null, "set.paf", "set.txt|my set.paf"},
            {"coord", "TEL.TARG.ALPHA", null, "00:00:00|23:59:59.999|12:30:00.5|",
                "24:00:00|-00:30:00|12:60:00|12:00:60|12h30m|1:2"},
            {"coord", "TEL.TARG.DELTA", null, "-90:00:00|+45:30:00|-00:30:00", "90:00:01|-90:00:00.001|45:30"},
            {"coord", "TEL.TARG.EQUINOX", null, null, "00:00:00"},
        };
        // split with limit -1 keeps empty strings, so a row such as "0|5|2.5||x" also tests the
        // empty string, and "|any text" accepts it.
        for (int i = 0; i < cases.length; i++)
        {
            // The parameter name matters for coord rows: the test expects ALPHA to take hours from
            // 00 to 23, DELTA signed degrees up to 90, and EQUINOX to reject even 00:00:00.
            Parameter p = create(cases[i][0], cases[i][1], cases[i][2]);
            if (cases[i][3] != null)
                for (String v : cases[i][3].split("\\|", -1))
                    assertTrue(p.verifyValue(v), cases[i][0] + " accepts '" + v + "'");
            if (cases[i][4] != null)
                for (String v : cases[i][4].split("\\|", -1))
                    assertFalse(p.verifyValue(v), cases[i][0] + " rejects '" + v + "'");
            // Every type, whatever its range, must reject null.
            assertFalse(p.verifyValue(null), cases[i][0] + " rejects null");
        }
    }
}
