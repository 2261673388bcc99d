/*
 * Checks the ViewPro letter menu items against a GreenMail SMTP server that runs for the whole
 * class and is emptied before each test. Each test resets the database, copies the three letter
 * templates from the test resources into the config directory, selects rows in the users view, and
 * answers the dialogs with a Driver set up before the menu item is chosen. The assertions then
 * read the received messages and the affiliation, user_role and permission_flag rows, and check
 * whether an edited letter was saved back to its template.
 */
package org.renvivel.ohs.phrs.viewpro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.renvivel.ohs.phrs.PhrsTestSupport.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.renvivel.ohs.core.utilities.FileIOUtils;
import org.renvivel.ohs.core.utilities.OHSConfig;
import org.renvivel.ohs.core.utilities.javamail.MailManagement;
import org.renvivel.ohs.persistence.DBdataHelper;
import org.renvivel.ohs.persistence.SqlStmt;
import org.renvivel.ohs.phrs.common.CycleConvertType;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

class LettersTest
{
    /**
     * Static, so one server serves every test; ServerSetupTest.SMTP is GreenMail's SMTP setup for
     * tests.
     */
    private static final GreenMail MAIL = new GreenMail(ServerSetupTest.SMTP);

    private ViewPro vp_;

    @BeforeAll
    static void startMail()
    {
        MAIL.start();
    }

    @AfterAll
    static void stopMail()
    {
        MAIL.stop();
    }

    @BeforeEach
    void setUp() throws Exception
    {
        resetDatabase();
        // The templates are rewritten before each test because sending saves the edited body back
        // into the file, as the first test checks. Without this, the appended PS would carry over
        // into later tests.
        for (String name : new String[] { "letter_users.txt", "letter_comment_cards.txt", "letter_report_cards.txt" })
        {
            Files.write(Paths.get(CONFIG_DIR, name), getClass().getResourceAsStream("/config/" + name).readAllBytes());
        }
        // Keeps the received-message counts (4, 0 and 2) local to each test.
        MAIL.purgeEmailFromAllMailboxes();
        vp_ = new ViewPro(CycleConvertType.getInstance().getCycleList()[1]);
    }

    private static String[] column(String sql) throws Exception
    {
        return DBdataHelper.getInstance().readStringArray(new SqlStmt(sql));
    }

    @Test
    void eachSelectedUserGetsTheEditedLetterWithTheirLogin() throws Throwable
    {
        // Rows 1 and 3 hold users 2 and 11, whose logins appear in the letters checked below.
        select(vp_.users_, 1, 3);
        // In the letter dialog, the second text field takes the CC address and the body gets PS
        // appended before OK.
        Driver d = new Driver(w -> {
            all(w, JTextField.class).get(1).setText("cc@example.org");
            JTextArea body = all(w, JTextArea.class).get(0);
            body.setText(body.getText() + "PS");
            click("OK").accept(w);
        });
        menu(vp_, "Send letter to users");
        d.done();

        MimeMessage[] received = MAIL.getReceivedMessages();
        // GreenMail keeps one copy per recipient, so 2 letters each sent To and CC give 4
        // messages.
        assertEquals(4, received.length);
        for (MimeMessage m : received)
        {
            String to = m.getRecipients(Message.RecipientType.TO)[0].toString();
            String body = GreenMailUtil.getBody(m);
            assertEquals("cc@example.org", m.getRecipients(Message.RecipientType.CC)[0].toString());
            assertEquals("Proposal review", m.getSubject());
            assertTrue(body.endsWith("PS"), body);
            if (to.equals("norole@example.org"))
            {
                assertTrue(body.contains("Dear Norole,") && body.contains("login 2 and the password pw2"), body);
            }
            else
            {
                assertEquals("ada@example.org", to);
                assertTrue(body.contains("Dear Ada,") && body.contains("login 11 and the password r11"), body);
            }
        }
        // Sending records an affiliation for cycle 75 for each recipient and grants each the user
        // role; user 1 keeps only its viewpro role.
        assertArrayEquals(new String[] { "2:0", "11:0" }, column("SELECT user_id || ':' || accessed_letter FROM affiliation WHERE cycle_id = 75 ORDER BY user_id"));
        assertArrayEquals(new String[] { "1:viewpro", "2:user", "11:user" }, column("SELECT user_id || ':' || role FROM user_role ORDER BY user_id"));
        assertTrue(FileIOUtils.fileToString(CONFIG_DIR + File.separator + "letter_users.txt").endsWith("PS"));
    }

    @Test
    void malformedAddressesOrMissingSettingsSendNothing() throws Throwable
    {
        // Row 2 is user 3, whose stored address is malformed, so the whole send is refused with a
        // message naming that user.
        select(vp_.users_, 0, 2);
        Driver d = new Driver(click("OK"));
        menu(vp_, "Send letter to users");
        assertTrue(d.done().get(0).contains("User PI 'Bad' with id 3:wrong format for email 'not an address'"));

        select(vp_.users_, 0);
        // The first dialog gets an empty first field and a bad CC; the second dialog is the error
        // message, read at index 1.
        d = new Driver(type(click("OK"), "", "cc@@example"), click("OK"));
        menu(vp_, "Send letter to users");
        assertTrue(d.done().get(1).contains("CC address wrong: cc@@example"));
        assertEquals(0, MAIL.getReceivedMessages().length);
        // No affiliation is written for either refused send, so a failed check leaves the database
        // unchanged.
        assertArrayEquals(new String[0], column("SELECT user_id FROM affiliation WHERE user_id IN (1, 3)"));

        // A configuration without mail settings is rejected when MailManagement is built.
        assertThrows(IllegalArgumentException.class, () -> new MailManagement(new OHSConfig()));
    }

    @Test
    void refereeNotificationsGiveTheCardPermissions() throws Throwable
    {
        // Row 3 is user 11, the referee Ada.
        select(vp_.users_, 3);
        Driver d = new Driver(click("OK"));
        menu(vp_, "Comment-card notification");
        d.done();
        d = new Driver(click("OK"));
        menu(vp_, "Report-card notification");
        d.done();
        // Each notification grants its card flag to the selected user, CC for comment cards and RC
        // for report cards.
        assertArrayEquals(new String[] { "11:CC", "11:RC" }, column("SELECT user_id || ':' || flag FROM permission_flag ORDER BY flag"));
        assertEquals(2, MAIL.getReceivedMessages().length);
        // The second message is the one from the report-card notification.
        assertTrue(GreenMailUtil.getBody(MAIL.getReceivedMessages()[1]).contains("ready for your report cards"));
    }
}
