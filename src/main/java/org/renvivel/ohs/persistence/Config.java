package org.renvivel.ohs.persistence;

import java.util.Arrays;
import java.util.List;

import org.renvivel.ohs.dfs.Cycle;
import org.renvivel.ohs.dfs.EsoUser;
import org.renvivel.ohs.dfs.ObsProgramme;
import org.renvivel.ohs.dfs.ObsRun;
import org.renvivel.ohs.dfs.Referee;

/**
 * Maps the id of a row in its table to the unique id of the stored object and back. The unique
 * id is the table id followed by two digits that name the object's class, so that objects of
 * different classes never share one.
 */
public class Config
{
    private static final List CLASSES_ = Arrays.asList(new Class[] {
        Cycle.class, EsoUser.class, ObsProgramme.class, ObsRun.class, Referee.class });

    private static Config cfg_ = new Config();

    public static Config getCfg()
    {
        return cfg_;
    }

    public long tableToUniqueId(long tableId, Class type)
    {
        return tableId * 100 + CLASSES_.indexOf(type) + 1;
    }

    public long uniqueToTableId(long uniqueId)
    {
        return uniqueId / 100;
    }
}
