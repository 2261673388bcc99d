package org.renvivel.ohs.core.dbb.client;

/**
 * Converts a column's database values to the text a DbbView shows, and back.
 */
public interface DbbDataType
{
    /** @return the width of the shown text, in characters */
    int getDataTypeLength();

    /** @return the class of the shown value */
    Class getDataType();

    /** @return the class of the database value */
    Class getDatabaseType();

    String fromDatabaseData(Object dbObj);

    Object toDatabaseData(String text);
}
