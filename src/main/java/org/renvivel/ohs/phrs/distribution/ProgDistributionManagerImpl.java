/*
 * Assigns observing programmes first to OPC subpanels and then to individual referees. The
 * constructor loads the period's panel letters, subpanel list and subpanel numbers.
 * distributeToPanels queries each panel's programmes and spreads them round-robin over the
 * subpanel numbers, storing each programme's subpanel. distributeAllToReferees then walks the
 * subpanels, storing each one and its referees in shared fields before assignProposal runs on
 * every programme whose panel and subpanel match. assignNormal and assignLarge read those fields,
 * so they only give correct results after distributeToReferees has set them.
 */
package org.renvivel.ohs.phrs.distribution;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.dbase.phase1.OpcDbaseMgr;
import org.renvivel.ohs.dbase.phase1.Phase1SelectStmt;
import org.renvivel.ohs.dfs.EsoUser;
import org.renvivel.ohs.dfs.ObsProgramme;
import org.renvivel.ohs.dfs.StorableObject;
import org.renvivel.ohs.persistence.Config;
import org.renvivel.ohs.persistence.DBdataHelper;
import org.renvivel.ohs.persistence.ObjectNotFoundException;
import org.renvivel.ohs.persistence.SqlStmt;
import org.renvivel.ohs.phrs.common.OpcSubpanel;
import org.renvivel.ohs.phrs.common.ProgrammeContainer;
import org.renvivel.ohs.phrs.common.RefereeContainer;

