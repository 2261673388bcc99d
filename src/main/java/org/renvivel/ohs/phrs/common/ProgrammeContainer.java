package org.renvivel.ohs.phrs.common;

import java.util.Arrays;
import java.util.Vector;

import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.dbase.phase1.OpcDbaseMgr;
import org.renvivel.ohs.dbase.phase1.Phase1SelectStmt;
import org.renvivel.ohs.dfs.EsoUser;
import org.renvivel.ohs.dfs.ObsProgramme;
import org.renvivel.ohs.dfs.StorableObject;
import org.renvivel.ohs.persistence.Config;
import org.renvivel.ohs.persistence.DBdataHelper;
import org.renvivel.ohs.persistence.SqlStmt;

/**
 * A programme with its applicants and the referees the distribution assigns to it, until they are
 * stored.
 */
public class ProgrammeContainer
{
    private final ObsProgramme programme_;
    private final EsoUser[] applicants_;
    private final EsoUser pi_;
    private final Vector referees_ = new Vector();
    private RefereeContainer primary_ = null;

    /** Reads the applicants; throws for a programme without PI. */
    public ProgrammeContainer(ObsProgramme programme) throws ObjectIOException
    {
        programme_ = programme;
        applicants_ = readUsers(Phase1SelectStmt.wcApplicants(programme.getProposalID()));
        pi_ = readUsers(Phase1SelectStmt.wcPI(programme.getProposalID()))[0];
    }

    private static EsoUser[] readUsers(SqlStmt where) throws ObjectIOException
    {
        StorableObject[] users = OpcDbaseMgr.getInstance().getObj(null, where, EsoUser.class);
        return Arrays.copyOf(users, users.length, EsoUser[].class);
    }

    public ObsProgramme getProgramme()
    {
        return programme_;
    }

    /** @return the PI and the co-investigators */
    public EsoUser[] getApplicants()
    {
        return applicants_;
    }

    public EsoUser getPI()
    {
        return pi_;
    }

    public RefereeContainer[] getReferees()
    {
        return (RefereeContainer[])referees_.toArray(new RefereeContainer[referees_.size()]);
    }

    /** Adds the referee and counts the programme in his load. */
    public void addReferee(RefereeContainer referee)
    {
        referees_.addElement(referee);
        referee.addAssigned(programme_.isLarge());
    }

    public boolean isReferee(RefereeContainer referee)
    {
        return referees_.contains(referee);
    }

    public int getRefereesNumber()
    {
        return referees_.size();
    }

    /** Sets the primary referee (null for none) and counts the programme in his primary load. */
    public void setPrimaryReferee(RefereeContainer referee)
    {
        primary_ = referee;
        if (referee != null)
        {
            referee.addAssignedPrimary(programme_.isLarge());
        }
    }

    public void removeReferees()
    {
        referees_.removeAllElements();
        primary_ = null;
    }

    /** Stores the referees and the primary, replacing the programme's stored assignments. */
    public void updateReferees() throws ObjectIOException
    {
        DBdataHelper db = DBdataHelper.getInstance();
        db.execUpdate(Phase1SelectStmt.deleteRefereeAssignments(programme_.getProposalID()));
        for (int i = 0; i < referees_.size(); i++)
        {
            RefereeContainer referee = (RefereeContainer)referees_.elementAt(i);
            db.execUpdate(Phase1SelectStmt.insertRefereeAssignment(programme_.getProposalID(),
                    Config.getCfg().uniqueToTableId(referee.getReferee().getId()), referee.equals(primary_)));
        }
    }

    /** Stores the programme's subpanel. */
    public void updateProgramme() throws ObjectIOException
    {
        OpcDbaseMgr.getInstance().updateObj(programme_, ObsProgramme.class);
    }
}
