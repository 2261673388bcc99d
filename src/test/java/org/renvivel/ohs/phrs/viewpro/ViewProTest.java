/*
 * Checks how ViewPro starts, logs in, shows database rows through its data types, and handles the
 * File menu. Each test resets the database and deletes the stored login file, so a login dialog is
 * always shown unless a test stores a login first. Dialogs are answered by a Driver created before
 * the call that opens them. Exit attempts are recorded in EXITS and end in a SecurityException
 * instead of stopping the JVM.
 */
package org.renvivel.ohs.phrs.viewpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.renvivel.ohs.phrs.PhrsTestSupport.*;

import java.awt.Frame;
import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.renvivel.ohs.phrs.common.CalendarDate;
import org.renvivel.ohs.phrs.common.CycleConvertType;
import org.renvivel.ohs.phrs.common.LoginVerify;

class ViewProTest
{
    private final File loginFile_ = new File(CONFIG_DIR, "phrs.login");

    @BeforeEach
    void setUp() throws Exception
    {
        resetDatabase();
        // A login file left by an earlier test would skip the login dialog that these tests drive.
        loginFile_.delete();
    }

    @Test
    void startLogsInStoresTheLoginAsksTheCycleAndShowsTheViews() throws Throwable
    {
        // The first dialog is the login: ticking its first check box asks for the login to be
        // stored. The second handler confirms the cycle question.
        Driver d = new Driver(w -> {
            all(w, JCheckBox.class).get(0).setSelected(true);
            type(click("OK"), "1", "secret").accept(w);
        }, click("OK"));
        // main returns after opening the window, so the test looks for the ViewPro frame that is
        // showing.
        ViewPro.main(new String[0]);
        d.done();
        assertTrue(loginFile_.exists());
        ViewPro vp = null;
        for (Frame f : Frame.getFrames())
        {
            if (f instanceof ViewPro && f.isShowing())
            {
                vp = (ViewPro)f;
            }
        }
        assertEquals("ViewPro - cycle P75", vp.getTitle());
        assertEquals(5, vp.users_.getRows());
        assertEquals(3, vp.runs_.getRows());

        // the next start reads the stored login and opens no dialog
        assertTrue(LoginVerify.stdLoginCheck("again", null, new String[] { ViewPro.REQUIRED_ROLE }).isUserInRole("viewpro"));
    }

    @Test
    void loginRefusesBadIdWrongPasswordAndMissingRoleAndCancelEndsTheProgram() throws Throwable
    {
        // The login dialog reopens after each error message, so the messages land at indexes 1, 3
        // and 5. User 2 has a valid password but lacks the viewpro role, and Cancel ends the
        // program with status 0.
        Driver d = new Driver(type(click("OK"), "abc", "x"), click("OK"),
                              type(click("OK"), "1", "wrong"), click("OK"),
                              type(click("OK"), "2", "pw2"), click("OK"),
                              click("Cancel"));
        assertThrows(SecurityException.class,
                     () -> LoginVerify.stdLoginCheck("log in", null, new String[] { ViewPro.REQUIRED_ROLE }));
        List<String> texts = d.done();
        assertTrue(texts.get(1).contains("Username invalid"), texts.get(1));
        assertTrue(texts.get(3).contains("Invalid username or password"), texts.get(3));
        assertTrue(texts.get(5).contains("Not enough privilegies"), texts.get(5));
        assertEquals(List.of(0), EXITS);
        // No login is stored, because the store box was never ticked.
        assertFalse(loginFile_.exists());

        // a connection error after the dialog is confirmed cancels the login
        EXITS.clear();
        databaseDown();
        d = new Driver(type(click("OK"), "1", "secret"), click("OK"));
        // The timeout stops the test instead of letting it hang if the login call never returns
        // while the database is down.
        assertTimeoutPreemptively(Duration.ofSeconds(60), () -> assertThrows(SecurityException.class,
                () -> LoginVerify.stdLoginCheck("log in", null, new String[] { ViewPro.REQUIRED_ROLE })));
        assertTrue(d.done().get(1).contains("Connection error"));
        assertEquals(List.of(0), EXITS);
    }

    @Test
    void viewsShowDatabaseValuesThroughTheirDataTypes() throws Exception
    {
        ViewPro vp = new ViewPro(CycleConvertType.getInstance().getCycleList()[1]);
        assertEquals(1, vp.users_.getValueAt(0, "Login"));
        assertEquals("admin@example.org", vp.users_.getValueAt(0, "Email"));
        assertEquals(101, vp.programmes_.getValueAt(1, "DB ID"));
        // Raw model values keep their database types, so this id stays a BigDecimal while others
        // are Integers.
        assertEquals(new BigDecimal(500), vp.proposals_.getValueAt(0, "Id"));
        assertEquals(1001, vp.runs_.getValueAt(0, "Run ID"));

        // The JTable shows the converted values: cycle 74 becomes "P74", and a stored
        // epoch-millisecond value becomes a CalendarDate.
        JTable cycles = (JTable)vp.cycles_.getViewport().getView();
        assertEquals(74, vp.cycles_.getValueAt(0, "Cycle"));
        assertEquals("P74", cycles.getValueAt(0, 0));
        assertEquals("Cycle Closed", cycles.getValueAt(0, 1));
        assertEquals(new CalendarDate().fromDatabaseData(new BigDecimal(1104537600000L)), cycles.getValueAt(0, 2));
        assertEquals("P75", ((JTable)vp.programmes_.getViewport().getView()).getValueAt(0, 2));
    }

    @Test
    void fileMenuForgetsTheStoredLoginAndExitAsksFirst() throws Throwable
    {
        ViewPro vp = new ViewPro(CycleConvertType.getInstance().getCycleList()[1]);
        // Points the login check at the test's file, so "Forget stored login" deletes that file.
        LoginVerify.setLoginFile(loginFile_);
        loginFile_.createNewFile();
        menu(vp, "Forget stored login");
        assertFalse(loginFile_.exists());

        Driver d = new Driver(click("No"));
        menu(vp, "Exit");
        assertTrue(d.done().get(0).contains("Do you really want to quit?"));
        // Answering No to the quit question makes no exit call.
        assertTrue(EXITS.isEmpty());

        d = new Driver(click("Yes"));
        // Answering Yes calls exit with status 0, which shows up here as the SecurityException.
        assertThrows(SecurityException.class, () -> menu(vp, "Exit"));
        d.done();
        assertEquals(List.of(0), EXITS);
    }
}
