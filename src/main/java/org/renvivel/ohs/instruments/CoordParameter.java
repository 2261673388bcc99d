/*
 * Describes a sky-coordinate parameter whose kind, right ascension or declination, is decided by
 * getRange from the suffix of the parameter name. The tooltip and the validation both branch on
 * that kind. A value is parsed to milliarcseconds by Convert and then checked against the range
 * for that axis.
 */
package org.renvivel.ohs.instruments;

public class CoordParameter extends Parameter
{
    static final long serialVersionUID = -3984228626336657848L;


    public CoordParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
    public String getToolTipText()
        {
        String range = getRange() ;
        if(range == null)
           return "The TSF contains a wrong PARAMETER definition" ;
        if(range.equalsIgnoreCase("ra"))
        {
            return "Enter Right Ascension value" ;

        }
        else if(range.equalsIgnoreCase("dec"))
        {
            return "Enter Declination value" ;
      }
        else return "The TSF contains a wrong PARAMETER definition" ;
        }
    public String getRange()
        {
        String raRange = "ra" ;
        String decRange = "dec" ;
        String pname = super.getParameterName() ;
        // The suffix match is case-sensitive. For example, TEL.TARG.ALPHA gives "ra",
        // TEL.TARG.DELTA gives "dec", and TEL.TARG.RA gives null.
        if(pname.endsWith("ALPHA")) return raRange ;
        else if (pname.endsWith("DELTA")) return decRange ;
        else return null ;
        }

    public char getDBTypeCode()
        {
        return 'C' ;
        }
    public boolean verifyValue(String value)
        {
        String range = getRange() ;
        if(range == null) return false ;
        try
           {
           if(value == null) return false ;
           // Order matters here: NODEFAULT is rejected before the default comparison, so it fails
           // even when it is the default value. An empty string is accepted.
           if( value.equals("NODEFAULT") ) return false ;
           if( value.equals(getDefaultValue()) ) return true ;
           if( value.length() == 0){ return true ;}
           if (range.equalsIgnoreCase("ra"))
           {
               int ret;
               try {
                  // If parsing fails with IllegalArgumentException, the value is simply reported
                  // as invalid and no error is passed on.
                  ret=  org.renvivel.ohs.core.utilities.Convert.DDMMSSToMilliarcsec(value,true) ;
                } catch (IllegalArgumentException e) {
                    //** Just trap this error
                    return false;
                }
               if (!org.renvivel.ohs.core.utilities.Convert.isValidRA(ret))
                 return false;
               else return true;
          }
          else if (range.equalsIgnoreCase("dec"))
           {
                int ret;
               try {
                  // Declination goes through the same parse call as right ascension; only the
                  // range check that follows differs.
                  ret=  org.renvivel.ohs.core.utilities.Convert.DDMMSSToMilliarcsec(value,true) ;
                } catch (IllegalArgumentException e) {
                    //** Just trap this error
                    return false;
                }
               if (!org.renvivel.ohs.core.utilities.Convert.isValidDec(ret))
                 return false;
               else return true;
         }
  return false;
         }
    catch(NumberFormatException e)
         {
         e.printStackTrace() ;
         return false ;
         }
    }
}
