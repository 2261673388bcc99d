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
}
