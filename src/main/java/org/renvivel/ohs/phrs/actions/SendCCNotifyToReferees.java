/*
 * Sends the letter through SendLetterToUsers and grants the comment card role on the way. The base
 * action calls execOperationOnUser for each recipient just before building that user's letter, and
 * this override inserts a comment card permission flag keyed by the user's table id.
 */
package org.renvivel.ohs.phrs.actions;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.renvivel.ohs.core.dbb.client.DbbView;
import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.dbase.phase1.Phase1SelectStmt;
import org.renvivel.ohs.dfs.Cycle;
import org.renvivel.ohs.dfs.EsoUser;
import org.renvivel.ohs.persistence.DBdataHelper;

/**  Sends the letter to the selected users and assigns the comment card role to each of them.
 *
 */
public class SendCCNotifyToReferees extends SendLetterToUsers {
    
    

    public SendCCNotifyToReferees (Cycle cycle, JFrame jf, DbbView view, String actionName, String mailTemplate) {
        
        super(cycle, jf, view, actionName, mailTemplate);
        
    }
    
    
    
    /**
     * A failed insert is shown and logged, but the exception is not rethrown. That user's letter
     * and the remaining users are still processed.
     */
    protected void execOperationOnUser(EsoUser user) { 
        
        try {

             DBdataHelper.getInstance().execUpdate(Phase1SelectStmt.insertCommentCardPermissionFlag(user.getTableId()));

        } catch (ObjectIOException e) {
            
             JOptionPane.showMessageDialog (view_, "Error cannot assign comment card role" + e.getMessage());
             stdlog_.error("", e);
        }       
        
    }
    
   
   
    
}
