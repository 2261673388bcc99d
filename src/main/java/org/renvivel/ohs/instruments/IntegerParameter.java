package org.renvivel.ohs.instruments;

public class IntegerParameter extends Parameter
{
    static final long serialVersionUID = 6203711925064483290L;


    public IntegerParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
    public String getToolTipText()
        {
        return "Enter an integer" ;
        }
    public char getDBTypeCode()
        {
        return 'i' ;
        }
    /**
     * A whole number within the range when one is given. Null and NODEFAULT do not parse.
     */
    public boolean verifyValue(String value)
        {
        try
            {
            return inRange(Integer.parseInt(value)) ;
            }
        catch(NumberFormatException e)
            {
            return false ;
            }
        }
}
