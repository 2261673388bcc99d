/*
 * Shows the rows of one SQL query in a scrolling Swing table. reload runs the query through
 * DBdataHelper and stores the column labels in columns_ and each row's raw values in rows_. It
 * then tells the table that its structure changed and sets each column's width. The anonymous
 * table model reads those fields on every call, so the table shows whatever the last reload
 * stored. The DbbDataTypes in dataTypes_ turn raw values into shown text only at display time,
 * while getValueAt(row, name) returns the raw values. The table stays empty until reload is first
 * called.
 */
package org.renvivel.ohs.core.dbb.client;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;
import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.persistence.DBdataHelper;
import org.renvivel.ohs.persistence.SqlStmt;

/**
 * A table of the rows one query returns. A column shows its values through its DbbDataType where
 * one is set; getValueAt(row, columnName) gives the database's own value.
 */
public class DbbView extends JScrollPane
{
    private static Logger stdlog_ = Logger.getLogger(DbbView.class);

    private final SqlStmt query_;
    /**
     * Keyed by the column label that getColumnLabel returns, so a type set under a name the query
     * does not return is never used.
     */
    private final Map dataTypes_ = new HashMap();
    /**
     * Empty until the first reload, so the model reports zero columns before then.
     */
    private String[] columns_ = {};
    /**
     * Each element is an Object[] of one row, as long as columns_, holding the values rs.getObject
     * returned.
     */
    private Vector rows_ = new Vector();
    private final JTable table_;

    public DbbView(String query)
    {
        query_ = new SqlStmt(query);
        // The model keeps no state of its own, so swapping the fields in reload and firing the
        // structure change is all a refresh needs.
        table_ = new JTable(new AbstractTableModel()
        {
            public int getRowCount()
            {
                return rows_.size();
            }

            public int getColumnCount()
            {
                return columns_.length;
            }

            public String getColumnName(int column)
            {
                return columns_[column];
            }

            public Object getValueAt(int row, int column)
            {
                Object value = ((Object[])rows_.elementAt(row))[column];
                DbbDataType type = (DbbDataType)dataTypes_.get(columns_[column]);
                // A null value is passed through as it is, so a data type never receives null.
                return (type == null || value == null) ? value : type.fromDatabaseData(value);
            }
        });
        // With automatic resizing off, the preferred widths set in reload are kept and a
        // horizontal scroll bar appears instead of squeezed columns.
        table_.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setViewportView(table_);
    }

    /** Shows the column through the data type; its width follows at the next reload. */
    public void setDataType(String columnName, DbbDataType type)
    {
        // Nothing is refreshed here; the table next repaints with the new text, and the width
        // changes at the next reload.
        dataTypes_.put(columnName, type);
    }

    /** Runs the query again and shows its rows. */
    public void reload()
    {
        // Rows are gathered in a new vector and swapped in afterwards; after a logged error, the
        // rows read before it are still shown.
        Vector rows = new Vector();
        try (PreparedStatement ps = DBdataHelper.getInstance().prepare(query_); ResultSet rs = ps.executeQuery())
        {
            ResultSetMetaData md = rs.getMetaData();
            columns_ = new String[md.getColumnCount()];
            for (int i = 0; i < columns_.length; i++)
            {
                // JDBC columns count from 1, and labels follow any AS alias, so setDataType must
                // use the alias.
                columns_[i] = md.getColumnLabel(i + 1);
            }
            while (rs.next())
            {
                Object[] row = new Object[columns_.length];
                for (int i = 0; i < row.length; i++)
                {
                    row[i] = rs.getObject(i + 1);
                }
                rows.addElement(row);
            }
        }
        catch (SQLException | ObjectIOException e)
        {
            stdlog_.error("cannot read " + query_, e);
        }
        rows_ = rows;
        ((AbstractTableModel)table_.getModel()).fireTableStructureChanged();
        int charWidth = table_.getFontMetrics(table_.getFont()).charWidth('m');
        for (int i = 0; i < columns_.length; i++)
        {
            DbbDataType type = (DbbDataType)dataTypes_.get(columns_[i]);
            // The width is the longer of the label and the type's length, or 10 characters without
            // a type. A 6-letter label with no type gets (10 + 1) 'm' widths; with a type of
            // length 20 it gets 21.
            int chars = Math.max(columns_[i].length(), type == null ? 10 : type.getDataTypeLength());
            table_.getColumnModel().getColumn(i).setPreferredWidth((chars + 1) * charWidth);
        }
    }

    /**
     * The count as of the last reload.
     */
    public int getRows()
    {
        return rows_.size();
    }

    /** @return the first selected row, or -1 */
    public int getSelectedRow()
    {
        // No row sorter is set, so this view index is also the index that getValueAt(row, name)
        // expects.
        return table_.getSelectedRow();
    }

    public int[] getSelectedRows()
    {
        return table_.getSelectedRows();
    }

    /** @return the database's value in the row's column of that name */
    public Object getValueAt(int row, String columnName)
    {
        // Linear search by label, and the first match wins when two columns share a label; a row
        // outside 0 to getRows() - 1 makes the Vector throw.
        for (int i = 0; i < columns_.length; i++)
        {
            if (columns_[i].equals(columnName))
            {
                return ((Object[])rows_.elementAt(row))[i];
            }
        }
        throw new IllegalArgumentException("no column " + columnName);
    }
}
