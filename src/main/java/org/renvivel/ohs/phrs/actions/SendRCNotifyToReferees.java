package org.renvivel.ohs.phrs.actions;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.renvivel.ohs.core.dbb.client.DbbView;
import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.dbase.phase1.Phase1SelectStmt;
import org.renvivel.ohs.dfs.Cycle;
import org.renvivel.ohs.dfs.EsoUser;
import org.renvivel.ohs.persistence.DBdataHelper;

/**
 *  Sends report card notification letters to referees.
 *
 */
public class SendRCNotifyToReferees extends SendLetterToUsers
{

//-----------------------------------   constructors    ----------------------------------------------

    /**
     *  Constructor.
     *
     *  @param cycle        cycle
     *  @param parentFrame  parent frame for dialogs
     *  @param view         dbb view
     *  @param actionName   the action's name
     *  @param mailTemplate the setting that names the letter's template file
     */
    public SendRCNotifyToReferees(Cycle cycle, JFrame parentFrame, DbbView view,
                                  String actionName, String mailTemplate)
    {
        super(cycle, parentFrame, view, actionName, mailTemplate);
    }

//-----------------------------------   protected methods    ----------------------------------------------

    /**
     *  Assigns report card role to user.
     */
    protected void execOperationOnUser(EsoUser user)
    {
        try
        {
            // Grants the report card permission flag to this user's table id by inserting a row in
            // the database.
            DBdataHelper.getInstance().execUpdate(Phase1SelectStmt.insertReportCardPermissionFlag(
                                                        user.getTableId()));
        }
        catch(ObjectIOException ioe)
        {
            // A database failure is shown in a dialog and logged but not rethrown, so this method
            // returns normally in either case.
            JOptionPane.showMessageDialog(view_, "Error cannot assign report card role" +ioe.getMessage());
            stdlog_.error("", ioe);
        }
    }
}
