/*
 * A text parameter: its tooltip asks for text, it reports the type code 's', and verifyValue
 * accepts every value except null and NODEFAULT.
 */
package org.renvivel.ohs.instruments;

public class StringParameter extends Parameter
{
    static final long serialVersionUID = 1538870621990276335L;


    public StringParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
    public String getToolTipText()
        {
        return "Enter a text" ;
        }
    public char getDBTypeCode()
        {
        return 's' ;
        }
    /**
     * Any text except null and the literal NODEFAULT.
     */
    public boolean verifyValue(String value)
        {
        return value != null && !value.equals("NODEFAULT") ;
        }
}
