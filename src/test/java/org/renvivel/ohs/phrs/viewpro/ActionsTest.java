/*
 * Drives the menu actions of the ViewPro window against the fixture database, answering every
 * dialog they open through PhrsTestSupport.Driver and reading back the texts those dialogs showed.
 * Each test resets the database and opens ViewPro on the cycle at index 1. The tests cover marking
 * runs as scheduled or above or below the cut-off, moving a proposal to submit, reporting runs
 * that are not rated, and replacing a programme figure.
 */
package org.renvivel.ohs.phrs.viewpro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.renvivel.ohs.phrs.PhrsTestSupport.*;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.function.Consumer;
import java.util.zip.ZipInputStream;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvivel.ohs.core.gui.widgets.TextDisplayWidget;
import org.renvivel.ohs.dbase.phase1.WaspStmt;
import org.renvivel.ohs.persistence.DBdataHelper;
import org.renvivel.ohs.persistence.SqlStmt;
import org.renvivel.ohs.phrs.common.CycleConvertType;

class ActionsTest
{
    private ViewPro vp_;

    @BeforeEach
    void setUp() throws Exception
    {
        resetDatabase();
        vp_ = new ViewPro(CycleConvertType.getInstance().getCycleList()[1]);
    }

    @Test
    void runActionsChangeTheSelectedRunsOnceConfirmed() throws Throwable
    {
        select(vp_.runs_, 0, 2);
        // The Driver is started before menu, because the action opens a modal dialog and menu does
        // not return until that dialog closes; done then waits for all the steps.
        Driver d = new Driver(click("Yes"));
        menu(vp_, "Mark scheduled");
        assertTrue(d.done().get(0).contains("Confirm setting of selected runs as scheduled?"));
        // Only the selected rows 0 and 2 get S, and row 1 stays null.
        assertEquals("S", vp_.runs_.getValueAt(0, "Scheduled"));
        assertNull(vp_.runs_.getValueAt(1, "Scheduled"));
        assertEquals("S", vp_.runs_.getValueAt(2, "Scheduled"));

        select(vp_.runs_, 1);
        d = new Driver(click("Yes"));
        menu(vp_, "Set above cut-off");
        assertTrue(d.done().get(0).contains("Confirm setting of selected runs above the cut-off?"));
        select(vp_.runs_, 2);
        d = new Driver(click("Yes"));
        menu(vp_, "Set below cut-off");
        assertTrue(d.done().get(0).contains("Confirm setting of selected runs below the cut-off?"));
        select(vp_.runs_, 0);
        // Answering No leaves row 0 unchanged, so the run statuses ordered by id read null, plus,
        // minus.
        d = new Driver(click("No"));
        menu(vp_, "Set below cut-off");
        d.done();
        assertArrayEquals(new String[] { null, "+", "-" }, DBdataHelper.getInstance().readStringArray(
                new SqlStmt("SELECT status FROM run ORDER BY id")));

        // Calling select with no rows clears the selection, and the action then reports that no
        // rows are selected instead of asking for confirmation.
        select(vp_.runs_);
        d = new Driver(click("OK"));
        menu(vp_, "Mark scheduled");
        assertTrue(d.done().get(0).contains("No rows selected"));
    }

    @Test
    void onlyAProposalInProcessIsSetToSubmit() throws Throwable
    {
        // Proposal 500 in row 0 moves to status 3; proposal 501 in row 1 keeps status 2 and gets a
        // nothing done message.
        select(vp_.proposals_, 0);
        Driver d = new Driver(click("OK"));
        menu(vp_, "Set status to submit");
        assertTrue(d.done().get(0).contains("Proposal ready to be SUBMITTED. Id :500"));
        assertEquals(3, DBdataHelper.getInstance().readIntValue(WaspStmt.getProposalStatus("500")));

        select(vp_.proposals_, 1);
        d = new Driver(click("OK"));
        menu(vp_, "Set status to submit");
        assertTrue(d.done().get(0).contains("nothing done"));
        assertEquals(2, DBdataHelper.getInstance().readIntValue(WaspStmt.getProposalStatus("501")));

        select(vp_.proposals_);
        d = new Driver(click("OK"));
        menu(vp_, "Set status to submit");
        assertTrue(d.done().get(0).contains("No rows selected"));
    }

