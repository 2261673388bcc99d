package org.renvivel.ohs.dfs;

import java.io.Serializable;

/**
 * An object kept in the database, known by its unique id (see persistence.Config).
 */
public class StorableObject implements Serializable
{
    private long id_;

    public long getId()
    {
        return id_;
    }

    public void setId(long id)
    {
        id_ = id;
    }
}
