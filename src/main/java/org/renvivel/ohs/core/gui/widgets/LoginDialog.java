package org.renvivel.ohs.core.gui.widgets;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for the user id number and the password, with a check box of the caller's below them.
 */
public class LoginDialog extends SimpleInputDialog
{
    private final JTextField user_;
    private final JPasswordField password_;

    public LoginDialog(JFrame parent, String message, String title, JCheckBox checkBox)
    {
        this(parent, message, title, checkBox, new JTextField(12), new JPasswordField(12));
    }

    private LoginDialog(JFrame parent, String message, String title, JCheckBox checkBox,
                        JTextField user, JPasswordField password)
    {
        super(parent, title, message, null, new Component[] {
            new JLabel("User id"), user, new JLabel("Password"), password, checkBox });
        user_ = user;
        password_ = password;
    }

    /** @return the user id typed, or -1 when it is not a number */
    public int getUserName()
    {
        try
        {
            return Integer.parseInt(user_.getText().trim());
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    public String getPassword()
    {
        return new String(password_.getPassword());
    }
}
