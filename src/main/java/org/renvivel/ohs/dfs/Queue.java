/*
 * Holds an ordered list of queue items, each keyed by an ob id, plus a telescope, start time,
 * duration and description, and tells listeners of changes through property change events.
 * Reordering, removal and append each build a new list in a Vector and pass it to setQueueList,
 * which replaces the array, sets the update flag and fires QI_LIST_SIZE then ITEMLIST. The scalar
 * setters only mark the queue as updated. setUpdate fires just when the flag flips, so after the
 * first change later edits stay silent until the flag is reset to false.
 */
package org.renvivel.ohs.dfs;

import java.beans.PropertyChangeEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class Queue extends BusinessObject
{

    /**
     * The NAME, QI_LIST_SIZE and ITEMLIST events below carry null old and new values, so listeners
     * must read the queue again to see what changed.
     */
    public static final String ITEMLIST = "itemlist";
    public static final String EXECUTION_SEQUENCE = "executionSequence";
    public static final String TELESCOPE = "telescope";
    public static final String DURATION = "duration";
    public static final String START_TIME = "startTime";
    public static final String DESCRIPTION = "description";
    public static final String NAME = "name";
    public static final String QI_LIST_SIZE = "QIListSize";
    public static long OFFSET = 99000L;
    public static long TIMEOFFSET = 16200L;

    private String description;

    private long startTime;
    private long duration;
    private String telescope;
    /**
     * Every query reads this array, and changes replace it whole rather than editing it in place;
     * it starts empty so the loops work before any list is set.
     */
    private QueueItem[] queueItems_ = new QueueItem[0];

    /**
     * Dirty flag: any change sets it, and only a caller passing false to setUpdate or
     * setUpdateAndFire clears it.
     */
    private boolean update = false;
    /**
     * Matches the item count after setQueueList; setQueueSequenceList leaves it unchanged.
     */
    private int size = 0;

    public Queue()
    {
        description = "";
        telescope = "UT1";
        // The default start is 18:00:00 local time today, kept as whole seconds since the epoch;
        // dividing by 1000 drops the milliseconds the calendar keeps from the current time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 18, 0, 0);
        startTime = (cal.getTime().getTime() / 1000);
        duration = (24 * 60 * 60); // in seconds 
    }

    // general setables
    public void setName(String name)
    {
        // The names are compared before super.setName so the event fires only on a real change;
        // update is set directly, so setUpdate fires no extra generic event.
        boolean nameChange = (!(getName().equals(name)));
        super.setName(name);
        if (nameChange)
        {
            PropertyChangeEvent changeEvent = new PropertyChangeEvent(this, NAME, null, null);
            update = true;
            firePropertyChangeEvent(changeEvent);
        }
    }

    public int getSize()
    {
        return size;
    }

    public void setSize(int s)
    {
        size = s;
        // Fires on every call, even when the size is unchanged.
        firePropertyChangeEvent(new PropertyChangeEvent(this, QI_LIST_SIZE, null, null));
    }

    public void setDescription(String description)
    {
        if (!this.description.equals(description))
        {
            this.description = description;
            setUpdate(true);
        }
    }

    public String getDescription()
    {
        return description;
    }

    public void setStartTime(long startTime)
    {
        boolean timeChange = (this.startTime != startTime);
        this.startTime = startTime;
        if (timeChange)
        {
            // setUpdate(true) fires only if the flag was false, so a second edit before a reset
            // sends no event.
            setUpdate(true);
        }
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setDuration(long duration)
    {
        boolean dur = (this.duration != duration);
        this.duration = duration;
        if (dur)
        {
            setUpdate(true);
        }
    }

    public long getDuration()
    {
        return duration;
    }

    public void setTelescope(String telescope)
    {
        boolean tel = (!this.telescope.equals(telescope));
        this.telescope = telescope;
        if (tel)
        {
            setUpdate(true);
        }
    }

    public String getTelescope()
    {
        return telescope;
    }

    public static String getSuffix()
    {
        return "queue";
    }

    /**
     * Hands this queue to the visitor's visit overload for queues and returns whatever it returns.
     */
    public Object accept(BusinessVisitor v, Object o)
    {
        return v.visit(this, o);
    }

    public boolean isUpdate()
    {
        return update;
    }

    public void setUpdate(boolean found)
    {
        setUpdate(found, null);
    }

    /**
     * Unlike setUpdate, this always fires a generic event, even when the flag already held this
     * value.
     */
    public void setUpdateAndFire(boolean found)
    {
        update = found;
        firePropertyChangeEvent();
    }

    public void setUpdate(boolean found, PropertyChangeEvent e)
    {
        // Fires only on a transition; e, when given, is sent instead of the generic event.
        boolean changedUp = (update != found);
        if (changedUp)
        {
            update = found;
            if (e == null)
            {
                firePropertyChangeEvent();
            }
            else
            {
                firePropertyChangeEvent(e);
            }
        }
    }

    // Queue specific operations

    public long[] getAllOBIds()
    {
        // Boxes each id into a Vector and then unboxes them into an array: one id per item, in
        // queue order, with duplicates kept.
        Vector tmp = new Vector();

        for (int i = 0; i < queueItems_.length; i++)
        {
            tmp.addElement(new Long(queueItems_[i].getObId()));
        }
        long[] retValue = new long[tmp.size()];
        for (int i = 0; i < tmp.size(); i++)
        {
            retValue[i] = ((Long)tmp.elementAt(i)).longValue();
        }
        return retValue;
    }

    public long[] getAllUniqueOBIds()
    {
        Vector tmp = new Vector();

        for (int i = 0; i < queueItems_.length; i++)
        {
            // Both branches add the id, so the result holds one entry per item in queue order
            // whatever its type; getType must not return null here.
            if (queueItems_[i].getType().equals("O"))
            {
                tmp.addElement(new Long(queueItems_[i].getObId()));
            }
            else
            {
                tmp.addElement(new Long(queueItems_[i].getObId()));
            }
        }
        long[] retValue = new long[tmp.size()];
        for (int i = 0; i < tmp.size(); i++)
        {
            retValue[i] = ((Long)tmp.elementAt(i)).longValue();
        }
        return retValue;
    }

    /**
     * Gathers the selected items, in oblist order, at the position of the earliest of them and
     * keeps the other items in their order. Example: queue A,B,C,D,E with oblist D,B; B sits at
     * index 1, tmp is A,C,E, and inserting B then D at index 1 gives A,D,B,C,E.
     */
    public void sortQueueItems(long[] oblist)
    {
        Vector tmp = new Vector();
        boolean found = false;
        // the index of the first selected item in the queue; the queue's end when none is in it.
        int firstSortedItem = queueItems_.length;
        // Reads oblist[0], so an empty oblist throws ArrayIndexOutOfBoundsException before the
        // queue changes.
        long firstSortedQueueItem = oblist[0];
        // do a first loop to collect the items that are not in the selected list
        for (int i = 0; i < queueItems_.length; i++)
        {
            found = false;
            for (int j = 0; j < oblist.length; j++)
            {
                if (queueItems_[i].getObId() == oblist[j])
                {
                    found = true;
                    // Indices rise, so only the first match passes this test and firstSortedItem
                    // ends at the smallest selected index.
                    if (i <= firstSortedItem)
                    {
                        firstSortedItem = i;
                    }
                }
            }
            if (found == false)
            {
                tmp.addElement(queueItems_[i]);
            }
        }
        // since the queue items has not yet been updated.
        // does a reverse sort and inserts
        for (int i = (oblist.length - 1); i >= 0; i--)
        {
            // No selected item comes before firstSortedItem, so the same index is right in tmp,
            // and inserting in reverse at one index leaves oblist order. The lookup returns the
            // first item with an id, so duplicates of a selected id collapse into one entry, and
            // an id not in the queue inserts null.
            tmp.insertElementAt(getQueueItemFromObId(oblist[i]), firstSortedItem);
        }
        // bubble item upwards.
        QueueItem[] tmparray = new QueueItem[tmp.size()];
        tmp.copyInto(tmparray);
        setQueueList(tmparray);
    }

    /**
     * Places the selected items, in oblist order, just before the item whose id is obSwap2.
     * Example: A,B,C,D with oblist C and obSwap2 B; tmp is A,B,D, B was at index 1, so C goes
     * there, giving A,C,B,D.
     */
    public void moveUpQueueItems(long[] oblist, long obSwap2)
    {
        Vector tmp = new Vector();
        boolean found = false;
        int firstSortedItem = -1;
        long swapBeforeobID = obSwap2;
        // do a first loop to find items that are not in selected list
        for (int i = 0; i < queueItems_.length; i++)
        {
            found = false;
            for (int j = 0; j < oblist.length; j++)
            {
                if (queueItems_[i].getObId() == oblist[j])
                {
                    found = true;
                }
            }
            if (found == false)
            {
                tmp.addElement(queueItems_[i]);
            }
            if (swapBeforeobID == queueItems_[i].getObId())
            {
                // The index comes from the original queue but is used in tmp, so it lands before
                // obSwap2 only when no selected item precedes it; if obSwap2 is absent it stays -1
                // and the insert throws ArrayIndexOutOfBoundsException.
                firstSortedItem = i;
            }
        }
        // does a reverse sort and inserts
        for (int i = (oblist.length - 1); i >= 0; i--)
        {
            tmp.insertElementAt(getQueueItemFromObId(oblist[i]), firstSortedItem);
        }
        // bubble item upwards.
        QueueItem[] tmparray = new QueueItem[tmp.size()];
        tmp.copyInto(tmparray);
        setQueueList(tmparray);
    }

    /**
     * Places the selected items, in oblist order, just after the item whose id is obSwapped.
     */
    public void moveDownQueueItems(long[] oblist, long obSwapped)
    {
        Vector tmp = new Vector();
        boolean found = false;
        int firstSortedItem = -1;
        long swapAfterobId = obSwapped;
        // do a first loop to find items that are not in selected list
        for (int i = 0; i < queueItems_.length; i++)
        {
            found = false;
            for (int j = 0; j < oblist.length; j++)
            {
                if (queueItems_[i].getObId() == oblist[j])
                {
                    found = true;
                }
            }
            if (found == false)
            {
                tmp.addElement(queueItems_[i]);
            }
            if (swapAfterobId == queueItems_[i].getObId())
            {
                firstSortedItem = i;
            }
        }
        // does a normal sort and inserts shift by 1 down.
        for (int i = 0; i < oblist.length; i++)
        {
            // With all selected items before obSwapped, removing them moves it to firstSortedItem
            // - oblist.length in tmp; +1 puts the first item after it and +i keeps the rest in
            // order. Example: A,B,C,D,E with oblist B,C and obSwapped D at 3; tmp is A,D,E, and
            // inserts at 2 and 3 give A,D,B,C,E.
            tmp.insertElementAt(getQueueItemFromObId(oblist[i]), ((firstSortedItem - oblist.length) + i + 1));
        }
        // bubble item downwards.
        QueueItem[] tmparray = new QueueItem[tmp.size()];
        tmp.copyInto(tmparray);
        setQueueList(tmparray);
    }

    /**
     * Linear scan where the first match wins; returns null when no item has the id.
     */
    public QueueItem getQueueItemFromObId(long theObId)
    {
        for (int i = 0; i < queueItems_.length; i++)
        {
            if (theObId == queueItems_[i].getObId())
            {
                return queueItems_[i];
            }
        }
        return null;
    }

    public void setQueueList(QueueItem[] queueList)
    {
        // Stores the caller's array itself, so later writes to that array show through the queue.
        queueItems_ = queueList;

        // Sets the flag directly, so no generic event fires; listeners get QI_LIST_SIZE from
        // setSize and then ITEMLIST.
        update = true;
        if (queueItems_ != null)
        {
            setSize(queueItems_.length);
        }
        else
        {
            setSize(0);
        }
        firePropertyChangeEvent(new PropertyChangeEvent(this, ITEMLIST, null, null));
    }

    public QueueItem[] getQueueList()
    {
        return queueItems_;
    }

    public void setQueueSequenceList(QueueItem[] sequence)
    {
        // Swaps the array with no event, no update flag and no size change.
        queueItems_ = sequence;
    }

    public boolean inQueueItems(long ObId)
    {
        for (int i = 0; i < queueItems_.length; i++)
        {
            if (queueItems_[i].getObId() == ObId)
            {
                return true;
            }
        }
        return false;
    }

    public void removeQueueItems(long[] oblist)
    {
        Vector tmp = new Vector();
        boolean found = false;
        // Keeps, in order, every item whose id is not in oblist; ids not in the queue are ignored,
        // and every item sharing a removed id goes.
        for (int i = 0; i < queueItems_.length; i++)
        {
            found = false;
            for (int j = 0; j < oblist.length; j++)
            {
                if (queueItems_[i].getObId() == oblist[j])
                {
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                tmp.addElement(queueItems_[i]);
            }
        }
        QueueItem[] tmparray = new QueueItem[tmp.size()];
        tmp.copyInto(tmparray);
        setQueueList(tmparray);
    }

    /**
     * Returns a new array: queueIt followed by one new item for each oblist id not already in
     * queueIt, with schId from getId() and type type[i], so type needs at least oblist.length
     * entries. queueIt is left unchanged, and an id repeated within oblist is added each time.
     */
    public QueueItem[] appendQueueItems(long[] oblist, QueueItem[] queueIt, String type[])
    {
        Vector tmp = new Vector();
        for (int j = 0; j < queueIt.length; j++)
        {
            tmp.addElement(queueIt[j]);
        }
        boolean found = false;
        int sequenceNo = 0;

        for (int i = 0; i < oblist.length; i++)
        {
            found = false;
            for (int j = 0; j < queueIt.length; j++)
            {
                System.out.println("!!!!!!!!!!!! Append Queue Items" + queueIt[j].getObId());
                if (queueIt[j].getObId() == oblist[i])
                {
                    found = true;
                    // sequenceNo grows by queueIt.length + 1 only for ids already present, and
                    // each new item takes its current value. Example: with three existing items
                    // and oblist x (present), y (new), y gets sequence 4; if no id is present,
                    // every new item gets 0.
                    sequenceNo += queueIt.length;
                    sequenceNo++;
                    break;
                }
            }
            if (!found)
            {
                tmp.addElement(new QueueItem(oblist[i], getId(), sequenceNo, type[i]));
            }
        }
        QueueItem[] tmparray = new QueueItem[tmp.size()];
        tmp.copyInto(tmparray);
        return tmparray;
    }

    public void appendQueueItems(long[] oblist, String[] type)
    {
        // Runs the array-returning overload on the current list and installs the result, which
        // fires its events.
        setQueueList(appendQueueItems(oblist, queueItems_, type));
    }

    public void postProecess()
    {}

    public QueueItem[] getQueueSequenceList()
    {
        // Returns the same array as getQueueList and getExecList.
        return queueItems_;
    }

    public QueueItem[] getExecList()
    {
        return queueItems_;
    }

    public void fireNameEvent()
    {
        // Fires a NAME event without changing the name or the update flag.
        firePropertyChangeEvent(new PropertyChangeEvent(this, NAME, null, null));
    }

    public String toString()
    {
        StringBuffer tmp = new StringBuffer();
        // Writes one line per item, each ending in a newline; an empty queue yields no lines.
        for (int i = 0; i < queueItems_.length; i++)
        {
            tmp.append(queueItems_[i].toString());
            tmp.append("\n");
        }
        return tmp.toString();
    }
}
