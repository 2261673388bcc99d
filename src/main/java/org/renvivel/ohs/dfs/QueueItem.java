/*
 * Value object for one queue entry: an ob id, the id of the queue it was added to, a sequence
 * number, a type code and start and end times, with plain getters and setters.
 */
package org.renvivel.ohs.dfs;

public class QueueItem
{
    // These are virtual start and end times
    // that exist from a physical perspective
    private int startTime = 0;
    private int endTime = 0;
    private long obId;
    /**
     * Both -1 defaults remain only when the no-argument constructor is used.
     */
    private int sequence = -1;
    private long schId = -1;

    private String type_;

    public QueueItem(long oBId, long schId, int sequence,String type_)
    {
        super();
        obId = oBId;
        this.schId = schId;
        this.sequence = sequence;
        this.type_ = type_;
    }

    /**
     * Leaves type_ null, so give such an item a type with setType before Queue.getAllUniqueOBIds
     * reads it.
     */
    public QueueItem(long oBId, long schId, int sequence)
    {
        super();
        obId = oBId;
        this.schId = schId;
        this.sequence = sequence;
    }

    public QueueItem()
    {}

    public void setStartTime(int startTime)
    {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime)
    {
        this.endTime = endTime;
    }

    public int getStartTime()
    {
        return startTime;
    }

    public int getEndTime()
    {
        return endTime;
    }

    public long getObId()
    {
        return obId;
    }

    public void setObId(long obId)
    {
        this.obId = obId;
    }

    public long getSchId()
    {
        return schId;
    }

    public void setSchId(long schId)
    {
        this.schId = schId;
    }

    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    public int getSequence()
    {
        return sequence;
    }

    public String toString()
    {
        return ("OB ID " + obId);
    }

    public String getType()
    {
        return type_;
    }

    public void setType(String type_)
    {
        this.type_ = type_;
    }
}
