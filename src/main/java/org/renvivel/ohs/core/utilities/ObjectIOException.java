package org.renvivel.ohs.core.utilities;

/**
 * A failure to read or write objects, from a file or the database.
 */
public class ObjectIOException extends Exception
{
    public ObjectIOException(String message)
    {
        super(message);
    }

    public ObjectIOException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
