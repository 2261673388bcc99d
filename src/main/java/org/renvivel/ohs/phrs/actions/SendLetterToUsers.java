/*
 * Mails a templated letter to each user selected in a database view. actionPerformedImpl builds a
 * MailManagement from the phrs.mailConfig settings, loads every selected user and parses their
 * email, and stops if any address is malformed. sendDataDialog then lets the operator edit CC,
 * BCC, subject and body; on OK the body is written back to the template file. For each user, the
 * execOperationOnUser hook runs and wildcards in the body are filled. The user's affiliation and
 * roles are then updated and stored before the mail is posted.
 */
package org.renvivel.ohs.phrs.actions;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.renvivel.ohs.apps.OHSApplication;
import org.renvivel.ohs.core.dbb.client.DbbView;
import org.renvivel.ohs.core.gui.baseaction.ActionSuperclass;
import org.renvivel.ohs.core.gui.widgets.SimpleInputDialog;
import org.renvivel.ohs.core.utilities.FileIOUtils;
import org.renvivel.ohs.core.utilities.OHSConfig;
import org.renvivel.ohs.core.utilities.javamail.MailManagement;
import org.renvivel.ohs.dbase.phase1.OpcDbaseMgr;
import org.renvivel.ohs.dbase.phase1.Phase1SelectStmt;
import org.renvivel.ohs.dfs.Affiliation;
import org.renvivel.ohs.dfs.Cycle;
import org.renvivel.ohs.dfs.EsoUser;
import org.renvivel.ohs.persistence.Config;
import org.renvivel.ohs.phrs.common.LettersContainer;

public class SendLetterToUsers extends ActionSuperclass {
    
    
    /**
     * Config key whose value is the template file name. getBody reads that file and saveBody
     * overwrites it.
     */
    private String templateKey_ = null;
    
    /**
     * Placeholders that are replaced in the body for each recipient.
     */
    private final static String PASSWORD_WILD_CARD = "%passwd%";
    
    private final static String LOGIN_WILD_CARD = "%login%";
    
    private final static String USER_WILD_CARD = "%user%";
    
    private Cycle cycle_;
    
    private JFrame parentComponent_;
    
    protected DbbView view_;
    
    /**
     * These fields are created once in the constructor and reused every time the dialog opens, so
     * text edited in one run is still there in the next.
     */
    JTextField ccEmail_= null;
    JTextField bccEmail_= null;
    JTextField subj_= null;
    JTextArea body_ = null;
    
    private static final String rcsid ="$Id: SendLetterToUsers.java,v 1.19 2005/02/11 10:31:49 devuser1 Exp $";
    
    protected static Logger stdlog_ = Logger.getLogger(SendLetterToUsers.class);
    
    /**
     * CC, BCC and subject start from config values and the body from the template file. If reading
     * the template fails, the error is logged and getBody yields null.
     */
    public SendLetterToUsers (Cycle cycle, JFrame jf, DbbView view, String actionName, String mailTemplate) {
        
        super(jf, actionName);
        
        setCycle(cycle);
        
        parentComponent_ = jf;
        
        templateKey_ = mailTemplate;
        
        ccEmail_ = new JTextField(OHSConfig.getInstance().getValue("phrs.mailConfig.mail.recipientCC"));
        bccEmail_ = new JTextField(OHSConfig.getInstance().getValue("phrs.mailConfig.mail.recipientBCC"));
        subj_ = new JTextField(OHSConfig.getInstance().getValue("phrs.mailConfig.mail.subject"));
        String aux = getBody(mailTemplate);
        body_ = new JTextArea(aux);
        
        view_ = view;
        
        
        
    }
    
    
    /**
     * Reads the file named by config key bodyName from the user config directory. An IOException
     * is logged and null is returned.
     */
    private String getBody(String bodyName) {
        
        String aux = null;
        
        try {
            
            aux = FileIOUtils.fileToString(OHSApplication.getOhsUserConfigDirPath() + File.separator + OHSConfig.getInstance().getValue(bodyName));
            
        } catch (IOException e) {
            
            stdlog_.error("Error reading File", e);
        }
        
        return aux;
    }
    
    /**
     * Writes the edited body over the template file, so it becomes the starting body next time.
     * Write errors are only logged.
     */
    private void saveBody(String body) {
        
        try {
            
            FileIOUtils.stringToFile(body, OHSApplication.getOhsUserConfigDirPath() + File.separator + OHSConfig.getInstance().getValue(templateKey_));
            
        } catch (IOException e) {
            
            stdlog_.error("Error writing File", e);
        }
    }
    
    
    /**
     * Returns null after showing a message when the selection is null, empty or its first index is
     * above the row count. Callers must check for null.
     */
    protected int[] getValidRows() {
        
        int selRows[] = view_.getSelectedRows();
        
        if ( (selRows == null) || (selRows.length == 0) || (selRows[0] > view_.getRows()))  {
            
            JOptionPane.showMessageDialog(parentComponent_ , "No rows selected");
            return null;
        }
        
        return selRows;
    }
    
