package org.renvivel.ohs.phrs.common;

import java.util.Hashtable;

import org.renvivel.ohs.core.dbb.client.AbstractDbbDataType;
import org.renvivel.ohs.core.utilities.ObjectIOException;
import org.renvivel.ohs.dbase.phase1.OpcDbaseMgr;
import org.renvivel.ohs.dbase.phase1.Phase1SelectStmt;
import org.renvivel.ohs.dfs.Cycle;
import org.renvivel.ohs.dfs.StorableObject;
import org.renvivel.ohs.persistence.ObjectNotFoundException;

/**
   this class is used to present values of cycle_id coming
    from the database in a comprehensible manner.
*/
public class CycleConvertType extends AbstractDbbDataType {

  /**
   * A shared instance, created on the first call.
   */
  private static CycleConvertType convertType = null;

  /**
   * DEFAULT_ has 7 characters, so this reports a width of 7.
   */
  private static final String DEFAULT_ =  "       ";

  /**
   * These static tables and arrays are shared by every instance and filled by initCyclesList.
   */
  private static Hashtable cycleIdToLabelMap_ = null;

  private static Hashtable cycleLabelToIdMap_ = null;

  private static String cycleLabelArray_[] = null;
  private static Integer cycleIdArray_[]  = null;

  private static Cycle cycleList_[];


  public static CycleConvertType getInstance(){
    if( convertType == null){
      convertType = new CycleConvertType();
    }
    return convertType;
  }

  public  int     getDataTypeLength() { return DEFAULT_.length(); }

  public Class getDataType() { return String.class; }

  public Class getDatabaseType() { return Integer.class; }


  public CycleConvertType(){
      try{
          // The constructor only logs a load failure and does not throw.
          if( cycleIdArray_==null){
              initCyclesList();
          }
      }
      catch(Exception e){
          stdlog_.error( "no cycle Id", e );
      }
  }

    /**
       converts a cycle_id stored in the database to a label
       like "P63"

       @returns the cycle label
    */
    public String fromDatabaseData(Object id) {

      // The cycles are reloaded only while the map is null.
      if( cycleIdToLabelMap_ == null ) {
          try{
            initCyclesList();
          }catch(  Exception e ){
             stdlog_.error( "cycles not loaded: ", e );
             return "Error";
          }
        }

        Integer idObj = (Integer) id;
        // An unknown id returns null, and an id that is not an Integer throws ClassCastException.
        return (String)cycleIdToLabelMap_.get( idObj );
    }



  /**
    initializes Hashtables containing cycleId and
     cycle Label values
  */

  private void initCyclesList( )
    throws ObjectNotFoundException, ObjectIOException{
      StorableObject sObj[] = OpcDbaseMgr.getInstance().getObj( null,Phase1SelectStmt.wcAllCycles(),Cycle.class);
      // Both maps are replaced only once the query has answered. If it throws, they keep their
      // old value, so the null checks in the converters load the cycles again.
      cycleIdToLabelMap_ = new Hashtable();
      cycleLabelToIdMap_ = new Hashtable();

      setCycleList( new Cycle[sObj.length] );

      cycleIdArray_ = new Integer[sObj.length];
      cycleLabelArray_ = new String[sObj.length];
      Cycle cycle;
      for ( int j = 0;j<sObj.length;j++){
          cycle =(Cycle)sObj[j];
          cycleList_[j] = cycle;

          Integer id = new Integer(cycle.getCycleId());

          cycleIdArray_[j] = id;
          cycleLabelArray_[j]=cycle.getLabel();

          // Hashtable rejects null keys and values, so a cycle with a null label throws
          // NullPointerException. If two cycles share a label, the later one wins in the
          // label-to-id map.
          cycleIdToLabelMap_.put(new Integer(cycle.getCycleId()),cycle.getLabel());
          cycleLabelToIdMap_.put(cycle.getLabel(), new Integer(cycle.getCycleId()));
      }
  }

   /**
      * converts a cycle label to its cycle id
      *
      * @param cycleStr  cycle Label presented to the user
      *
      * @return the id (<code>Integer</code>)
      */
      public Object toDatabaseData(String cycleStr) {

          if( cycleIdToLabelMap_ == null ) {
              try{
                initCyclesList();
              }catch(  Exception e ){
                 stdlog_.error( "cycles not loaded: ", e );
                 // This failure value is the String "-1", not an Integer.
                 return "-1";
              }
            }

          // An unknown label returns null. A null label throws NullPointerException from
          // Hashtable.
          return cycleLabelToIdMap_.get( cycleStr );
      }

  /**
     get the cycleIdArray
  */
  public Integer[] getCycleIdArray(){
      // Returns the shared array itself, so changes made by a caller are seen by every user.
      return cycleIdArray_;
  }


  /**
     get the cycle label array
  */
  public String[] getCycleLabelArray(){
      return cycleLabelArray_;
  }

  /**
     setter for cycleList
  */
  public void setCycleList( Cycle[] cycleList ){
      cycleList_ = cycleList;
  }

  /**
     getter for cycleList
  */

  public Cycle[] getCycleList( ) {
      return cycleList_;
  }

}
