package org.renvivel.ohs.dfs;

/**
 * A user's affiliation for one cycle, with the flag that tells whether the user has accessed the
 * letter sent for it (1) or not (0).
 */
public class Affiliation extends StorableObject
{
    private long userId_;
    private int cycleId_;
    private int accessedLetter_;

    public Affiliation(long userId, int cycleId, int accessedLetter)
    {
        userId_ = userId;
        cycleId_ = cycleId;
        accessedLetter_ = accessedLetter;
    }

    public long getUserId()
    {
        return userId_;
    }

    public int getCycleId()
    {
        return cycleId_;
    }

    public int getAccessedLetter()
    {
        return accessedLetter_;
    }

    public void setAccessedLetter(int accessedLetter)
    {
        accessedLetter_ = accessedLetter;
    }
}
