package org.renvivel.ohs.phrs.actions;

import javax.swing.JFrame;

import org.renvivel.ohs.core.dbb.client.DbbView;
import org.renvivel.ohs.dfs.ObsRun;

/**
 *  Sets the status of selected runs to below the cut-off ("-").
 */

public class SetCutOffBelowAction extends ModPropertyRunAction {

  /**
   **                for concurrent version control systems: id string
   */
  static private final String rcsid =
    "$Id: SetCutOffBelowAction.java,v 1.17 2004/05/04 14:31:29 jdoe Exp $";


  /**
   *  new instance
   */
  public SetCutOffBelowAction(JFrame parentFrame, DbbView view,
                              String name, String propertyName)
  {
    super(parentFrame, view, name, propertyName);
    confirmMsg_ = "Confirm setting of selected runs below the cut-off?";
  }


  /**
   *  Sets run value
   */
  protected void changeValue(ObsRun run)
  {
       // "-" marks the run as below the cut-off. Only the status value changes; the confirmation
       // text is set in the constructor.
       run.setStatus("-");
  }

}
