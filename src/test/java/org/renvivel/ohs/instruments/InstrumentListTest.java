/*
 * Exercises the shared instrument list that loads instrument packages from a primary and an
 * optional secondary folder, one default.isf per package folder. pkg writes such a package, and
 * reset clears both the singleton and the list factory before and after every test, because both
 * are static and would otherwise leak between tests. The tests cover which folders become
 * instruments, lookup by name, version and directory, reloading in single-IP mode, editing the
 * list, the errors that abort a load, and a custom factory.
 */
package org.renvivel.ohs.instruments;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstrumentListTest
{
    @TempDir
    Path dir;

    /**
     * The type argument goes into DET.BINX.TYPE so that a test can write a misspelled type;
     * DET.MODE has no DEFAULT line, so its value reads NODEFAULT.
     */
    static Path pkg(Path parent, String folder, String name, String version, String telescope, String type)
        throws IOException
    {
        Path d = Files.createDirectories(parent.resolve(folder));
        Files.write(d.resolve("default.isf"), Arrays.asList("INSTRUMENT.NAME \"" + name + "\"",
                "INSTRUMENT.VERSION \"" + version + "\"", "INSTRUMENT.TELESCOPE \"" + telescope + "\"",
                "INSTRUMENT.PARAMETERS \"DET.BINX DET.MODE\"", "PARAM.DET.BINX.TYPE \"" + type + "\"",
                "PARAM.DET.BINX.DEFAULT \"1\"", "PARAM.DET.BINX.RANGE \"1..4\"", "PARAM.DET.MODE.TYPE \"string\""));
        return d;
    }

    /**
     * Sorts in place and returns the same array, so the assertions do not depend on the order in
     * which the list yields names.
     */
    static String[] sorted(String[] a)
    {
        Arrays.sort(a);
        return a;
    }

    @BeforeEach
    @AfterEach
    void reset()
    {
        InstrumentList.resetInstrumentList();
        InstrumentList.setInstrumentListFactory(null);
    }

    @Test
    void loadsPackagesFromPrimaryAndSecondaryFolders() throws Exception
    {
        // The primary folder gets two IMG versions, the OLD and DRAFT packages, an empty folder
        // and a plain file; the secondary folder gets SPEC and MOS.
        Path p = Files.createDirectories(dir.resolve("p")), s = Files.createDirectories(dir.resolve("s"));
        pkg(p, "img1", "IMG", "1.0", "UT1", "integer");
        pkg(p, "img2", "IMG", "2", "UT1", "integer");
        pkg(p, "old", "OLD", "0", "UT2", "integer");
        pkg(p, "draft", "DRAFT", "beta", "UT2", "integer");
        Files.createDirectories(p.resolve("empty"));
        Files.writeString(p.resolve("notes.txt"), "");
        Path spec = pkg(s, "spec", "SPEC", "1.5", "UT3", "integer");
        pkg(s, "MOS_VIMOS", "MOS", "1", "UT3", "integer");

        InstrumentList il = InstrumentList.setupInstrumentList(false, p.toString(), s.toString());
        assertSame(il, InstrumentList.getInstance());
        // A second setup call returns the list that already exists and does not read the new
        // folders.
        assertSame(il, InstrumentList.setupInstrumentList(false, s.toString(), null));
        // OLD (version 0) and DRAFT (version beta) are expected to be left out, which is also why
        // UT2 is missing from the telescope names.
        assertArrayEquals(new String[] {"IMG", "MOS", "SPEC"}, sorted(il.getInstrumentNames()));
        assertArrayEquals(new String[] {"UT1", "UT3"}, sorted(il.getTelescopeNames()));
        // Four instruments: IMG 1.0, IMG 2, SPEC and MOS.
        assertEquals(4, il.getInstrumentList().length);
        // A lookup without a version gives the highest version; a lookup with 1f finds the package
        // written as "1.0", and its version string is kept as written.
        assertEquals("2", il.getInstrument("IMG").getVersion());
        assertEquals("1.0", il.getInstrument("IMG", 1f).getVersion());
        assertNull(il.getInstrument("IMG", 3f));
        assertTrue(il.instrumentExists("SPEC", 1.5f));
        assertFalse(il.instrumentExists("OLD"));
        assertFalse(il.instrumentExists("DRAFT"));
        // The package in folder MOS_VIMOS, named MOS, is expected to load as a MaskInstrument,
        // while SPEC loads as a plain instrument.
        assertTrue(il.getInstrument("MOS") instanceof MaskInstrument);
        assertFalse(il.getInstrument("SPEC") instanceof MaskInstrument);
        assertSame(il.getInstrument("SPEC"), il.findInstrumentByDirectory(spec.toFile()));
        // The primary folder itself is not a package directory, so the lookup gives null.
        assertNull(il.findInstrumentByDirectory(p.toFile()));

        Parameter binx = il.getInstrument("IMG").getParameter("DET.BINX");
        assertEquals("1", binx.getValue());
        // RANGE 1..4 includes both ends, so 4 passes and 5 fails.
        assertTrue(binx.verifyValue("4"));
        assertFalse(binx.verifyValue("5"));
        assertEquals("NODEFAULT", il.getInstrument("IMG").getParameter("DET.MODE").getValue());
        assertNull(il.getInstrument("IMG").getParameter("DET.BINY"));
    }

    @Test
    void reloadReadsTheFoldersAgainInTheModeGiven() throws Exception
    {
        pkg(dir, "img1", "IMG", "1", "UT1", "integer");
        // The two-argument setup leaves single-IP mode off, and a package added after loading is
        // not seen until the list is reloaded.
        InstrumentList il = InstrumentList.setupInstrumentList(dir.toString(), ".isf");
        assertFalse(InstrumentList.isInSingleIPMode());
        pkg(dir, "img2", "IMG", "2", "UT1", "integer");
        assertNull(il.getInstrument("IMG", 2f));

        InstrumentList.reloadInstrumentList(true, dir.toString(), "");
        il = InstrumentList.getInstance();
        assertTrue(InstrumentList.isInSingleIPMode());
        // After a reload in single-IP mode, a lookup for version 1 is expected to return the
        // version 2 package.
        assertEquals("2", il.getInstrument("IMG", 1f).getVersion());
        InstrumentList.resetInstrumentList();
        assertNull(InstrumentList.getInstance());
    }

    @Test
    void removeInsertAndPutKeepOneInstrumentPerVersion() throws Exception
    {
        Path img1 = pkg(dir, "img1", "IMG", "1", "UT1", "integer");
        pkg(dir, "img2", "IMG", "2", "UT1", "integer");
        InstrumentList il = InstrumentList.setupInstrumentList(false, dir.toString(), null);
        Instrument again = new Instrument(img1.toString(), img1.resolve("default.isf").toString());

        // putInstrument refuses a version that is already in the list, while insertInstrument
        // replaces it with the new object.
        assertThrows(InstrumentException.class, () -> il.putInstrument(again));
        il.insertInstrument(again);
        assertSame(again, il.getInstrument("IMG", 1f));
        assertNotNull(again.getParameter("DET.BINX"));

        // removeInstrument returns the removed instrument, or null when that version is not
        // present; once the last version is removed, the name disappears as well.
        assertEquals("2", il.removeInstrument("IMG", 2f).getVersion());
        assertEquals("1", il.getInstrument("IMG").getVersion());
        assertNull(il.removeInstrument("IMG", 2f));
        il.removeInstrument("IMG", 1f);
        assertFalse(il.instrumentExists("IMG"));
        assertEquals(0, il.getInstrumentNames().length);
    }

    @Test
    void badPackagesStopTheLoad() throws Exception
    {
        Path a = Files.createDirectories(dir.resolve("a")), b = Files.createDirectories(dir.resolve("b"));
        pkg(a, "img", "IMG", "1", "UT1", "integer");
        // The secondary path resolves to the primary folder, and the test expects its package to
        // be counted once, not twice.
        InstrumentList.setupInstrumentList(false, a.toString(), a.resolve("../a").toString());
        assertEquals(1, InstrumentList.getInstance().getInstrumentList().length);

        pkg(b, "img", "IMG", "1.0", "UT1", "integer");
        // IMG 1.0 in b has the same version as IMG 1 in a, so the reload fails with a duplicate
        // error and leaves no list instance behind.
        InstrumentException e = assertThrows(InstrumentException.class,
                () -> InstrumentList.reloadInstrumentList(false, a.toString(), b.toString()));
        assertTrue(e.getMessage().contains("exists multiple times"));
        assertNull(InstrumentList.getInstance());

        // The misspelled type integr makes loading fail with an IOException as the cause, and so
        // does a missing folder.
        pkg(b, "img", "IMG", "2", "UT1", "integr");
        e = assertThrows(InstrumentException.class,
                () -> InstrumentList.reloadInstrumentList(false, b.toString(), null));
        assertTrue(e.getCause() instanceof IOException);

        e = assertThrows(InstrumentException.class,
                () -> InstrumentList.setupInstrumentList(false, dir.resolve("missing").toString(), null));
        assertTrue(e.getCause() instanceof IOException);
        // After the failed loads, a fresh setup still works.
        assertEquals(1, InstrumentList.setupInstrumentList(false, a.toString(), null).getInstrumentList().length);
    }

    @Test
    void aCustomFactoryMakesTheList() throws Exception
    {
        // The factory supplies the instance that setup returns and fills with the packages.
        InstrumentList custom = new InstrumentList() {};
        InstrumentList.setInstrumentListFactory(() -> custom);
        pkg(dir, "img", "IMG", "1", "UT1", "integer");
        assertSame(custom, InstrumentList.setupInstrumentList(dir.toString(), ".isf"));
        assertTrue(custom.instrumentExists("IMG"));
    }
}
