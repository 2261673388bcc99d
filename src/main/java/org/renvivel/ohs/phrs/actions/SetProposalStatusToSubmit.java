package org.renvivel.ohs.phrs.actions;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.renvivel.ohs.core.dbb.client.DbbView;
import org.renvivel.ohs.core.gui.baseaction.ActionSuperclass;
import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.dbase.phase1.WaspStmt;
import org.renvivel.ohs.persistence.DBdataHelper;
import org.renvivel.ohs.persistence.SqlStmt;

/**
 *  Sets the status of selected proposal to "submit".
 *  The proposal must have status = "process".
 *
 */
public class SetProposalStatusToSubmit extends ActionSuperclass
{

//////////////////////////////    attributes                /////////////////////////////////////////

    private JFrame    parentFrame_;
    protected DbbView view_;


////////////////////////////////    constants               /////////////////////////////////////////

    static private final String rcsid =
      "$Id: SetProposalStatusToSubmit.java,v 1.3 2005/02/11 10:31:49 rroe Exp $";
    static private Logger             stdlog_ = Logger.getLogger(SetProposalStatusToSubmit.class);

//-----------------------------------   constructors    ----------------------------------------------

    /**
     * Constructor
     *
     *  @param parentFrame the parent frame
     *  @param view        the view holding the proposals
     *  @param name        the action's name
     */
    public SetProposalStatusToSubmit(JFrame parentFrame, DbbView view, String name)
    {
        super(parentFrame, name);
        parentFrame_ = parentFrame;
        view_ = view;
    }

//-----------------------------------   actions    ----------------------------------------------

    /**
     *  Sets the status of the proposal in the selected row.
     */
    public void actionPerformedImpl(ActionEvent ae)
    {
        int row = getValidRow();
        // -1 means no usable selection; getValidRow has already told the user, so nothing else
        // happens.
        if(row == -1) return;

        // The current cursor is saved so the finally block can restore it on every path, including
        // the early return from the catch.
        Cursor cursor = parentFrame_.getCursor();
        parentFrame_.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));

        BigDecimal rowId = null;

        try
        {
            // The "Id" column is read as a BigDecimal. A failed cast, a null id or a database
            // error is caught below and only logged, and rowId may still be null in that message.
            rowId = (BigDecimal)view_.getValueAt(row, "Id");
            performAction(rowId.longValue());
        }
        catch(Exception ioe)
        {
            stdlog_.error("row " +rowId +" not retrieved", ioe);
            return;
        }
        finally
        {
            parentFrame_.setCursor(cursor);
        }
    }

//-----------------------------------   protected methods    ----------------------------------------------

    /**
     *  Sets the proposal status to submit (3) if it is in process status (4).
     */
    protected void performAction(long id) throws ObjectIOException
    {
    	  int status = -1;
        SqlStmt stmt = null;

        //check if proposal is in process mode
        try
        {
        	  stmt = WaspStmt.getProposalStatus(String.valueOf(id));
        	  status = DBdataHelper.getInstance().readIntValue(stmt);
        }
        catch(ObjectIOException ioe)
        {
        	stdlog_.error("", ioe);
        	JOptionPane.showMessageDialog(parentFrame_, "Error: nothing done. \nReason:Proposal status not read: " + ioe.getMessage() + " Id :" +id);
        	return;
        }
        
        // Only status 4 (process) may move to 3 (submit). Any other value leaves the proposal
        // untouched.
        if(status == 4)
        {
            // If the update throws, the success dialog is skipped and the exception is logged by
            // actionPerformedImpl.
            DBdataHelper.getInstance().execUpdate(WaspStmt.setProposalStatus(id, 3));
            JOptionPane.showMessageDialog(parentFrame_, "Proposal ready to be SUBMITTED. Id :" +id);
        }
        else
        	JOptionPane.showMessageDialog(parentFrame_, "Error: nothing done. \nReason:Proposal not in process status. Id :" +id);
    }

    /**
     *  Gets the selected row and checks
     *  that a row is selected.
     *
     *  @return -1 if something wrong
     */
    protected int getValidRow()
    {
        int row = view_.getSelectedRow();
        // A negative row means nothing is selected.
        if(row < 0 || row > view_.getRows())
        {
            JOptionPane.showMessageDialog(parentFrame_, "No rows selected");
            row = -1;
        }
        return row;
    }
    
}
