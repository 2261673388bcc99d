package org.renvivel.ohs.phrs.common;

import java.io.File;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.renvivel.ohs.apps.OHSApplication;
import org.renvivel.ohs.core.gui.widgets.LoginDialog;
import org.renvivel.ohs.core.utilities.Encrypt;
import org.renvivel.ohs.core.utilities.FileIOUtils;
import org.renvivel.ohs.core.utilities.OHSConfig;
import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.core.utilities.TextUtils;
import org.renvivel.ohs.dbase.phase1.Phase1SelectStmt;
import org.renvivel.ohs.persistence.Config;
import org.renvivel.ohs.persistence.DBdataHelper;

/**
   programmer support to verify login info followed by role check.
   Allows to read login info from a file as well.
*/
public class LoginVerify{

    /**
     * The default file is phrs.login in the user's configuration directory.
     */
    private static final File DEF_LOGIN_FILE =
    new File( OHSApplication.getOhsUserConfigDirPath()+File.separator+"phrs.login");


    /* define constants*/
    public static final int LOGIN_CANCEL = -1;
    /**
     * The results are CANCEL -1, ERROR 0 and OK 1.
     */
    public static final int LOGIN_OK = 1;

    private static Logger stdlog_ = Logger.getLogger(LoginVerify.class );

    private String[] roles_ = {};

    public static final int LOGIN_ERROR = 0;

    private String message_ = null;

    private JFrame frame_ = null;

    /**
     * This field is static, so every constructor call replaces the file used by all instances and
     * by the static getters.
     */
    private static File loginFile_ = null;


    /** constructor using the default login file.
     */
    public LoginVerify( String message, JFrame frame ){
        this(  message,  frame, DEF_LOGIN_FILE);
    }


    public LoginVerify( String message, JFrame frame, File loginFile ){
        message_ = message;
        frame_ = frame;
        loginFile_ = loginFile;
    }


    /** authenticate from file if file is specified
    */
    public int authenticateFromFile( ){
        // A missing file returns LOGIN_ERROR, which stdLoginCheck treats the same as no file.
        int hasFileBeenAuthenticated = LOGIN_ERROR;


        File loginFile = loginFile_;

        if (loginFile.exists() ){
            OHSConfig cfg = new OHSConfig();
            int userId =-1;
            try{
                cfg.addParamfile( loginFile.getAbsolutePath());
            }catch( Exception e ){
                stdlog_.error( " error opening login file: "+loginFile.getAbsolutePath());
                return LOGIN_ERROR;
            }

            // Both values are decrypted from the file. A login that is not numeric throws
            // NumberFormatException, which is not caught here.
            userId = Integer.parseInt(Encrypt.deCrypt( cfg.getValue( "phrs.login")));
            String password = Encrypt.deCrypt(cfg.getValue( "phrs.password"));
            try{
                if ( !authenticateUser(userId,password) ){
                    JOptionPane.showMessageDialog(
                    null,
                    "Username stored in file "
                    +loginFile.getAbsolutePath()
                    +"is invalid",
                    "Login Error",
                    JOptionPane.WARNING_MESSAGE);
                    hasFileBeenAuthenticated =LOGIN_ERROR;
                }
                else{
                    hasFileBeenAuthenticated =LOGIN_OK;
                }
            }catch( ObjectIOException e ){
                JOptionPane.showMessageDialog(
                                              null,
                                              "Connection error:"+e.getMessage(),
                                              "Login Error",
                                              JOptionPane.INFORMATION_MESSAGE);
                // A connection failure returns LOGIN_CANCEL, which makes stdLoginCheck exit the
                // program.
                hasFileBeenAuthenticated =LOGIN_CANCEL;
            }
        }
        return hasFileBeenAuthenticated;
    }



  /**
     dialog to get password and username
  */

