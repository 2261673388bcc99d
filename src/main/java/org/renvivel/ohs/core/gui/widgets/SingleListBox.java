/*
 * A modal dialog that lists the entries of the caller's DefaultListModel and lets one of them be
 * selected. The caller sets the title, the OK label and the listeners, then calls show, which
 * blocks until the dialog is hidden. The buttons only run the listeners added to them, so those
 * listeners must hide the dialog and can read the choice with getSelMainValue.
 */
package org.renvivel.ohs.core.gui.widgets;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A modal dialog to pick one value of a list; the caller's actions run on OK and Cancel.
 */
public class SingleListBox extends JDialog
{
    private final JLabel mainTitle_ = new JLabel();
    private final JList list_;
    private final JButton ok_ = new JButton("OK");
    private final JButton cancel_ = new JButton("Cancel");

    public SingleListBox(JFrame parent, DefaultListModel model)
    {
        // true makes the dialog modal, which is why show blocks.
        super(parent, true);
        list_ = new JList(model);
        list_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getContentPane().add(mainTitle_, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(list_));
        JPanel buttons = new JPanel();
        buttons.add(ok_);
        buttons.add(cancel_);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public void setMainTitle(String title)
    {
        mainTitle_.setText(title);
    }

    public void setOkLabel(String label)
    {
        ok_.setText(label);
    }

    public void setOkAction(ActionListener action)
    {
        // Listeners are added, not replaced, so each call adds another action to run on OK.
        ok_.addActionListener(action);
    }

    public void setCancelAction(ActionListener action)
    {
        cancel_.addActionListener(action);
    }

    /** @return the value picked, or null */
    public String getSelMainValue()
    {
        // The cast requires the model to hold Strings; null means nothing is selected.
        return (String)list_.getSelectedValue();
    }

    /** Shows the dialog and waits until it is hidden. */
    public void show()
    {
        // Packing first gives the dialog its size, so it can be centred on the parent.
        pack();
        setLocationRelativeTo(getParent());
        super.show();
    }
}