    @Test
    void runsNotRatedAreListedUnderTheChosenPanels() throws Throwable
    {
        // The first dialog is confirmed with OK; in the second, the first panel checkbox is ticked
        // before OK.
        Driver d = new Driver(click("OK"), w -> {
            all(w, JCheckBox.class).get(0).setSelected(true);
            click("OK").accept(w);
        });
        menu(vp_, "Show runs not rated");
        assertTrue(d.done().get(1).contains("Select panel"));
        List<String> lines = List.of(((JTextArea)all(textWindows().get(0), JTextArea.class).get(0)).getText().split("\n"));
        assertEquals("Panel: A", lines.get(4));
        assertEquals(String.format("%-15s%-12s%-16s%-12s%-14s%-12s%s", "1001", "A", "1", "UT1", "FORS1", "ADA", "ada@example.org"),
                     lines.get(6));
        assertTrue(lines.get(7).startsWith("1002 "));
        assertEquals(8, lines.size());
        // The report window is disposed, so the Cancel case below starts with none showing.
        textWindows().get(0).dispose();

        d = new Driver(click("Cancel"));
        menu(vp_, "Show runs not rated");
        d.done();
        assertTrue(textWindows().isEmpty());
    }

    private static List<Frame> textWindows()
    {
        // Only report frames that are still showing are returned.
        return List.of(Frame.getFrames()).stream().filter(f -> f instanceof TextDisplayWidget && f.isShowing()).toList();
    }

    @Test
    void aFigureIsReplacedByTheChosenFileZipped(@TempDir File dir) throws Throwable
    {
        File figure = new File(dir, "new.png");
        Files.write(figure.toPath(), new byte[] { 1, 2, 3 });
        select(vp_.programmes_, 0);
        // second picks the entry at index 1 of the figure list and presses Replace; file chooses
        // the new file in the file chooser.
        Consumer<Window> second = w -> {
            all(w, JList.class).get(0).setSelectedIndex(1);
            click("Replace").accept(w);
        };
        Consumer<Window> file = w -> {
            JFileChooser fc = all(w, JFileChooser.class).get(0);
            fc.setSelectedFile(figure);
            fc.approveSelection();
        };
        // closing the confirmation replaces nothing
        Driver d = new Driver(second, file, w -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)), click("Cancel"));
        menu(vp_, "Replace figure");
        d.done();
        assertEquals(0, DBdataHelper.getInstance().readIntValue(new SqlStmt("SELECT COUNT(*) FROM figure WHERE data IS NOT NULL")));

        // Pressing Replace with nothing chosen first brings up the select-a-figure message and its
        // OK, then the full path ends with Yes.
        d = new Driver(click("Replace"), click("OK"), second, file, click("Yes"));
        menu(vp_, "Replace figure");
        List<String> texts = d.done();
        assertTrue(texts.get(0).contains("Figure(s)"));
        assertTrue(texts.get(1).contains("Please select a figure"));
        assertTrue(texts.get(4).contains("replace the database picture fig2.ps with new.png"));

        try (PreparedStatement ps = DBdataHelper.getInstance().prepare(new SqlStmt("SELECT data FROM figure WHERE name = 'fig2.ps'"));
             ResultSet rs = ps.executeQuery())
        {
            rs.next();
            // The stored figure is a zip archive with one entry named after the chosen file and
            // holding its bytes.
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(rs.getBytes(1)));
            assertEquals("new.png", zip.getNextEntry().getName());
            assertArrayEquals(new byte[] { 1, 2, 3 }, zip.readAllBytes());
        }
        // Replacing the figure is expected to leave the proposal_output table empty.
        assertEquals(0, DBdataHelper.getInstance().readIntValue(new SqlStmt("SELECT COUNT(*) FROM proposal_output")));
        // The folder of the chosen file is kept as the current chooser directory.
        assertEquals(dir.getPath(), ViewPro.getCurrentDirectory());
        assertFalse(newestDialog() != null);
    }
}