  public int showLoginDialog(){
      int username = -1;
    // create check box for file confirm
      JCheckBox checkBox = new JCheckBox( "Store login and password in file" );

    // create login dialog

      LoginDialog dialog = new LoginDialog( frame_, message_,
                                            "Login", checkBox );
      String password;

      Config.getCfg();
      boolean userInvalid = true;
      int hasDialogBeenOk = LOGIN_ERROR;

      // Repeats until the credentials are accepted or the dialog is cancelled.
      while (userInvalid == true) {
          dialog.show();
          if( dialog.getUserChoice() == JOptionPane.OK_OPTION ){
              username = dialog.getUserName();
              // A username of -1 shows the dialog again without disposing it.
              if ( username == -1 ){
                  JOptionPane.showMessageDialog(null,
                           "Username invalid",
	                       "Login Error",
                                                JOptionPane.WARNING_MESSAGE);
                  continue;
              }

              password = dialog.getPassword();
              dialog.dispose();
              boolean isUserRoleMatching = false;
              try{
                  isUserRoleMatching = authenticateUser( username, password );
              }catch( ObjectIOException e ){
                   JOptionPane.showMessageDialog(
                   null,
                   "Connection error:"+e.getMessage(),
                   "Login Error",
                   JOptionPane.INFORMATION_MESSAGE);
                   return LOGIN_CANCEL;
              }
              if ( isUserRoleMatching == true ){
                  // Credentials are stored only after they have been accepted by the database.
                  saveLoginInfo( checkBox,username,password );
                  hasDialogBeenOk =LOGIN_OK;
                  userInvalid = false;
              }
              else{
                  JOptionPane.showMessageDialog(
                  null,
                  "Invalid username or password",
                  "Login Error",
                  JOptionPane.INFORMATION_MESSAGE);
                  hasDialogBeenOk =LOGIN_ERROR;
                  continue;
              }
          }
          else{
              // Any other choice counts as a cancel.
              userInvalid = false;
              hasDialogBeenOk =LOGIN_CANCEL;
          }
      }
      return hasDialogBeenOk;
  }


  private void saveLoginInfo( JCheckBox checkBox, int username, String password ){
      // When the box is unchecked, an existing login file is left in place.
      if( checkBox.isSelected() == true ){
	        // save login and password in file
              loginFile_.delete();

              StringBuffer file = new StringBuffer();
              // The file holds one key per line, followed by a space and the quoted encrypted
              // value. These are the keys that authenticateFromFile reads back.
              file.append(
                          "phrs.login"
                          + " "
                          + "\"" +Encrypt.encrypt( String.valueOf(username) )
                          + "\"" +"\n" );

              file.append( "phrs.password"
                           + " "
                           + "\"" + Encrypt.encrypt(password) + "\"" );

              try {
                  FileIOUtils.stringToFile( file.toString(), loginFile_ );
              }
              catch ( IOException e) {
                  // A failed write is only logged, and the login still counts as accepted.
                  stdlog_.error( "Cannot save login and password "+e.getMessage());
                  e.printStackTrace();
              }
      }
  }

  /**
     resetLoginFile removes the login file from the disk.
  */
  public static void resetLoginFile( ){
      // loginFile_ is null until a LoginVerify is constructed or setLoginFile is called.
      getLoginFile().delete();
  }

  /**
     getLoginFile retrieves a File object containing userid
     and password.
  */
  public static File getLoginFile( ) {
      return loginFile_;
  }

  /**
     setLoginFile sets a File object containing userid
     and password.
  */
  public static void setLoginFile( File loginFile ) {
      loginFile_ = loginFile;
  }


    /**
     * get user role
     * @param username user number
     * @return role as string array, empty on failure
     */
    private String[] getUserRoles( int username, String password){
        // Stays empty if the role query fails.
        String[] rolesArray =  { };

       // if logging is activated, login and password become known.
       boolean showLoginAndPassword = OHSConfig.getInstance().getBoolean("phrs.show.loginAndPassword");
       // Query logging is suspended so the credentials in the statement are not logged. The
       // finally block turns it back on even when the query throws.
       if (!showLoginAndPassword) DBdataHelper.getInstance().disableLog();
       try {
           rolesArray = DBdataHelper.getInstance().readStringArray( Phase1SelectStmt.getUserRole( username, password ) );
       } catch (ObjectIOException e) {
           stdlog_.error("", e);
           e.printStackTrace();
       } finally {
           if (!showLoginAndPassword) DBdataHelper.getInstance().enableLog();
       }
        return rolesArray;

    }

