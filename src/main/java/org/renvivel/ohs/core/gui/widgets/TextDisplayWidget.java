package org.renvivel.ohs.core.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.renvivel.ohs.core.utilities.FileIOUtils;
import org.renvivel.ohs.phrs.viewpro.ViewPro;

/**
 * A window that shows a text, in a fixed-width font.
 */
public class TextDisplayWidget extends JFrame
{
    private final JTextArea text_ = new JTextArea();
    private String currentPath_ = null;

    /**
     * @param saveable true for a Save button that writes the text to a file
     * @param editable true to let the user edit the text
     * @param closeable true for a Close button
     */
    public TextDisplayWidget(String title, boolean saveable, boolean editable, boolean closeable)
    {
        super(title);
        text_.setEditable(editable);
        text_.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        getContentPane().add(new JScrollPane(text_));
        JPanel buttons = new JPanel();
        if (saveable)
        {
            buttons.add(new JButton(new AbstractAction("Save")
            {
                public void actionPerformed(ActionEvent e)
                {
                    save();
                }
            }));
        }
        if (closeable)
        {
            buttons.add(new JButton(new AbstractAction("Close")
            {
                public void actionPerformed(ActionEvent e)
                {
                    dispose();
                }
            }));
        }
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public void setTextArea(String text)
    {
        text_.setText(text);
        text_.setCaretPosition(0);
    }

    /** Saving starts in the folder last used (ViewPro's current directory). */
    public void setCurrentPathAsLast()
    {
        currentPath_ = ViewPro.getCurrentDirectory();
    }

    private void save()
    {
        JFileChooser fc = new JFileChooser(currentPath_);
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        File file = fc.getSelectedFile();
        try
        {
            FileIOUtils.stringToFile(text_.getText(), file);
            ViewPro.setCurrentDirectory(file.getParent());
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(this, "Cannot save " + file + ": " + e.getMessage());
        }
    }
}
