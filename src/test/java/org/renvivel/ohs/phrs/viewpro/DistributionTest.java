package org.renvivel.ohs.phrs.viewpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.renvivel.ohs.phrs.PhrsTestSupport.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.renvivel.ohs.persistence.DBdataHelper;
import org.renvivel.ohs.persistence.SqlStmt;
import org.renvivel.ohs.phrs.common.CycleConvertType;

/**
 * Cycle P75 has panels A and B of two subpanels each: A1 ADA (IT, OPC), CID (FR), DEE (IT), ELI (DE);
 * A2 BOB (DE), FOX (OPC); B1 GIL (NL, OPC); B2 HAL, HUB (OPC).
 */
class DistributionTest
{
    private ViewPro vp_;

    @BeforeEach
    void setUp() throws Exception
    {
        resetDatabase();
        sql("INSERT INTO users (id, password, surname, country_code) VALUES (13, 'x', 'Cid', 'FR'), (14, 'x', 'Dee', 'IT'),"
            + " (15, 'x', 'Eli', 'DE'), (16, 'x', 'Fox', 'ES'), (17, 'x', 'Gil', 'NL'), (18, 'x', 'Hal', 'FR'), (19, 'x', 'Hub', 'NL')");
        sql("INSERT INTO referee VALUES (3, 13, 75, 'CID', 'A', 1, FALSE), (4, 14, 75, 'DEE', 'A', 1, FALSE), (5, 15, 75, 'ELI', 'A', 1, FALSE),"
            + " (6, 16, 75, 'FOX', 'A', 2, TRUE), (7, 17, 75, 'GIL', 'B', 1, TRUE), (8, 18, 75, 'HAL', 'B', 2, FALSE), (9, 19, 75, 'HUB', 'B', 2, TRUE)");
        vp_ = new ViewPro(CycleConvertType.getInstance().getCycleList()[1]);
    }

    /** Chooses the menu item and returns the message it shows. */
    private String run(String item) throws Throwable
    {
        Driver d = new Driver(click("OK"));
        menu(vp_, item);
        return d.done().get(0);
    }

    /** @return the programme's stored referees, the primary starred */
    private static String referees(int programme) throws Exception
    {
        return DBdataHelper.getInstance().readStringArray(new SqlStmt("SELECT LISTAGG(f.acronym || CASE WHEN a.is_primary THEN '*' ELSE '' END, ',')"
            + " WITHIN GROUP (ORDER BY f.acronym) FROM referee_assignment a JOIN referee f ON f.id = a.referee_id WHERE a.programme_id = ?", programme))[0];
    }

    @Test
    void subpanelsGoRoundRobinPerTelescopeGroupSkippingOneWithAnAuthorAmongItsReferees() throws Throwable
    {
        // 100 alone uses two telescopes; 101 is large; FOX of A2 is an author of 201
        sql("UPDATE programme SET opc_subpanel = 0");
        sql("INSERT INTO programme VALUES (200, '075.A-0200', 75, 'A', 0, FALSE), (201, '075.A-0201', 75, 'A', 0, FALSE),"
            + " (202, '075.A-0202', 75, 'A', 0, FALSE)");
        sql("INSERT INTO applicant VALUES (200, 2, TRUE), (201, 3, TRUE), (201, 16, FALSE), (202, 2, TRUE)");
        assertTrue(run("Distribute to subpanels").contains("distributed to subpanels"));
        List<Object> subpanels = new ArrayList<>();
        for (int i = 0; i < vp_.programmes_.getRows(); i++)
        {
            subpanels.add(vp_.programmes_.getValueAt(i, "Subpanel"));
        }
        assertEquals(List.of(1, 1, 1, 1, 2), subpanels);
    }

    @Test
    void refereesReplaceTheStoredOnesAndALargeProgrammeGetsItsPanelAndTheOtherPanelsOpcMembers() throws Throwable
    {
        // 100 (A1, PI from FR) was stored with ADA as primary and BOB of A2; 101 is large, in B2
        assertTrue(run("Distribute to referees").contains("distributed to referees"));
        assertEquals("ADA,DEE*,ELI", referees(100)); // CID, the least loaded, shares the PI's country
        assertEquals("ADA,FOX,GIL,HAL,HUB*", referees(101));
    }

    @Test
    void normalProgrammesGoToTheLeastLoadedNeverToAnApplicantAndToThePisCountryOnlyToFillUp() throws Throwable
    {
        // after 100 the A1 loads are ADA 2, CID 0, DEE 1, ELI 1 and DEE is primary once; the PI of 300 is from FR,
        // those of 301, 302 and 304 (in A2) from NL, that of 303 from IT with CID and ELI as co-investigators
        sql("INSERT INTO programme VALUES (300, '075.A-0300', 75, 'A', 1, FALSE), (301, '075.A-0301', 75, 'A', 1, FALSE),"
            + " (302, '075.A-0302', 75, 'A', 1, FALSE), (303, '075.A-0303', 75, 'A', 1, FALSE), (304, '075.A-0304', 75, 'A', 2, FALSE)");
        sql("INSERT INTO applicant VALUES (300, 2, TRUE), (301, 17, TRUE), (302, 17, TRUE), (303, 3, TRUE), (303, 13, FALSE),"
            + " (303, 15, FALSE), (304, 17, TRUE)");
        run("Distribute to referees");
        assertEquals("ADA,DEE,ELI*", referees(300)); // ELI, not DEE, already primary of 100
        assertEquals("ADA,CID*,DEE", referees(302)); // 301 took CID, DEE and ELI
        assertEquals("ADA,DEE", referees(303)); // no primary: both share the PI's country
        assertEquals("BOB,FOX*", referees(304)); // BOB's stored assignment to 100 counts
    }
}
