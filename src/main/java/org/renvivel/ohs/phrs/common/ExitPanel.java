package org.renvivel.ohs.phrs.common;

import javax.swing.JOptionPane;

/** helper class to print an exit message
**/
public class ExitPanel {

  private static final String defaultMsg = "Do you really want to quit?";

  /**
   * The message is static and shared, and each call to exitAction overwrites it.
   */
  private static String msg_;

  /**
  * brings up a message panel asking for exit confirmation
  * and exits with the given status if confirmed.
  */
  public static void exitAction(String message, int exitStatus){
      if( message!=null){
          msg_ = message;
      }else{
          msg_ = defaultMsg;
      }
      exitWidget(exitStatus);
  }

  /** exits from the application with the
     default message
  */
  public static void exitAction(){
     msg_ = defaultMsg;
     // OK_OPTION is 0, so a confirmed exit uses status 0.
     exitWidget(JOptionPane.OK_OPTION);
  }

  /**
     shows the confirmation dialog and exits on a positive answer.
  */
  private static void exitWidget(int exitStatus){
      int exitInd = JOptionPane.showConfirmDialog( null, msg_, "Exit",
                                                   JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.QUESTION_MESSAGE);

      switch (exitInd) {

          // YES_OPTION and OK_OPTION are both 0, so Yes exits. No, or closing the dialog, returns
          // normally.
          case JOptionPane.OK_OPTION: System.exit(exitStatus);

          default: break;
      }
  }
}
