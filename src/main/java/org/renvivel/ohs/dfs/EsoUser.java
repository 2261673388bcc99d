/*
 * Holds a user's password, surname, country code and roles, and keeps the per-cycle affiliations
 * in a Vector in the order they were added. The table id is derived from the unique id through the
 * shared Config.
 */
package org.renvivel.ohs.dfs;

import java.util.Vector;

import org.renvivel.ohs.persistence.Config;

/**
 * A user of the system, with the roles and the per-cycle affiliations stored with it.
 */
public class EsoUser extends StorableObject
{
    private String password_;
    private String surname_;
    private String countryCode_;
    private String[] roles_ = {};
    /**
     * Starts empty, so a user with no affiliations gets an empty array from getAffiliations and
     * null from getAffiliation.
     */
    private Vector affiliations_ = new Vector();

    public long getTableId()
    {
        return Config.getCfg().uniqueToTableId(getId());
    }

    public String getPassword()
    {
        return password_;
    }

    public void setPassword(String password)
    {
        password_ = password;
    }

    public String getSurnameDL()
    {
        return surname_;
    }

    public void setSurnameDL(String surname)
    {
        surname_ = surname;
    }

    public String getCountryCode()
    {
        return countryCode_;
    }

    public void setCountryCode(String countryCode)
    {
        countryCode_ = countryCode;
    }

    public String[] getRoles()
    {
        // Returns the stored array itself, so a caller that changes its elements changes this
        // user's roles.
        return roles_;
    }

    public void setRoles(String... roles)
    {
        // Calling setRoles with no arguments stores an empty array.
        roles_ = roles;
    }

    /** @return the affiliation for the cycle, or null when there is none */
    public Affiliation getAffiliation(int cycleId)
    {
        // Linear search in insertion order. If two affiliations share a cycle id, the one added
        // first is returned.
        for (int i = 0; i < affiliations_.size(); i++)
        {
            Affiliation a = (Affiliation)affiliations_.elementAt(i);
            if (a.getCycleId() == cycleId)
            {
                return a;
            }
        }
        return null;
    }

    public Affiliation[] getAffiliations()
    {
        // Copies into a new array of exact size, so callers cannot add to or remove from the
        // stored list through it.
        return (Affiliation[])affiliations_.toArray(new Affiliation[affiliations_.size()]);
    }

    public void addAffiliation(Affiliation affiliation)
    {
        affiliations_.addElement(affiliation);
    }
}
