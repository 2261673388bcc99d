/*
 * Builds the parameterized SqlStmt objects that read and update one proposal_submission row's
 * status, with the arguments bound in the order of the question marks.
 */
package org.renvivel.ohs.dbase.phase1;

import java.math.BigDecimal;

import org.renvivel.ohs.persistence.SqlStmt;

/**
 * Statements on the proposals kept for submission.
 */
public class WaspStmt
{
    public static SqlStmt getProposalStatus(String id)
    {
        // new BigDecimal throws NumberFormatException for an id that is not a decimal number, so
        // no statement is built.
        return new SqlStmt("SELECT status FROM proposal_submission WHERE id = ?", new BigDecimal(id));
    }

    public static SqlStmt setProposalStatus(long id, int status)
    {
        return new SqlStmt("UPDATE proposal_submission SET status = ? WHERE id = ?", status, id);
    }
}
