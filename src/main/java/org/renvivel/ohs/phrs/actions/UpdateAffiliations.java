package org.renvivel.ohs.phrs.actions;

import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.dbase.phase1.OpcDbaseMgr;
import org.renvivel.ohs.dfs.Affiliation;
import org.renvivel.ohs.dfs.Cycle;
import org.renvivel.ohs.dfs.EsoUser;

/**
 * Affiliations of users to cycles.
 */
public class UpdateAffiliations
{
    /** Gives the user an affiliation for the cycle, with that accessed-letter flag, and stores it. */
    public static void updateUserAffiliation(Cycle cycle, EsoUser user, boolean accessedLetter) throws ObjectIOException
    {
        Affiliation affiliation = new Affiliation(user.getTableId(), cycle.getCycleId(), accessedLetter ? 1 : 0);
        user.addAffiliation(affiliation);
        OpcDbaseMgr.getInstance().updateObj(affiliation, Affiliation.class);
    }
}
