package org.renvivel.ohs.dfs;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of the objects the observation tools edit: a name, an id and the listeners told of changes.
 */
public abstract class BusinessObject
{
    private String name_ = "";
    private long id_;
    private PropertyChangeSupport changes_ = new PropertyChangeSupport(this);

    public String getName()
    {
        return name_;
    }

    public void setName(String name)
    {
        name_ = name;
    }

    public long getId()
    {
        return id_;
    }

    public void setId(long id)
    {
        id_ = id;
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changes_.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changes_.removePropertyChangeListener(l);
    }

    /**
     * Tells the listeners that the object changed, with no property name and null values.
     */
    public void firePropertyChangeEvent()
    {
        changes_.firePropertyChange(new PropertyChangeEvent(this, null, null, null));
    }

    public void firePropertyChangeEvent(PropertyChangeEvent e)
    {
        changes_.firePropertyChange(e);
    }

    public abstract Object accept(BusinessVisitor v, Object o);
}
