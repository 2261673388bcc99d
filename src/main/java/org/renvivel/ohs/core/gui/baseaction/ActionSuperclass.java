package org.renvivel.ohs.core.gui.baseaction;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * Base of the menu actions: a named Swing action whose work is done by actionPerformedImpl.
 */
public abstract class ActionSuperclass extends AbstractAction
{
    public ActionSuperclass(JFrame parentFrame, String name)
    {
        super(name);
    }

    public void actionPerformed(ActionEvent e)
    {
        actionPerformedImpl(e);
    }

    public abstract void actionPerformedImpl(ActionEvent e);

    public String getName()
    {
        return (String)getValue(NAME);
    }
}
