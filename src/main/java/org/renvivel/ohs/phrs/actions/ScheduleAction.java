/*
 * Marks the selected runs as scheduled. It gives ModPropertyRunAction a confirmation message and a
 * changeValue hook that sets each run's scheduled flag to "S".
 */
package org.renvivel.ohs.phrs.actions;

import javax.swing.JFrame;

import org.renvivel.ohs.core.dbb.client.DbbView;
import org.renvivel.ohs.dfs.ObsRun;

public class ScheduleAction extends ModPropertyRunAction {


    private static final String rcsid ="$Id: ScheduleAction.java,v 1.11 2004/05/04 14:31:29 devuser2 Exp $";   

    public ScheduleAction(JFrame jf , DbbView view, String name, String propertyName) {
      super(jf, view,  name, propertyName);
      confirmMsg_ = "Confirm setting of selected runs as scheduled?";
        
    }
    
    protected void changeValue(ObsRun or) {
        or.setScheduled("S");
        
    }
    
                  
}
