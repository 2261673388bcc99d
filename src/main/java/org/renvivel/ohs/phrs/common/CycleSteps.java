/*
 * Translates between the integer step codes stored for a cycle and their display labels, in both
 * directions, through two Hashtables filled once in the constructor. fromDatabaseData and
 * toDatabaseData look up one label or one code, and the two array getters return every label or
 * every code, for example to fill a selection list.
 */
package org.renvivel.ohs.phrs.common;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.renvivel.ohs.core.dbb.client.DbbDataType;

/** this class is used to show the values of Cycle.step
    in a user friendly manner.
*/
public class CycleSteps implements DbbDataType{

  /**
   * Step codes as stored in the database; each must pair with exactly one label below, in both
   * tables.
   */
  public static final  Integer PROPOSAL_SUBMISSION_INT   = new Integer (0x1);

  public static final  Integer DISTRIBUTE_TO_REF_INT     = new Integer (0x2);

  public static final  Integer REPORT_CARDS_INT          = new Integer (0x3);

  public static final  Integer PRELIMINARY_CLASSIFICATION_INT = new Integer (0x4);

  public  static final Integer REVIEW_CLASSIFICATION_INT = new Integer (0x5);

  public  static final Integer PANEL_OPC_MEET_INT        = new Integer (0x6);

  public  static final Integer COMMENT_CARDS_INT         = new Integer (0x7);

  public static final Integer LONG_TERM_SCHED_INT        = new Integer(0x8);

  public  static final Integer SCHED_PREP_INT = new Integer(0x9);

  public  static final Integer INACTIVE_INT  = new Integer(0xA);

  /**
   * 0x67 is 103 in decimal, apart from the run of codes 1 to 10 above it.
   */
  public  static final Integer TEST_INT      = new Integer(0x67);

  // String values
   public static final String PROPOSAL_SUBMISSION = "Proposal Submission";

   public static final String DISTRIBUTE_TO_REF   = "Referee Distribution";

   public static final String REPORT_CARDS        = "Report Cards";

   public static final String PRELIMINARY_CLASSIFICATION = "Preliminary Classification";

   public static final String REVIEW_CLASSIFICATION      = "Review Classification";

   public static final String PANEL_OPC_MEET             = "Panel Meetings";

   public static final String COMMENT_CARDS              = "Comment Cards";

   public static final String LONG_TERM_SCHED          = "Long Term Scheduling";

   public static final String SCHED_PREP               = "Scheduling";

   public static final String INACTIVE                 = "Cycle Closed";

   public static final String TEST                      = "Test Cycle";

   /**
    * Only its length is used, as the display width reported by getDataTypeLength.
    */
   private static final String DEFAULT_ =  "-----------------------";

   /**
    * Maps a label to its step code; the inverse of stepsDescriptionTable.
    */
   private  Hashtable stepsIdTable = null;

   /**
    * Maps a step code to its label.
    */
   private  Hashtable stepsDescriptionTable = null;

   public CycleSteps( ){
     createHashTables( );
   }

  /**
   * Every pair is put into both tables, so a new step needs one line in each; a pair left out of
   * one table converts in one direction only.
   */
  private void createHashTables( ){
     stepsDescriptionTable = new Hashtable();
     stepsDescriptionTable.put( PROPOSAL_SUBMISSION_INT,PROPOSAL_SUBMISSION );
     stepsDescriptionTable.put( DISTRIBUTE_TO_REF_INT,DISTRIBUTE_TO_REF );
     stepsDescriptionTable.put( REPORT_CARDS_INT,REPORT_CARDS );
     stepsDescriptionTable.put( PRELIMINARY_CLASSIFICATION_INT, PRELIMINARY_CLASSIFICATION );
     stepsDescriptionTable.put( REVIEW_CLASSIFICATION_INT,REVIEW_CLASSIFICATION );
     stepsDescriptionTable.put( PANEL_OPC_MEET_INT,PANEL_OPC_MEET);
     stepsDescriptionTable.put( COMMENT_CARDS_INT, COMMENT_CARDS);
     stepsDescriptionTable.put( LONG_TERM_SCHED_INT, LONG_TERM_SCHED);
     stepsDescriptionTable.put( SCHED_PREP_INT,SCHED_PREP );
     stepsDescriptionTable.put( INACTIVE_INT, INACTIVE);
     stepsDescriptionTable.put(TEST_INT, TEST);

     stepsIdTable = new Hashtable();
     stepsIdTable.put(PROPOSAL_SUBMISSION,PROPOSAL_SUBMISSION_INT);
     stepsIdTable.put(DISTRIBUTE_TO_REF,DISTRIBUTE_TO_REF_INT);
     stepsIdTable.put(REPORT_CARDS,REPORT_CARDS_INT);
     stepsIdTable.put( PRELIMINARY_CLASSIFICATION,PRELIMINARY_CLASSIFICATION_INT);
     stepsIdTable.put( REVIEW_CLASSIFICATION,REVIEW_CLASSIFICATION_INT);
     stepsIdTable.put(PANEL_OPC_MEET,PANEL_OPC_MEET_INT );
     stepsIdTable.put(COMMENT_CARDS,COMMENT_CARDS_INT);
     stepsIdTable.put( LONG_TERM_SCHED,LONG_TERM_SCHED_INT );
     stepsIdTable.put(SCHED_PREP,SCHED_PREP_INT );
     stepsIdTable.put(INACTIVE, INACTIVE_INT);
     stepsIdTable.put(TEST, TEST_INT);
  }

  public  int     getDataTypeLength() { return DEFAULT_.length(); }

  public Class getDataType() { return String.class; }

  public Class getDatabaseType() { return Integer.class; }

  /**
   * Keys are Integer objects, so lookup goes by value: new Integer(3) finds "Report Cards". A code
   * missing from the table, such as 0, yields the placeholder text instead of null.
   */
  public String fromDatabaseData( Object stepId){
     String description;
     Integer id = (Integer)stepId;
     description = (String)stepsDescriptionTable.get(stepId);
     if ( description!= null){
        return description;
     }
    // else
      return "No step id available";
  }

  /**
   * An unknown label maps to 0, which matches no step code (they are 1 to 10 and 103), so the
   * caller can tell a miss. A null description makes Hashtable throw NullPointerException.
   */
  public Object toDatabaseData(String description){
     Integer id;
     id = (Integer)stepsIdTable.get(description);
     if ( id!= null){
        return id;
    }
    //else
      return new Integer(0) ;
  }
      /**
       * Fills the array from the last index down, so with 11 steps the first value read lands in
       * index 10; the order is the reverse of the Hashtable's iteration, not that of the
       * constants.
       */
      public String[] getStepDescriptions( ) {

        Collection stepsDescriptions = stepsDescriptionTable.values();
        int j = stepsDescriptions.size();
        String [] descriptions = new String[j];

        Iterator istart = stepsDescriptions.iterator();
        while ( istart.hasNext() ){
            Object o = istart.next();
            j--;
            descriptions[j] = (String)o;
        }
        return descriptions;
    }

    /**
     * Built from a different table than getStepDescriptions, so index i here need not pair with
     * index i there; pair them through fromDatabaseData instead.
     */
    public Integer[] getStepIds( ) {

        Collection stepsIds = stepsIdTable.values();
        int j = stepsIds.size();
        Integer [] ids = new Integer[j];

        Iterator istart = stepsIds.iterator();
        while ( istart.hasNext() ){
            Object o = istart.next();
            j--;
            ids[j] = (Integer)o;
        }
        return ids;
    }

}