    /**
     * verify if username and password are in contact with db.
     * @param username user id
     * @param password <code>String</code> password for the database
     */
    private boolean authenticateUser( int username, String password ) throws ObjectIOException{
        int countUser = 0;
        boolean authenticated = false;

        // if logging is activated, login and password become known.
        boolean showLoginAndPassword = OHSConfig.getInstance().getBoolean("phrs.show.loginAndPassword");

        // This call is outside the try, so its ObjectIOException reaches the caller as a
        // connection error. A failure of the count query below is only logged and counts as not
        // authenticated.
        DBdataHelper.getInstance().testConnection( );

        try {

            if (!showLoginAndPassword) {
                DBdataHelper.getInstance().disableLog();
            }
            countUser = DBdataHelper.getInstance().readIntValue( Phase1SelectStmt.getCountUser( username, password ) );
        }
        catch (ObjectIOException e) {
            stdlog_.error("", e);
        }
        finally {
            if (!showLoginAndPassword) {
                DBdataHelper.getInstance().enableLog();
            }
        }
        // Roles are reloaded only on success. Otherwise roles_ keeps its previous value.
        if (countUser > 0) {
            setRoles( getUserRoles( username, password ) );
            authenticated = true;
        }
        return authenticated;
    }

    private void setRoles(String[] roles){
        roles_ = roles;
    }

    public String[] getRoles( ){
        return roles_;
    }


   /**
      Queries the role list and returns true
      if the argument value is found in the role list
   */
   public  boolean isUserInRole(String roleValue) {
      boolean found = false;
      // Null entries are skipped, and an empty role list matches nothing.
      for( int k = 0; k<roles_.length; k++){
          if (roles_[k]!=null){
              if (roles_[k].equals(roleValue) ) {
                  found = true;
                  break;
              }
          }
      }
      return found;
  }

  /** using this method allows the  class to act as
      helper for different applications sharing
      the login handling chunk and the authorization
      logic
      @param roles contains name of roles to control
      @return a LoginVerify object, that can respond to further
      request as to the presences of a specific role.
  */
  public static LoginVerify stdLoginCheck( String message, JFrame frame,
                                           String[] roles ){

      LoginVerify loginVerifyObj = new LoginVerify( message, frame );

      final int noFile = LOGIN_ERROR;
      final int fileCancelled = LOGIN_CANCEL;
      final int fileOK = LOGIN_OK;
      final int dialogCancelled = LOGIN_CANCEL;
      final int dialogOK = LOGIN_OK;

      boolean authorised = false;
      int fileResult = loginVerifyObj.authenticateFromFile( );
      // No file and rejected file credentials both give 0, so both lead to the dialog.
      if( noFile==fileResult){ // false
          authorised = false;
      }
      else if ( fileOK == fileResult){ // true || false
          // Valid stored credentials without a required role also fall through to the dialog.
          authorised = loginVerifyObj.checkAuthorisation( roles );
      }
      else if ( dialogCancelled == fileResult){ // force exit
          // A connection error while reading the file ends the program with status 0.
          System.exit(0);
      }

      // failure. use dialog as well
      while ( !authorised ) {
          int dialogResult = loginVerifyObj.showLoginDialog( );
          if( dialogCancelled == dialogResult ) {
              System.exit(0);
          }
          else if( dialogOK == dialogResult ) {
              authorised = loginVerifyObj.checkAuthorisation( roles );
          }
      }

      return loginVerifyObj;
  }

  private boolean checkAuthorisation( String[] roles) {
      boolean authorisedUser = authorisedUser( roles );
      if( !authorisedUser ) {
          JOptionPane.showMessageDialog(
                                        null,
                                        "Not enough privilegies for this user."
                                        +"\n User must have at least one of these roles:\n"
                                        + TextUtils.arrayToString( roles,", ",true ),
                                        "Login Error",
                                        JOptionPane.WARNING_MESSAGE);
      }
      return authorisedUser;
  }


  public boolean authorisedUser(String[] roles ){
      // authenticate the role
      boolean isUserRoleMatching = false;
      // A null or empty roles array never authorises anyone, so stdLoginCheck keeps asking until
      // the user cancels.
      if ( roles == null ) {
          return false;
      }
      for( int k = 0; k<roles.length; k++){
          if ( isUserInRole( roles[k] ) ) {
              isUserRoleMatching = true;
              break;
          }
      }
      return isUserRoleMatching;
  }
}
