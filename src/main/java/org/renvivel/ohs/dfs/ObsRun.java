package org.renvivel.ohs.dfs;

/**
 * An observing run of a programme, on one telescope and instrument. The status is "+" above and
 * "-" below the cut-off; scheduled is "S" once the run is scheduled.
 */
public class ObsRun extends StorableObject
{
    private String status_;
    private String scheduled_;

    public String getStatus()
    {
        return status_;
    }

    public void setStatus(String status)
    {
        status_ = status;
    }

    public String getScheduled()
    {
        return scheduled_;
    }

    public void setScheduled(String scheduled)
    {
        scheduled_ = scheduled;
    }
}