    public void actionPerformedImpl(ActionEvent e) {
        
        int selectedRows[] = getValidRows();
        
        if (selectedRows == null) return;
        
        Cursor cursor = parentComponent_.getCursor();
        
        parentComponent_.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        MailManagement manager = null;
        
        try {
            
            // If the mail configuration cannot be used, the action ends before any user is read.
            manager = new MailManagement(OHSConfig.getInstance().getSubConfig("phrs.mailConfig"));
            
        } catch (Exception ex) {
            
            JOptionPane.showMessageDialog(parentComponent_, "Wrong email configuration phrs.mailConfig");
            
            stdlog_.error("Error: ", ex);
            return;
            
        } finally {
            
            parentComponent_.setCursor(cursor);
        }
        
        Set usersList = new HashSet();
        
        StringBuffer bfr = new StringBuffer();
        
        for (int k=0; k < selectedRows.length; k++) {
            
            // The "Login" column holds the user's Integer table id, which is mapped to a unique id
            // for the lookup. If any single user fails to load, the whole action ends before
            // anything is sent.
            long uid = ((Integer)view_.getValueAt(selectedRows[k],"Login")).longValue();
            stdlog_.debug(" DB id "  + uid);
            
            EsoUser user = null;
            
            try {
                
                user = (EsoUser)(OpcDbaseMgr.getInstance().getObj(Config.getCfg().tableToUniqueId(uid, EsoUser.class), EsoUser.class));
            } catch (Exception ex) {
                
                JOptionPane.showMessageDialog(parentComponent_ , "user having id " +  uid + " not found " );
                
                stdlog_.error("Error: ", ex);
                return;
                
            } finally {
                
                parentComponent_.setCursor(cursor);
            }
            
            String aux = (String)view_.getValueAt(selectedRows[k],"Email");
            
            InternetAddress iAddress = null;
            
            try {
                
                // A malformed address does not stop the loop. It is added to bfr so that every bad
                // address is reported together, and the check below returns before anything is
                // sent.
                iAddress = new InternetAddress(aux);
                
            } catch(AddressException ae) {
                
                bfr.append("User PI '").append(user.getSurnameDL()).append("' with id "  + uid + ":wrong format for email '").append(aux).append("'\n");
                
                stdlog_.error(" Error : ", ae);
                
            } finally {
                
                parentComponent_.setCursor(cursor);
            }
            
            usersList.add(new LettersContainer(iAddress, user));
            
            
        }
        
        // Any collected address error aborts the action before the dialog opens, so no letter goes
        // out.
        if (bfr.length() > 0) {
            
            stdlog_.error(bfr.toString());
            
            JOptionPane.showMessageDialog(parentComponent_ , bfr.toString() + " Please fix it from ViewPro. ");
            
            return;
        }
        
        // Cancelling the dialog sends nothing and leaves the template file unchanged.
        boolean sendIt = sendDataDialog(parentComponent_);
        
        if (sendIt && (manager != null)) {
            
            InternetAddress ccAddresses[] = null;
            
            try {
                
                // The fields are parsed as comma-separated address lists. A malformed CC or BCC
                // aborts sending to all users.
                ccAddresses = InternetAddress.parse(ccEmail_.getText());
                
            } catch (AddressException ae) {
                
                JOptionPane.showMessageDialog(parentComponent_ , "CC address wrong: " + ccEmail_.getText());
                
                stdlog_.error("Error: ", ae);
                
                return;
                
            } finally {
                
                parentComponent_.setCursor(cursor);
                
            }
            
            InternetAddress bccAddresses[] = null;
            
            try {
                
                bccAddresses = InternetAddress.parse(bccEmail_.getText());
                
            } catch (AddressException ae1) {
                
                JOptionPane.showMessageDialog(parentComponent_ , "BCC address wrong: " + bccEmail_.getText());
                
                stdlog_.error("Error: ", ae1);
                
                return;
                
            } finally {
                
                parentComponent_.setCursor(cursor);
                
            }
            
            // HashSet iteration order is unspecified, so letters are not sent in row order.
            Iterator iterator = usersList.iterator();
            
            while (iterator.hasNext()) {
                
                LettersContainer lcont =  (LettersContainer)(iterator.next());               
                
                EsoUser user = lcont.getUser();
                
                // The hook runs before the letter is built. The base implementation does nothing,
                // and subclasses add per-user work here.
                execOperationOnUser (user);
                
                InternetAddress []sendAddress = new InternetAddress[1];
                
                sendAddress[0] = lcont.getEmail();
                
                String aux1 = null;
                
                // Replacement runs in the order user, login, password. For example, "Dear %user%,
                // your login is %login%" for a user with surname Doe and table id 42 becomes "Dear
                // Doe, your login is 42".
                aux1 = StringUtils.replace(body_.getText(), USER_WILD_CARD, user.getSurnameDL());
                
                aux1 = StringUtils.replace(aux1, LOGIN_WILD_CARD, String.valueOf(user.getTableId()));
                
                aux1 = StringUtils.replace(aux1, PASSWORD_WILD_CARD, user.getPassword());
                
                // the password is masked in the log
                stdlog_.debug(StringUtils.replace(aux1, user.getPassword(), "****"));
                
                try {
                    // When the user has an affiliation for this cycle, its accessed-letter value
                    // is reset to 0. Otherwise UpdateAffiliations.updateUserAffiliation is called
                    // with false.
                    Affiliation affiliation = user.getAffiliation(getCycle().getCycleId());
                    if (affiliation != null){
                        affiliation.setAccessedLetter(0);
                    }
                    else {
                        UpdateAffiliations.updateUserAffiliation(getCycle(), user, false);
                   
                    }
                      // users without any role get the user role
                      if (user.getRoles().length == 0) user.setRoles(Phase1SelectStmt.USER_ROLE);
                      // The user is stored before the mail is posted, so role and affiliation
                      // changes are kept even if posting fails. Any exception is reported for that
                      // user only, and the loop goes on with the next.
                      OpcDbaseMgr.getInstance().updateObj(user, EsoUser.class);
                      
                    // send the letter
                    manager.postTextPlainMail(sendAddress, ccAddresses, bccAddresses, subj_.getText(), aux1);
                }
                
                catch(Exception ai) {
                    stdlog_.error("", ai);
                    
                    JOptionPane.showMessageDialog(parentComponent_ , "Cannot send the email:\n  for user " + user.getTableId() + ":\n  " + ai.getMessage());
                }
                
            }
        }
    }
    
