package org.renvivel.ohs.dfs;

/**
 * An observing cycle: its id and its label such as P75.
 */
public class Cycle extends StorableObject
{
    private int cycleId_;
    private String label_;

    public int getCycleId()
    {
        return cycleId_;
    }

    public void setCycleId(int cycleId)
    {
        cycleId_ = cycleId;
    }

    public String getLabel()
    {
        return label_;
    }

    public void setLabel(String label)
    {
        label_ = label;
    }
}
