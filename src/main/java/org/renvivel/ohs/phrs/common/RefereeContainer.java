package org.renvivel.ohs.phrs.common;

import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.dbase.phase1.Phase1SelectStmt;
import org.renvivel.ohs.dfs.Referee;
import org.renvivel.ohs.persistence.Config;
import org.renvivel.ohs.persistence.DBdataHelper;

/**
 * A referee with his load: the numbers of normal and of large programmes assigned to him, and of
 * those of which he is the primary referee. The numbers are read from the stored assignments and
 * grow as ProgrammeContainer assigns him, so that one container per referee keeps the load of a
 * whole distribution. Containers are equal, and ordered, by the referee's unique id.
 */
public class RefereeContainer implements Comparable<RefereeContainer>
{
    private final Referee referee_;
    private int currNumAssigned_;
    private int currNumLargeAssigned_;
    private int currNumAssignedPrimary_;
    private int currNumAssignedLargePrimary_;

    RefereeContainer(Referee referee) throws ObjectIOException
    {
        referee_ = referee;
        DBdataHelper db = DBdataHelper.getInstance();
        long id = Config.getCfg().uniqueToTableId(referee.getId());
        currNumAssigned_ = db.readIntValue(Phase1SelectStmt.selCountAssigned(id, false));
        currNumLargeAssigned_ = db.readIntValue(Phase1SelectStmt.selCountAssigned(id, true));
        currNumAssignedPrimary_ = db.readIntValue(Phase1SelectStmt.selCountAssignedPrimary(id, false));
        currNumAssignedLargePrimary_ = db.readIntValue(Phase1SelectStmt.selCountAssignedPrimary(id, true));
    }

    public Referee getReferee()
    {
        return referee_;
    }

    /** @return the number of normal programmes assigned */
    public int getCurrNumAssigned()
    {
        return currNumAssigned_;
    }

    public int getCurrNumLargeAssigned()
    {
        return currNumLargeAssigned_;
    }

    /** @return the number of normal programmes assigned as primary */
    public int getCurrNumAssignedPrimary()
    {
        return currNumAssignedPrimary_;
    }

    public int getCurrNumAssignedLargePrimary()
    {
        return currNumAssignedLargePrimary_;
    }

    void addAssigned(boolean isLarge)
    {
        if (isLarge) currNumLargeAssigned_++;
        else currNumAssigned_++;
    }

    void addAssignedPrimary(boolean isLarge)
    {
        if (isLarge) currNumAssignedLargePrimary_++;
        else currNumAssignedPrimary_++;
    }

    public int compareTo(RefereeContainer other)
    {
        return Long.compare(referee_.getId(), other.referee_.getId());
    }

    public boolean equals(Object other)
    {
        return other instanceof RefereeContainer && compareTo((RefereeContainer)other) == 0;
    }

    public int hashCode()
    {
        return Long.hashCode(referee_.getId());
    }
}
