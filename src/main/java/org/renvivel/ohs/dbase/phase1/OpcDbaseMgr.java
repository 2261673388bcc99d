/*
 * Maps rows of the phase 1 tables to dfs objects and writes some of their fields back, all through
 * the shared DBdataHelper. getObj builds "SELECT * FROM table WHERE clause" with bound values, and
 * read turns each row into an object of the requested class. Reading a user also loads its roles
 * and affiliations, and reading a referee runs a nested getObj for its user. updateObj writes back
 * only user roles and affiliations, run status and scheduled flags, and the programme subpanel.
 * Config translates between the tables' ids and the objects' unique ids in both directions.
 */
package org.renvivel.ohs.dbase.phase1;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.dfs.Affiliation;
import org.renvivel.ohs.dfs.Cycle;
import org.renvivel.ohs.dfs.EsoUser;
import org.renvivel.ohs.dfs.ObsProgramme;
import org.renvivel.ohs.dfs.ObsRun;
import org.renvivel.ohs.dfs.Referee;
import org.renvivel.ohs.dfs.StorableObject;
import org.renvivel.ohs.persistence.Config;
import org.renvivel.ohs.persistence.DBdataHelper;
import org.renvivel.ohs.persistence.ObjectNotFoundException;
import org.renvivel.ohs.persistence.SqlStmt;

/**
 * Loads and stores the dfs objects of the phase 1 database: cycles, users (with their roles and
 * affiliations), programmes, runs and referees.
 */
public class OpcDbaseMgr
{
    /**
     * Created eagerly and holds no fields, so every caller shares this one stateless instance.
     */
    private static OpcDbaseMgr instance_ = new OpcDbaseMgr();

    public static OpcDbaseMgr getInstance()
    {
        return instance_;
    }

    public StorableObject getObj(long uniqueId, Class type) throws ObjectNotFoundException, ObjectIOException
    {
        // The unique id is turned into a table id before binding; when several rows match, the
        // first is returned.
        StorableObject[] found = getObj(null, new SqlStmt("id = ?", Config.getCfg().uniqueToTableId(uniqueId)), type);
        if (found.length == 0)
        {
            throw new ObjectNotFoundException(type.getName() + " " + uniqueId + " not found");
        }
        return found[0];
    }

    /**
     * @param table the table to read, or null for the class's own table
     * @param where the where clause
     */
    public StorableObject[] getObj(String table, SqlStmt where, Class type) throws ObjectIOException
    {
        // A caller passes a table when its where clause is written for another table, as with
        // Phase1SelectStmt.wcProgrammeTableTel.
        if (table == null)
        {
            table = tableOf(type);
        }
        Vector objs = new Vector();
        // The clause text follows WHERE unchanged, so it may end in ORDER BY. For example,
        // wcAllCycles gives "SELECT * FROM cycle WHERE TRUE ORDER BY id" with no bound values.
        SqlStmt stmt = new SqlStmt("SELECT * FROM " + table + " WHERE " + where.getSql(), where.getValues());
        try (PreparedStatement ps = DBdataHelper.getInstance().prepare(stmt); ResultSet rs = ps.executeQuery())
        {
            while (rs.next())
            {
                objs.addElement(read(rs, type));
            }
        }
        catch (SQLException e)
        {
            // A database error reaches callers only as ObjectIOException, with the SQLException as
            // its cause.
            throw new ObjectIOException(e.getMessage(), e);
        }
        return (StorableObject[])objs.toArray(new StorableObject[objs.size()]);
    }

    /** Stores a user's roles and affiliations, a run's status and scheduled flag, a programme's subpanel, or an affiliation. */
    public void updateObj(StorableObject obj, Class type) throws ObjectIOException
    {
        DBdataHelper db = DBdataHelper.getInstance();
        if (type == EsoUser.class)
        {
            EsoUser user = (EsoUser)obj;
            // Roles are replaced by deleting all of the user's rows and inserting each current
            // role, so a role taken off the user disappears.
            db.execUpdate(new SqlStmt("DELETE FROM user_role WHERE user_id = ?", user.getTableId()));
            for (int i = 0; i < user.getRoles().length; i++)
            {
                db.execUpdate(new SqlStmt("INSERT INTO user_role (user_id, role) VALUES (?, ?)", user.getTableId(), user.getRoles()[i]));
            }
            Affiliation[] affiliations = user.getAffiliations();
            for (int i = 0; i < affiliations.length; i++)
            {
                // Affiliations are only merged, so rows for affiliations no longer on the user
                // remain in the table.
                updateObj(affiliations[i], Affiliation.class);
            }
        }
        else if (type == Affiliation.class)
        {
            Affiliation a = (Affiliation)obj;
            // H2's MERGE ... KEY updates accessed_letter when a row with the same user and cycle
            // exists, and inserts one otherwise.
            db.execUpdate(new SqlStmt("MERGE INTO affiliation (user_id, cycle_id, accessed_letter) KEY (user_id, cycle_id)"
                    + " VALUES (?, ?, ?)", a.getUserId(), a.getCycleId(), a.getAccessedLetter()));
        }
        else if (type == ObsRun.class)
        {
            ObsRun run = (ObsRun)obj;
            // The run carries a unique id, which is turned into the table id for the WHERE.
            db.execUpdate(new SqlStmt("UPDATE run SET status = ?, scheduled = ? WHERE id = ?",
                    run.getStatus(), run.getScheduled(), Config.getCfg().uniqueToTableId(run.getId())));
        }
        else if (type == ObsProgramme.class)
        {
            ObsProgramme prog = (ObsProgramme)obj;
            db.execUpdate(new SqlStmt("UPDATE programme SET opc_subpanel = ? WHERE id = ?", prog.getOpcSubpanel(), prog.getProposalID()));
        }
        else
        {
            // Cycles, referees and any other class cannot be updated.
            throw new ObjectIOException(type.getName() + " is not stored");
        }
    }

