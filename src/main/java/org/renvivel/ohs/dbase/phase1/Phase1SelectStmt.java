package org.renvivel.ohs.dbase.phase1;

import org.renvivel.ohs.persistence.SqlStmt;

/**
 * Statements and where clauses on the phase 1 data: users, cycles, programmes, runs, referees and
 * figures. A method named wc... gives a where clause for OpcDbaseMgr.getObj.
 */
public class Phase1SelectStmt
{
    /** the role given to the users that receive a letter */
    public static final String USER_ROLE = "user";

    public static SqlStmt getCountUser(int id, String password)
    {
        return new SqlStmt("SELECT COUNT(*) FROM users WHERE id = ? AND password = ?", id, password);
    }

    public static SqlStmt getUserRole(int id, String password)
    {
        return new SqlStmt("SELECT r.role FROM user_role r JOIN users u ON u.id = r.user_id"
                + " WHERE u.id = ? AND u.password = ?", id, password);
    }

    public static SqlStmt wcAllCycles()
    {
        return new SqlStmt("TRUE ORDER BY id");
    }

    public static SqlStmt selAllPanels(String cycleLabel)
    {
        return new SqlStmt("SELECT DISTINCT p.panel FROM programme p JOIN cycle c ON c.id = p.cycle_id"
                + " WHERE c.label = ? ORDER BY p.panel", cycleLabel);
    }

    /** One line per run and referee who has not graded its programme, in ShowNotRatedRun's columns. */
    public static SqlStmt selRunNotRated(String cycleLabel, String panel)
    {
        return new SqlStmt("SELECT RPAD(r.id, 15) || RPAD(p.panel, 12) || RPAD(p.opc_subpanel, 16)"
                + " || RPAD(COALESCE(r.telescope, ''), 12) || RPAD(COALESCE(r.instrument, ''), 14)"
                + " || RPAD(f.acronym, 12) || COALESCE(u.email, '')"
                + " FROM run r JOIN programme p ON p.id = r.programme_id JOIN cycle c ON c.id = p.cycle_id"
                + " JOIN referee_assignment a ON a.programme_id = p.id JOIN referee f ON f.id = a.referee_id"
                + " JOIN users u ON u.id = f.user_id"
                + " WHERE c.label = ? AND p.panel = ? AND a.grade IS NULL ORDER BY r.id, f.acronym", cycleLabel, panel);
    }

    public static SqlStmt selReceivedFigures(long programmeId)
    {
        return new SqlStmt("SELECT name FROM figure WHERE programme_id = ? ORDER BY name", programmeId);
    }

    /** The figure's data is the first value, given by DBdataHelper.updateBinaryZippedStream. */
    public static SqlStmt updatePicture(long programmeId, String name)
    {
        return new SqlStmt("UPDATE figure SET data = ? WHERE programme_id = ? AND name = ?", programmeId, name);
    }

    public static SqlStmt deleteProposalOutput(long programmeId)
    {
        return new SqlStmt("DELETE FROM proposal_output WHERE programme_id = ?", programmeId);
    }

    public static SqlStmt insertCommentCardPermissionFlag(long userId)
    {
        return new SqlStmt("MERGE INTO permission_flag (user_id, flag) KEY (user_id, flag) VALUES (?, 'CC')", userId);
    }

    public static SqlStmt insertReportCardPermissionFlag(long userId)
    {
        return new SqlStmt("MERGE INTO permission_flag (user_id, flag) KEY (user_id, flag) VALUES (?, 'RC')", userId);
    }

    /** The panel letters of the cycle's referees. */
    public static SqlStmt selPanels(String period)
    {
        return new SqlStmt("SELECT DISTINCT panel FROM referee WHERE cycle_id = ? ORDER BY panel", period);
    }

    /** The subpanel numbers of the cycle's referees. */
    public static SqlStmt selSubpanels(String period)
    {
        return new SqlStmt("SELECT DISTINCT subpanel FROM referee WHERE cycle_id = ? ORDER BY subpanel", period);
    }

    /** Where clause on the referees: the cycle's, by panel and subpanel. */
    public static SqlStmt wcReferees(String period)
    {
        return new SqlStmt("cycle_id = ? ORDER BY panel, subpanel, id", period);
    }

    /** The number of the referee's stored assignments to large, or to normal, programmes. */
    public static SqlStmt selCountAssigned(long refereeId, boolean isLarge)
    {
        return new SqlStmt("SELECT COUNT(*) FROM referee_assignment a JOIN programme p ON p.id = a.programme_id"
                + " WHERE a.referee_id = ? AND p.is_large = ?", refereeId, isLarge);
    }

    /** The number of the referee's stored assignments as primary to large, or to normal, programmes. */
    public static SqlStmt selCountAssignedPrimary(long refereeId, boolean isLarge)
    {
        SqlStmt all = selCountAssigned(refereeId, isLarge);
        return new SqlStmt(all.getSql() + " AND a.is_primary", all.getValues());
    }

    /** Where clause on the users: the programme's PI and co-investigators. */
    public static SqlStmt wcApplicants(long programmeId)
    {
        return new SqlStmt("id IN (SELECT user_id FROM applicant WHERE programme_id = ?) ORDER BY id", programmeId);
    }

    /** Where clause on the users: the programme's PI. */
    public static SqlStmt wcPI(long programmeId)
    {
        return new SqlStmt("id IN (SELECT user_id FROM applicant WHERE programme_id = ? AND is_pi)", programmeId);
    }

    /** The table that wcProgrammeTel is a where clause on. */
    public static String wcProgrammeTableTel()
    {
        return "programme";
    }

    /**
     * The cycle's large or normal programmes of the panel whose runs use more than one telescope
     * (multiTelescope true) or not (false: one telescope or no run).
     */
    public static SqlStmt wcProgrammeTel(char panel, String period, boolean multiTelescope, boolean isLarge)
    {
        return new SqlStmt("panel = ? AND cycle_id = ? AND is_large = ? AND ((SELECT COUNT(DISTINCT r.telescope) FROM run r"
                + " WHERE r.programme_id = programme.id) > 1) = ? ORDER BY id", String.valueOf(panel), period, isLarge, multiTelescope);
    }

    /** The cycle's programmes placed in the panel's subpanel. */
    public static SqlStmt wcProgramme(char panel, int subpanel, String period)
    {
        return new SqlStmt("panel = ? AND opc_subpanel = ? AND cycle_id = ? ORDER BY id", String.valueOf(panel), subpanel, period);
    }

    /** The number of referees of the subpanel, in the programme's cycle and panel, who are applicants of the programme. */
    public static SqlStmt selCountReferProposal(long programmeId, int subpanel)
    {
        return new SqlStmt("SELECT COUNT(*) FROM programme p JOIN referee f ON f.cycle_id = p.cycle_id AND f.panel = p.panel"
                + " JOIN applicant a ON a.programme_id = p.id AND a.user_id = f.user_id WHERE p.id = ? AND f.subpanel = ?", programmeId, subpanel);
    }

    public static SqlStmt deleteRefereeAssignments(long programmeId)
    {
        return new SqlStmt("DELETE FROM referee_assignment WHERE programme_id = ?", programmeId);
    }

    public static SqlStmt insertRefereeAssignment(long programmeId, long refereeId, boolean isPrimary)
    {
        return new SqlStmt("INSERT INTO referee_assignment (programme_id, referee_id, is_primary) VALUES (?, ?, ?)", programmeId, refereeId, isPrimary);
    }
}
