/*
 * Runs SQL through one JDBC connection held by a singleton and opened on first use. Each statement
 * goes through prepare, which calls testConnection to open the connection or reopen a closed one,
 * logs the statement while logging is on, and binds the SqlStmt values by position. execUpdate
 * runs a write. readIntValue, readIntArray and readStringArray all use readColumn, which collects
 * the first column of every result row. updateBinaryZippedStream zips a file in memory and puts
 * its bytes before the statement's own values. All callers of getInstance share the connection and
 * the log flag.
 */
package org.renvivel.ohs.persistence;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;
import org.renvivel.ohs.core.utilities.OHSConfig;
import org.renvivel.ohs.core.utilities.ObjectIOException;

/**
 * Runs statements on the one database connection, opened on first use from the settings
 * <code>phrs.db.url</code>, <code>phrs.db.user</code> and <code>phrs.db.password</code>. Each
 * statement is logged unless the log is disabled.
 */
public class DBdataHelper
{
    private static Logger stdlog_ = Logger.getLogger(DBdataHelper.class);

    private static DBdataHelper instance_ = new DBdataHelper();

    /**
     * Stays null until the first testConnection, and is replaced whenever it is found closed.
     */
    private Connection connection_ = null;

    /**
     * Read by prepare before each statement, so a change from disableLog or enableLog applies only
     * to later statements.
     */
    private boolean log_ = true;

    public static DBdataHelper getInstance()
    {
        return instance_;
    }

    public void disableLog()
    {
        log_ = false;
    }

    public void enableLog()
    {
        log_ = true;
    }

    /** Opens the connection when it is not open yet. */
    public void testConnection() throws ObjectIOException
    {
        try
        {
            // A closed connection is reopened as well as a missing one, so callers never need to
            // track its state.
            if (connection_ == null || connection_.isClosed())
            {
                OHSConfig cfg = OHSConfig.getInstance();
                String url = cfg.getValue("phrs.db.url");
                // Without a URL no connection is tried; the user and password settings are passed
                // on exactly as read.
                if (url == null)
                {
                    throw new ObjectIOException("no database set: phrs.db.url");
                }
                connection_ = DriverManager.getConnection(url, cfg.getValue("phrs.db.user"), cfg.getValue("phrs.db.password"));
            }
        }
        catch (SQLException e)
        {
            throw new ObjectIOException(e.getMessage(), e);
        }
    }

    /** @return the statement prepared on the connection, its values bound */
    public PreparedStatement prepare(SqlStmt stmt) throws ObjectIOException
    {
        // Opens the connection before it is used below; a failure there is raised as
        // ObjectIOException before anything is logged.
        testConnection();
        if (log_)
        {
            stdlog_.debug(stmt);
        }
        try
        {
            PreparedStatement ps = connection_.prepareStatement(stmt.getSql());
            Object[] values = stmt.getValues();
            for (int i = 0; i < values.length; i++)
            {
                // JDBC parameters start at 1, so values[0] binds to the first placeholder; a
                // statement with two values binds indexes 1 and 2.
                ps.setObject(i + 1, values[i]);
            }
            return ps;
        }
        catch (SQLException e)
        {
            throw new ObjectIOException(e.getMessage(), e);
        }
    }

    public int execUpdate(SqlStmt stmt) throws ObjectIOException
    {
        // try-with-resources closes the statement after the update, including when it fails, and
        // the SQLException is rewrapped.
        try (PreparedStatement ps = prepare(stmt))
        {
            return ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new ObjectIOException(e.getMessage(), e);
        }
    }

    /** @return the first column of the first row; throws when there is no row */
    public int readIntValue(SqlStmt stmt) throws ObjectIOException
    {
        int[] values = readIntArray(stmt);
        // An empty result is an error here, whereas readIntArray simply returns an empty array.
        if (values.length == 0)
        {
            throw new ObjectIOException("no row: " + stmt.getSql());
        }
        return values[0];
    }

    /** @return the first column of each row */
    public int[] readIntArray(SqlStmt stmt) throws ObjectIOException
    {
        Vector rows = readColumn(stmt);
        int[] values = new int[rows.size()];
        for (int i = 0; i < values.length; i++)
        {
            // Any numeric type, such as a long count, is narrowed with intValue; a row whose first
            // column is SQL NULL throws NullPointerException here.
            values[i] = ((Number)rows.elementAt(i)).intValue();
        }
        return values;
    }

    /** @return the first column of each row */
    public String[] readStringArray(SqlStmt stmt) throws ObjectIOException
    {
        Vector rows = readColumn(stmt);
        String[] values = new String[rows.size()];
        for (int i = 0; i < values.length; i++)
        {
            // SQL NULL stays null instead of becoming the text "null"; any other value is
            // converted with toString.
            values[i] = rows.elementAt(i) == null ? null : rows.elementAt(i).toString();
        }
        return values;
    }

    private Vector readColumn(SqlStmt stmt) throws ObjectIOException
    {
        Vector rows = new Vector();
        // The result set and the statement are both closed after the loop, so every row is copied
        // into the Vector before returning.
        try (PreparedStatement ps = prepare(stmt); ResultSet rs = ps.executeQuery())
        {
            while (rs.next())
            {
                rows.addElement(rs.getObject(1));
            }
        }
        catch (SQLException e)
        {
            throw new ObjectIOException(e.getMessage(), e);
        }
        return rows;
    }

    /**
     * Stores the file, zipped as one entry under its name, as the first value of the statement;
     * the statement's own values follow it.
     */
    public void updateBinaryZippedStream(File file, SqlStmt stmt) throws ObjectIOException
    {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the ZipOutputStream at the end of this try finishes the entry and writes the zip
        // directory, so zipped holds a complete archive only after the block.
        try (ZipOutputStream zip = new ZipOutputStream(zipped))
        {
            zip.putNextEntry(new ZipEntry(file.getName()));
            zip.write(Files.readAllBytes(file.toPath()));
        }
        catch (IOException e)
        {
            throw new ObjectIOException(e.getMessage(), e);
        }
        // Example: a statement with values [a, b] runs with [zipBytes, a, b], so its SQL must put
        // the placeholder for the data first.
        Object[] values = new Object[stmt.getValues().length + 1];
        values[0] = zipped.toByteArray();
        System.arraycopy(stmt.getValues(), 0, values, 1, values.length - 1);
        execUpdate(new SqlStmt(stmt.getSql(), values));
    }
}