    /**
     * Affiliation has no table here, so getObj rejects it; affiliations are read only as part of a
     * user.
     */
    private String tableOf(Class type) throws ObjectIOException
    {
        if (type == Cycle.class) return "cycle";
        if (type == EsoUser.class) return "users";
        if (type == ObsProgramme.class) return "programme";
        if (type == ObsRun.class) return "run";
        if (type == Referee.class) return "referee";
        throw new ObjectIOException(type.getName() + " is not stored");
    }

    private StorableObject read(ResultSet rs, Class type) throws SQLException, ObjectIOException
    {
        StorableObject obj;
        if (type == Cycle.class)
        {
            Cycle cycle = new Cycle();
            cycle.setCycleId(rs.getInt("id"));
            cycle.setLabel(rs.getString("label"));
            obj = cycle;
        }
        else if (type == EsoUser.class)
        {
            EsoUser user = new EsoUser();
            user.setPassword(rs.getString("password"));
            user.setSurnameDL(rs.getString("surname"));
            user.setCountryCode(rs.getString("country_code"));
            user.setId(Config.getCfg().tableToUniqueId(rs.getLong("id"), type));
            readRolesAndAffiliations(user);
            obj = user;
        }
        else if (type == ObsProgramme.class)
        {
            ObsProgramme prog = new ObsProgramme();
            prog.setProposalCode(rs.getString("proposal_code"));
            prog.setPanel(rs.getString("panel"));
            prog.setOpcSubpanel(rs.getInt("opc_subpanel"));
            prog.setLarge(rs.getBoolean("is_large"));
            obj = prog;
        }
        else if (type == ObsRun.class)
        {
            ObsRun run = new ObsRun();
            run.setStatus(rs.getString("status"));
            run.setScheduled(rs.getString("scheduled"));
            obj = run;
        }
        else if (type == Referee.class)
        {
            Referee referee = new Referee();
            // A nested query runs for each referee row while the outer ResultSet is still open;
            // user_id is already a table id, so it is bound without conversion.
            StorableObject[] user = getObj(null, new SqlStmt("id = ?", rs.getLong("user_id")), EsoUser.class);
            referee.setUser((EsoUser)user[0]);
            referee.setRefereeAcronym(rs.getString("acronym"));
            referee.setPanel(rs.getString("panel"));
            referee.setSubpanel(rs.getInt("subpanel"));
            referee.setOpcMember(rs.getBoolean("opc_member"));
            obj = referee;
        }
        else
        {
            throw new ObjectIOException(type.getName() + " is not stored");
        }
        // Every type gets its unique id from the row's id column and its own class.
        obj.setId(Config.getCfg().tableToUniqueId(rs.getLong("id"), type));
        return obj;
    }

    private void readRolesAndAffiliations(EsoUser user) throws ObjectIOException
    {
        // Roles come back sorted by name.
        user.setRoles(DBdataHelper.getInstance().readStringArray(
                new SqlStmt("SELECT role FROM user_role WHERE user_id = ? ORDER BY role", user.getTableId())));
        SqlStmt stmt = new SqlStmt("SELECT cycle_id, accessed_letter FROM affiliation WHERE user_id = ?", user.getTableId());
        try (PreparedStatement ps = DBdataHelper.getInstance().prepare(stmt); ResultSet rs = ps.executeQuery())
        {
            while (rs.next())
            {
                // Columns 1 and 2 are the cycle id and the accessed letter, in the order of the
                // SELECT above.
                user.addAffiliation(new Affiliation(user.getTableId(), rs.getInt(1), rs.getInt(2)));
            }
        }
        catch (SQLException e)
        {
            throw new ObjectIOException(e.getMessage(), e);
        }
    }
}