    /**
     * Per-user hook that does nothing by default. It is called once per recipient during sending.
     */
    protected void execOperationOnUser (EsoUser user) {   }

    
    /**
     * Lays out BCC, CC and subject as three label/field rows above a 500x250 scrollable body with
     * a titled border. Returns true only when the user chooses OK, after saving the body to the
     * template file.
     */
    protected boolean sendDataDialog(JFrame parentComponent) {
        
        JPanel U1Panel = new JPanel();
        U1Panel.setBorder(new EtchedBorder());
        U1Panel.setLayout(new BoxLayout(U1Panel, BoxLayout.Y_AXIS));
        
        
        JPanel U2Panel = new JPanel();
        U2Panel.setLayout(new GridLayout(3,2));
        
        U2Panel.add(new JLabel(" Enter BCC  (comma separated adresses)"));
        U2Panel.add(bccEmail_);
        U2Panel.add(new JLabel(" Enter CC  (comma separated adresses)"));
        U2Panel.add(ccEmail_);
        U2Panel.add(new JLabel(" Enter Subject     "));
        U2Panel.add(subj_);
        
        JPanel UPanel = new JPanel();
        UPanel.setLayout(new BoxLayout(UPanel, BoxLayout.X_AXIS));
        
        JScrollPane U3Panel = new JScrollPane(body_);
        
        U3Panel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        U3Panel.setPreferredSize(new Dimension(500, 250));
        
        TitledBorder title = BorderFactory.createTitledBorder("Body");
        
        Border emptyBorder = BorderFactory.createEmptyBorder(5,5,5,5);
        
        Border compound = BorderFactory.createCompoundBorder(title, emptyBorder);
        
        compound = BorderFactory.createCompoundBorder(compound, U3Panel.getBorder());
        
        U3Panel.setBorder(compound);
        
        UPanel.add(U3Panel);
        
        U1Panel.add(U2Panel);
        U1Panel.add(UPanel);
        
        SimpleInputDialog dlg = new SimpleInputDialog(parentComponent_, "Enter email", getName(), null, new Component[] {
            U1Panel
        });
        
        dlg.show();
        
        stdlog_.debug("SimpleInputDialog show");
        
        if (dlg.getUserChoice() == JOptionPane.OK_OPTION) {
            
            saveBody(body_.getText());
            
            return true;
        }
        
        return false;
    }
    
    /**
     * The cycle's id selects which of the user's affiliations is reset while sending.
     */
    private void setCycle(Cycle cycle) {
        this.cycle_ = cycle;
    }
    
    private Cycle getCycle() {
        return cycle_;
    }
    
}
