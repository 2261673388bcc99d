package org.renvivel.ohs.core.gui.widgets;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * A modal dialog that shows a message above the given components, with OK and Cancel.
 */
public class SimpleInputDialog
{
    private final JFrame parent_;
    private final String title_;
    private final JOptionPane pane_;
    private JDialog dialog_ = null;

    public SimpleInputDialog(JFrame parent, String title, String message, Icon icon, Component[] components)
    {
        Object[] content = new Object[components.length + 1];
        content[0] = message;
        System.arraycopy(components, 0, content, 1, components.length);
        parent_ = parent;
        title_ = title;
        pane_ = new JOptionPane(content, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION, icon);
    }

    /** Shows the dialog and waits until it is closed; it may be shown again. */
    public void show()
    {
        dialog_ = pane_.createDialog(parent_, title_);
        dialog_.setResizable(true);
        dialog_.setVisible(true);
        dialog_.dispose();
    }

    /** @return JOptionPane.OK_OPTION on OK, CANCEL_OPTION on Cancel, CLOSED_OPTION when closed */
    public int getUserChoice()
    {
        Object value = pane_.getValue();
        return (value instanceof Integer) ? ((Integer)value).intValue() : JOptionPane.CLOSED_OPTION;
    }

    public void dispose()
    {
        if (dialog_ != null)
        {
            dialog_.dispose();
        }
    }
}
