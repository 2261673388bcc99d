/*
 * Tests Queue through its public methods. The first test builds a queue, checks that an append
 * skips ids already present, then sorts, moves and removes items, asserting the id order after
 * each step. The second test records the property names of the events a listener receives.
 */
package org.renvivel.ohs.dfs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class QueueTest
{
    @Test
    void editsReorderTheQueue()
    {
        Queue q = new Queue();
        q.setId(7);
        q.appendQueueItems(new long[] {1, 2, 3, 4}, new String[] {"O", "O", "C", "O"});
        // Id 2 is already queued, so only 5 is added, as the next assertion shows.
        q.appendQueueItems(new long[] {2, 5}, new String[] {"O", "O"});
        assertArrayEquals(new long[] {1, 2, 3, 4, 5}, q.getAllOBIds());
        assertEquals(7, q.getQueueItemFromObId(5).getSchId());
        assertEquals("C", q.getQueueItemFromObId(3).getType());
        assertNull(q.getQueueItemFromObId(9));

        // From 1,2,3,4,5 the ids 4 and 2 end up next to each other, in the order given, where 2
        // stood.
        q.sortQueueItems(new long[] {4, 2});
        assertArrayEquals(new long[] {1, 4, 2, 3, 5}, q.getAllOBIds());
        q.moveUpQueueItems(new long[] {5}, 2);
        assertArrayEquals(new long[] {1, 4, 5, 2, 3}, q.getAllOBIds());
        q.moveDownQueueItems(new long[] {4, 5}, 2);
        assertArrayEquals(new long[] {1, 2, 4, 5, 3}, q.getAllOBIds());
        // Id 9 is not in the queue, and the call still succeeds.
        q.removeQueueItems(new long[] {1, 3, 9});
        assertArrayEquals(new long[] {2, 4, 5}, q.getAllUniqueOBIds());
        assertEquals("OB ID 2\nOB ID 4\nOB ID 5\n", q.toString());
        assertEquals(3, q.getSize());
    }

    @Test
    void listenersReceiveTheEventsFired()
    {
        Queue q = new Queue();
        List names = new ArrayList();
        java.beans.PropertyChangeListener l = e -> {
            assertSame(q, e.getSource());
            names.add(e.getPropertyName());
        };
        q.addPropertyChangeListener(l);
        q.setDescription("first");
        q.setDescription("second");
        q.setName("Q1");
        q.setName("Q1");
        q.appendQueueItems(new long[] {1}, new String[] {"O"});
        q.setUpdateAndFire(false);
        q.removePropertyChangeListener(l);
        q.setName("Q2");
        // The five expected events come from the calls above; the setName after the listener is
        // removed adds none.
        assertEquals(java.util.Arrays.asList(null, Queue.NAME, Queue.QI_LIST_SIZE, Queue.ITEMLIST, null), names);
    }
}
