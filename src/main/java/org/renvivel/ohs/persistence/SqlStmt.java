package org.renvivel.ohs.persistence;

import java.util.Arrays;

/**
 * An SQL text with <code>?</code> placeholders and the values bound to them, in order. A where
 * clause is kept the same way, without the WHERE word.
 */
public class SqlStmt
{
    private final String sql_;
    private final Object[] values_;

    public SqlStmt(String sql, Object... values)
    {
        sql_ = sql;
        values_ = values;
    }

    public String getSql()
    {
        return sql_;
    }

    public Object[] getValues()
    {
        return values_;
    }

    public String toString()
    {
        return sql_ + " " + Arrays.asList(values_);
    }
}