public class ProgDistributionManagerImpl
  implements ProgDistributionManager
{
  private static Logger stdlog_ = 
    Logger.getLogger( ProgDistributionManagerImpl.class);
  /**
   * maximum number of referees assigned to a normal proposal
   */
  public static final int MAX_REF_NUM = 3;

  /**
   * All subpanels of the period, loaded once in the constructor; every lookup below scans this
   * array linearly.
   */
  private OpcSubpanel[] opcSubpanelList_ = null;
  /**
   * Referees of the subpanel currently being distributed, replaced by distributeToReferees for
   * each subpanel and read by assignBestReferees.
   */
  private RefereeContainer[] referees_ = null;
  /**
   * Subpanel currently being distributed; null until distributeToReferees sets it, and read by the
   * large-proposal path and getPrimaryLarge.
   */
  private OpcSubpanel opcSubpanel_ = null;
  /**
   * Panel letters of the period; distributeAllToOpcSubpanels runs one pair of queries per letter.
   */
  private char[] panelValues_ = null;
  /**
   * Subpanel numbers that distributeProposals cycles through by index.
   */
  private int[] subpanelValues_ = null;

  public ProgDistributionManagerImpl( String periodNum)
    throws ObjectNotFoundException, ObjectIOException
  {
    panelValues_ = OpcSubpanel.getPanelValues( periodNum);
    setOpcSubpanelList(OpcSubpanel.getAllSubPanels( periodNum));
    subpanelValues_ = OpcSubpanel.getSubpanelValues(periodNum);
  }

  /**
   * check that referee is not a PI or Co-I for this proposal
   */
  public static boolean checkRefereeAgainstPiCois( RefereeContainer referee, 
                                            ProgrammeContainer programme)
    throws ObjectNotFoundException, ObjectIOException
  {
    // The comparison is by surname only and ignores case, so any applicant sharing the referee's
    // surname excludes that referee.
    String surname = referee.getReferee().getUser().getSurnameDL();
    EsoUser[] users = programme.getApplicants();
    for (int i=0; i < users.length; i++)
    {
      if ( surname.equalsIgnoreCase(users[i].getSurnameDL())==true)
      {
        stdlog_.debug(surname + "referee is applicant:skip");
        return false;
      }
    }
    return true;
  }

  /**
   * check that country code for referee is different from PI
   */
  protected boolean checkCountryCode( RefereeContainer referee, 
                                      ProgrammeContainer programme)
    throws ObjectNotFoundException, ObjectIOException
  {
    // A referee with a null country code always passes, and so does any referee whose PI has a
    // null code, because equals on a null argument returns false.
    EsoUser pi = programme.getPI();
    String code = referee.getReferee().getUser().getCountryCode();
    String piCode = pi.getCountryCode();
    if (code != null && code.equals(piCode))
    {
      stdlog_.debug(code + " referee country is pi country: skip");
      return false;
    }
    return true;
  }

  /**
   * order the normal proposal referees using the amount of proposals
   * each has currently assigned
   */
  protected RefereeContainer[] getOrderedNormalReferees(
    RefereeContainer[] refereesContainers)
  {
    // The map keys each referee to its current normal-assignment count; the vector keeps the input
    // order, which decides ties in getOrderedReferees.
    Vector refereeVector = new Vector();
    Map refereeMap = new HashMap();
    for (int i =0; i < refereesContainers.length; i++)
    {
      refereeVector.addElement( refereesContainers[i]);
	  refereeMap.put( refereesContainers[i], 
                      new Integer(refereesContainers[i].getCurrNumAssigned()));
    }
    return getOrderedReferees( refereeVector, refereeMap);
  }

  /**
   * order the large proposal referees using the amount of large proposals
   * each has currently assigned
   */
  protected RefereeContainer[] getOrderedLargeReferees(
    RefereeContainer[] refereesContainers)
  {
    // Same as getOrderedNormalReferees, but the sort key is the number of large proposals already
    // assigned.
    Vector refereeVector = new Vector();
    Map refereeMap = new HashMap();
    for (int i =0; i < refereesContainers.length; i++)
    {
      refereeVector.addElement( refereesContainers[i]);
	  refereeMap.put( refereesContainers[i], 
                      new Integer(refereesContainers[i].getCurrNumLargeAssigned()));
    }
    return getOrderedReferees(refereeVector, refereeMap);
  }

  /**
   * Selection sort: each pass finds the remaining referee with the smallest count and moves it to
   * the output. The strict < keeps the earliest one on ties. For example, counts A=2, B=0, C=2
   * give the order B, A, C. The cost is quadratic in the number of referees.
   */
  private RefereeContainer[] getOrderedReferees(
    Vector refereeVector, Map refereeMap)
  {
    RefereeContainer[] orderedReferees = 
      new RefereeContainer[refereeVector.size()];
    int count = 0;
    while ( refereeVector.isEmpty() != true)
    {
      int tempMinValue = 10000;
      RefereeContainer tempRef = null;
      for ( int i =0; i < refereeVector.size(); i++)
      {
        RefereeContainer temp = (RefereeContainer) refereeVector.elementAt(i);
        int num = ((Integer) refereeMap.get( temp)).intValue();
        if (num < tempMinValue)
        {
          tempMinValue = num;
          tempRef = temp;
        }
      }
      // removeElement removes the first element equal to tempRef, so the vector shrinks by one per
      // pass and the while loop ends.
      refereeVector.removeElement(tempRef);
      orderedReferees[count]=tempRef;
      count++;
    }
    return orderedReferees;
  }

  /**
   * assign a proposal to a referee if * not one of the PI/CoI
   *                                   * different PI country
   * and specify the primary referee
   */
  protected void assignNormal( ProgrammeContainer program)
    throws ObjectIOException,ObjectNotFoundException
  {
    // The primary is the assigned referee with the fewest primary assignments among those from a
    // country other than the PI's; ties keep the earlier one. If every assigned referee shares the
    // PI's country (possible after the second pass of assignBestReferees), the primary is set to
    // null.
    assignBestReferees(program);
    RefereeContainer[] assignedReferees = program.getReferees();
    int min = 10000;
    RefereeContainer primReferee = null;
    for (int i=0; i < assignedReferees.length; i++)
    {
      int tmp =  assignedReferees[i].getCurrNumAssignedPrimary();
      if (  (tmp < min) &&
            (checkCountryCode(assignedReferees[i], program) == true))
      {
        min = tmp;
        primReferee = assignedReferees[i];
      }
    }
    program.setPrimaryReferee( primReferee);
  }

  /**
   * assign best referees (up to max of 3)
   * from amongst all those from same panel
   */
  private void assignBestReferees(ProgrammeContainer program)
    throws ObjectNotFoundException, ObjectIOException
  {
    // The first pass walks referees from least to most loaded and adds those that are neither
    // applicants nor from the PI's country, stopping at MAX_REF_NUM. For example, with order
    // R1..R5, R2 from the PI's country and R4 an applicant, R1, R3 and R5 are added.
    RefereeContainer[] referees = getPanelReferees();
    RefereeContainer[] orderedReferees = getOrderedNormalReferees( referees);
    for ( int i =0; i < orderedReferees.length; i++)
    {
      if (checkRefereeAgainstPiCois( orderedReferees[i], program) == true && 
          checkCountryCode(orderedReferees[i], program) == true &&
          program.getRefereesNumber() < MAX_REF_NUM) 
              program.addReferee( orderedReferees[i]);
    }
    /* ensure that there are at least MAX_REF_NUM referees,
     * this time without the country check
     */
    if (program.getRefereesNumber() < MAX_REF_NUM)
    {
      // The second pass fills any remaining slots in the same load order, dropping the country
      // check but keeping the applicant check, and skips referees already added.
      for ( int i =0; (i < orderedReferees.length) && 
                      (program.getRefereesNumber() < MAX_REF_NUM); i++)
      {
        if ( ((program.isReferee(orderedReferees[i]) == false) &&
              (checkRefereeAgainstPiCois( orderedReferees[i], program) == true)))
        {
          program.addReferee( orderedReferees[i]);
        }
      }
    }
  }

  /**
   * assign large proposals from amongst
   * the OPC subpanel to which it has been assigned
   */
  private void assignBestOpcRefereeLarge(
    ProgrammeContainer programme, RefereeContainer[] referees)
    throws ObjectNotFoundException,ObjectIOException
  {
    // Picks the first referee who is not an applicant. If all of them are applicants it falls back
    // to referees[0], so the array must be non-empty.
    RefereeContainer newRef = referees[0];
    for (int i=0; i < referees.length; i++)
    {
      if (checkRefereeAgainstPiCois( referees[i],programme) == true)
      {
        newRef = referees[i];
        break;
      }
    }
    programme.addReferee(newRef);
  }

  /**
   * find the OpcSubPanel given the search panel and subpanel values
   */
  private OpcSubpanel findOpcSubpanel( char panelValue, int subpanelValue)
  {
    // Returns the first subpanel matching both the panel letter and the number, or null if none
    // matches.
    for (int i = 0; i < getOpcSubpanelList().length; i++)
    {
      if ((getOpcSubpanelList()[i].getPanel() == panelValue) &&
          (getOpcSubpanelList()[i].getSubpanel() == subpanelValue))
          return getOpcSubpanelList()[i];
    }
    return null;
  }
  /**
   * given an OpcSubpanel , find other subpanel in the same panel
   */
  private OpcSubpanel getAlternativePanel( OpcSubpanel currentPanel) 
  {
    // Returns the first subpanel in the same panel with a different number, or null when the panel
    // has only one subpanel.
    for (int i = 0; i < getOpcSubpanelList().length; i++)
    {
      if ((getOpcSubpanelList()[i].getPanel() == currentPanel.getPanel() &&
           getOpcSubpanelList()[i].getSubpanel() != currentPanel.getSubpanel()))
      {
        return getOpcSubpanelList()[i];
      }
    }
    return null;
  }

  /**
   * get all OPC members (for applicable Subpanels) for other panels
   * sort the list
   */
  private TreeSet getOtherPanelOpcMembers( ProgrammeContainer programme)
    throws ObjectNotFoundException, ObjectIOException
  {
    // For each panel other than the current one, the first subpanel met is paired with its
    // alternative. Their OPC members are merged, ordered by large-assignment count and added to
    // the set. Because it is a TreeSet, the final iteration order and duplicate removal follow
    // RefereeContainer's own ordering, not the load order computed here.
    TreeSet allOpcSubpanelSet = new TreeSet();
    Vector vector = new Vector();
    for ( int i =0; i < getOpcSubpanelList().length; i++)
    {
      OpcSubpanel panel1 = getOpcSubpanelList()[i];
      if (getCurrentOpcSubpanel().getPanel() != panel1.getPanel() &&
          (vector.contains( panel1) == false))
      {
        // Both subpanels of the pair are recorded so that meeting the partner later in the list
        // does not process the same panel again.
        vector.addElement( panel1);
        OpcSubpanel panel2 = getAlternativePanel( panel1);
        vector.addElement( panel2);
        RefereeContainer[] mergedList = getMergedOpcMembers( panel1, panel2);
        RefereeContainer[] mergedOrderedList = 
          getOrderedLargeReferees( mergedList);
        CollectionUtils.addAll( allOpcSubpanelSet, mergedOrderedList);
      }
    }
    return allOpcSubpanelSet;
  }

  /**
   * copy the OPC members of both subpanels to a Vector
   * and return them as an array
   */
  private RefereeContainer[] getMergedOpcMembers( OpcSubpanel panel1, 
                                              OpcSubpanel panel2 )
  {
    RefereeContainer[] list1 = panel1.getOpcMembers();
    RefereeContainer[] list2 = panel2.getOpcMembers();
    Vector listVector = new Vector();
    // Members of the second subpanel are placed before those of the first, which affects tie order
    // in the later load sort.
    CollectionUtils.addAll( listVector, list2);
    CollectionUtils.addAll( listVector, list1);
    return (RefereeContainer[]) listVector.toArray( 
                                  new RefereeContainer[listVector.size()]);
  }

  /**
   * from both subpanels order the list of referees
   * and return the list
   */
  private TreeSet getPanelMembers( )
  {
    // Merges the referees of the current subpanel and its sibling. Duplicates are collapsed by the
    // TreeSet. The current panel is expected to have a second subpanel, since getAlternativePanel
    // returns null otherwise.
    TreeSet treeSet = new TreeSet();
    RefereeContainer[] actualPanelRef = getCurrentOpcSubpanel().getReferees();
    for ( int i=0; i< actualPanelRef.length; i++)
      treeSet.add( actualPanelRef[i]);
    OpcSubpanel alternateSubpanel = 
                      getAlternativePanel ( getCurrentOpcSubpanel());
    RefereeContainer[] alternativePanelRef = alternateSubpanel.getReferees();
    for ( int i=0; i< alternativePanelRef.length; i++)
      treeSet.add( alternativePanelRef[i]);
    return treeSet;
  }

  /**
   * get the referees of both subpanels and cojoin them with
   * all the panel and subpanel OPC referees and return them
   */
  protected void assignLarge ( ProgrammeContainer program)
    throws ObjectIOException, ObjectNotFoundException
  {
    stdlog_.debug("assignLarge method ");
    // Large proposals get every referee of the current panel's two subpanels plus the OPC members
    // of all other panels, with no applicant or country check and no MAX_REF_NUM limit.
    TreeSet otherPanelOpcMembers =  getOtherPanelOpcMembers( program);
    TreeSet panelMembers = getPanelMembers();
    CollectionUtils.addAll( panelMembers, otherPanelOpcMembers.iterator());
    // The primary is chosen only among the current subpanel's OPC members, independently of the
    // referees added below.
    program.setPrimaryReferee( getPrimaryLarge());
    Iterator it = panelMembers.iterator();
    while (it.hasNext())
    {
      RefereeContainer rc = (RefereeContainer) it.next();
      stdlog_.debug("referee " + rc.getReferee().getRefereeAcronym() +
         " large num " + rc.getCurrNumLargeAssigned()); 
      program.addReferee( rc);
    }
  }

  /**
   * order OPC referees by amount of large proposal assignment
   * and pick a referee with least amount
   */
  private RefereeContainer getPrimaryLarge ( )
  {
    RefereeContainer[] currList = getCurrentOpcSubpanel().getOpcMembers();
    // The strict > keeps the first member among equals. For example, primary-large counts 1, 0, 0
    // pick the second member. The OPC member list must be non-empty.
    RefereeContainer minRef = currList[0];
    for ( int i=0; i< currList.length; i++)
    {
      if (minRef.getCurrNumAssignedLargePrimary() > 
          currList[i].getCurrNumAssignedLargePrimary())
        minRef = currList[i];
    }
    return minRef;
  }


  /**
   * assign proposals remove all referees
   * and update the database
   */
  protected void  assignProposal( ProgrammeContainer programme)
    throws ObjectIOException, ObjectNotFoundException
  {
    // Clearing first makes a repeated run replace earlier assignments instead of adding to them.
    // updateReferees at the end persists the new set.
    programme.removeReferees();
    boolean isLarge = programme.getProgramme().isLarge();
    stdlog_.debug( programme.getProgramme().getProposalCode() +
                   " assignProposal large " + isLarge);
    if (isLarge == true)  assignLarge( programme);
    else        assignNormal( programme);
    programme.updateReferees();
  }

  /**
   * distribute proposals (normal and large) of every panel to the subpanels
   */
  public void distributeAllToOpcSubpanels( String pnum, 
                                           boolean isLarge)
    throws ObjectIOException, ObjectNotFoundException
  {
    // Each panel is queried twice, with the fourth-from-last flag false and then true. The two
    // results are distributed separately, so the round-robin index restarts at zero for each.
    for ( int i =0; i < panelValues_.length; i++)
    {
      SqlStmt where =
               Phase1SelectStmt.wcProgrammeTel( panelValues_[i], pnum, false, isLarge);
      String table = Phase1SelectStmt.wcProgrammeTableTel();
      StorableObject[] obj = OpcDbaseMgr.getInstance().getObj( 
                                    table, where, ObsProgramme.class);
      // getObj returns StorableObject[], so each element is cast to build the typed array that
      // getContainerArray expects.
      ObsProgramme[] progArray = new ObsProgramme[obj.length];
      for (int k=0; k < obj.length; k++)
      {
        progArray[k] = (ObsProgramme) obj[k] ;
      }
      stdlog_.debug("Distribute " + progArray.length + " normal programmes");
      distributeProposals( getContainerArray( progArray));

      where =
               Phase1SelectStmt.wcProgrammeTel( panelValues_[i], pnum, true, isLarge);
      StorableObject[] obj1 = OpcDbaseMgr.getInstance().getObj( 
                                    table, where, ObsProgramme.class);
      ObsProgramme[] progArray1 = new ObsProgramme[obj1.length];
      for (int k=0; k < obj1.length; k++)
      {
        progArray1[k] = (ObsProgramme) obj1[k] ;
      }
      stdlog_.debug("Distribute " + progArray1.length + " large programmes");
      distributeProposals( getContainerArray( progArray1));
  }
  }

  /**
   * assign the proposals round-robin to the subpanels, skipping a subpanel
   * whose referees are authors of the proposal
   */
  private void distributeProposals( ProgrammeContainer[] programmeArray)
    throws ObjectNotFoundException, ObjectIOException
  {
    // subsetCount survives across programmes within one call, which is what makes the assignment
    // round-robin. For a programme, the subpanel at the index is checked for referees who are
    // authors. On a conflict the index advances cyclically and runs drops by one, so each subpanel
    // is tried at most once.
    int subsetCount = 0;
    boolean done = false;
    if (programmeArray != null)
    for (int i=0; i < programmeArray.length; i++)
    {
      done = false;
      int runs =  subpanelValues_.length;
      while ((done != true)){

        ObsProgramme prog = programmeArray[i].getProgramme();
        int checkSubpanel = subpanelValues_[subsetCount];
        int[] countArray = DBdataHelper.getInstance().readIntArray(
          Phase1SelectStmt.selCountReferProposal(
          Config.getCfg().uniqueToTableId( prog.getId()), checkSubpanel));
        // countArray[0] is the count returned by the query for this programme's table id and the
        // checked subpanel; any value above zero is treated as a conflict.
        if (countArray[0] > 0) 
        {
          stdlog_.debug("The proposal "+prog.getProposalID()+" has " + 
                       countArray[0] + " referees as authors in panel " +
                       prog.getPanel() + " subpanel " + checkSubpanel + 
                       ". Go to other subpanel");
          subsetCount++;
          if(subpanelValues_.length <= subsetCount)
            subsetCount = 0;
          runs--; 
        }
        else done = true;
        // After a full cycle of conflicts the loop stops. The index has wrapped back to where it
        // started, so with values [1,2], starting at index 0 and both conflicting, the programme
        // is stored with subpanel 1.
        if (runs==0) {
          stdlog_.debug("The proposal "+prog.getProposalID() +
                        " cannot be assigned without conflicts. " +
                        "It is assigned to panel "+ 
                        prog.getPanel() + " subpanel " + checkSubpanel);
          done = true; 
        }
        
      }
      // After storing, the index advances so the next programme starts at the next subpanel. With
      // values [1,2,3] and no conflicts, programmes go to 1, 2, 3, 1, and so on.
      int currentSubpanel = subpanelValues_[subsetCount];
      programmeArray[i].getProgramme().setOpcSubpanel(currentSubpanel);
      programmeArray[i].updateProgramme();
      subsetCount++;
      if(subpanelValues_.length <= subsetCount)
        subsetCount = 0;
    }
  }
  public void distributeToPanels (String periodNum) 
    throws ObjectIOException,
           ObjectNotFoundException
  {
    stdlog_.debug("distributeToPanels " + periodNum);
    // Both the true and false large selections are distributed, true first.
    distributeAllToOpcSubpanels(periodNum, true);
    distributeAllToOpcSubpanels(periodNum, false);
  }

  /**
   * loop all given subpanels, get all programmes for each subpanel
   * and distribute them to the referees of that subpanel
   */
  public void distributeToRefereesByPanel(
      String periodNum, OpcSubpanel[] subpanelList )
    throws ObjectIOException, ObjectNotFoundException
  {
    // A null list is ignored. Each subpanel's programmes are fetched with its panel, subpanel and
    // period, and handed to distributeToReferees, which sets the shared current-subpanel state.
    if (subpanelList != null) {
    	for (int i=0; i < subpanelList.length; i++ )
    	{
        SqlStmt wcProgramme = Phase1SelectStmt.wcProgramme(
            subpanelList[i].getPanel(), subpanelList[i].getSubpanel(), periodNum);
StorableObject[] panelProgArray = 
    OpcDbaseMgr.getInstance().getObj( null,wcProgramme,
       ObsProgramme.class);
      ObsProgramme[] progArray = new ObsProgramme[panelProgArray.length];
      for (int k=0; k < panelProgArray.length; k++){
        progArray[k] = (ObsProgramme) panelProgArray[k];
      }
      distributeToReferees ( subpanelList[i],
           getContainerArray( progArray));
      }
    }
  }

  /**
   * get for all subpanels to disribute referees to.
   */
  public void distributeAllToReferees (
    String periodNum)
    throws ObjectIOException, ObjectNotFoundException
  {
    distributeToRefereesByPanel(periodNum, getOpcSubpanelList());
  }

  /**
   * Returns null, not an empty array, for null or empty input. A programme whose container cannot
   * be built is logged and left out, so the result may be shorter than the input. Callers treat
   * null as nothing to do.
   */
  ProgrammeContainer[] getContainerArray(ObsProgramme[] programmes)
  {
    Vector vector = new Vector();
    ProgrammeContainer[] containerArray = null;
    if (programmes != null && programmes.length > 0)
    {
      for (int k=0; k < programmes.length; k++)
      {
        try{
        vector.addElement( new ProgrammeContainer(programmes[k]));
        }
        catch ( Exception e) {
          stdlog_.error(" Error in program " + programmes[k].getProposalID() , e);
        }
      }
      containerArray =  new ProgrammeContainer[vector.size()];
      vector.copyInto( containerArray);
    }
    return containerArray;
  }


  /**
   * distribute all proposals
   */
  public void distributeToReferees ( OpcSubpanel subpanel, 
          ProgrammeContainer[] progContainerArray)
          throws ObjectIOException, ObjectNotFoundException
  {
    // Sets the shared current subpanel and its referees before any assignment, because the assign
    // methods read them.
    if ((subpanel != null ) && (progContainerArray != null) )
    {
      setCurrentOpcSubpanel( subpanel);
      setPanelReferees( subpanel.getReferees());
      char panelChar = getCurrentOpcSubpanel().getPanel();
      int subpanelInt = getCurrentOpcSubpanel().getSubpanel();
      int count = progContainerArray.length;
      stdlog_.debug(" Panel: "+ panelChar +" Subpanel: " + subpanelInt );
      stdlog_.debug("Begin to distribute " + count + " proposals");
      for ( int i =0; i < count; i++)
      {
        // The programme's panel is a string whose first character is compared with the panel
        // letter. Programmes of another subpanel are only logged and keep their existing referees.
        if ((panelChar == progContainerArray[i].getProgramme().getPanel().charAt(0)) &&
            (subpanelInt == progContainerArray[i].getProgramme().getOpcSubpanel()))
        {
          stdlog_.debug("assign " + i + " proposal ");
          assignProposal(progContainerArray[i]);
        }
        else
          stdlog_.debug("skip " + i + "proposal: panel " + 
          progContainerArray[i].getProgramme().getPanel().charAt(0) + " subpanel: " + 
          progContainerArray[i].getProgramme().getOpcSubpanel());
      }
      stdlog_.debug("End distribution to referees");
    }
  }

  private void setCurrentOpcSubpanel( OpcSubpanel panel)
  {
    opcSubpanel_ = panel;
  }

  private OpcSubpanel getCurrentOpcSubpanel(  )
  {
    return opcSubpanel_;
  }

  private void setOpcSubpanelList(OpcSubpanel[] list)
  {
    opcSubpanelList_ = list;
  }

  public OpcSubpanel[] getOpcSubpanelList(  )
  {
    return opcSubpanelList_;
  }

  private void setPanelReferees( RefereeContainer[] referees)
  {
    referees_ =referees;
  }

  private RefereeContainer[] getPanelReferees()
  {
    return referees_;
  }
}
