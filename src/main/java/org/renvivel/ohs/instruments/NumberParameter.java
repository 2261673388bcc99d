/*
 * Accepts one decimal number, parsed with Double.parseDouble and then checked against the
 * inclusive min..max range of Parameter.inRange.
 */
package org.renvivel.ohs.instruments;

public class NumberParameter extends Parameter
{
    static final long serialVersionUID = -7545120842861409327L;


    public NumberParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
    public String getToolTipText()
        {
        return "Enter a number" ;
        }
    public char getDBTypeCode()
        {
        return 'n' ;
        }
    /**
     * A decimal number within the range when one is given.
     */
    public boolean verifyValue(String value)
        {
        // Double.parseDouble throws NullPointerException rather than NumberFormatException on
        // null, so null is rejected before the try.
        if(value == null) return false ;
        try
            {
            // With range "0..10", "10" and "1e1" pass, and "10.5" fails.
            return inRange(Double.parseDouble(value)) ;
            }
        catch(NumberFormatException e)
            {
            return false ;
            }
        }
}
