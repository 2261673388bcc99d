package org.renvivel.ohs.instruments;

/**
 * <p>Description: Names of the telescope target parameters to be excluded.</p>
 */

public class ExclParameter {

  /**
   * Exact keyword names. Both the ALPHA/DELTA and the RA/DEC spellings are listed, so either one
   * matches an exact lookup.
   */
  public static String [] tgParam={
          "TEL.TARG.ALPHA",
          "TEL.TARG.RA",
          "TEL.TARG.DELTA",
          "TEL.TARG.DEC",
          "TEL.TARG.EQUINOX",
          "TEL.TARG.EPOCH",
          "TEL.TARG.PMA",
          "TEL.TARG.PROPRA",
          "TEL.TARG.PMD",
          "TEL.TARG.PROPDEC",
          "TEL.TARG.COLOR",
          "TEL.TARG.MAG",
          "TEL.TARG.NAME"
    };
    
    /**
     * Construct an instance
     */
    public ExclParameter() {
        super() ;
    }

}
