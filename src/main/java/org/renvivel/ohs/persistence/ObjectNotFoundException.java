package org.renvivel.ohs.persistence;

/**
 * The database holds no object for the id asked.
 */
public class ObjectNotFoundException extends Exception
{
    public ObjectNotFoundException(String message)
    {
        super(message);
    }
}
