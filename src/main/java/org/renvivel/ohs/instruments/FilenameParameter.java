package org.renvivel.ohs.instruments;

public class FilenameParameter extends Parameter
{
    static final long serialVersionUID = -4419806773154002318L;


    public FilenameParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
    public String getToolTipText()
        {
        return "Enter a file name" ;
        }
    public char getDBTypeCode()
        {
        return 'F' ;
        }
    /**
     * A name with no white space, other than NODEFAULT. The file is never checked for existence.
     */
    public boolean verifyValue(String value)
        {
        return value != null && value.matches("\\S+") && !value.equals("NODEFAULT") ;
        }
}
