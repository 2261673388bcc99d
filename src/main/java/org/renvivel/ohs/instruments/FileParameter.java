/*
 * Describes a file-selection parameter with type code 'f' that accepts any value except NODEFAULT.
 */
package org.renvivel.ohs.instruments;

public class FileParameter extends Parameter
{
    static final long serialVersionUID = -6979095492039942596L;


    public FileParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
    public String getToolTipText()
        {
        return "<Left Mouse Click> to Select file\n"
              +"<Shift-Left Mouse Click> to Save file" ;
        }

    public char getDBTypeCode()
        {
        return 'f' ;
        }
    public boolean verifyValue(String value)
        {
          // A null value throws NullPointerException here instead of returning false.
          if( value.equals("NODEFAULT") ) return false ;
        return true ;
        }
}
