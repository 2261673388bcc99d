package org.renvivel.ohs.instruments;

import java.util.StringTokenizer;

public class KeywordListParameter extends KeywordParameter
{
    static final long serialVersionUID = 8401427198565530989L;


    public KeywordListParameter(ParamMetaData pmd)
        {
        super(pmd) ;
        }
     public String getToolTipText()
        {
        return "Select keywords from list" ;
        }

    /**
     * Keywords are kept as one space-separated string. For example, value "A B" with "C" appended
     * gives "A B C". A NODEFAULT value is dropped, so the first keyword appended replaces it. A
     * leading space on an empty value is ignored by the tokenizer.
     */
    public void appendValue(String keyword )
        {
        StringBuffer sb = new StringBuffer(getValue().equals("NODEFAULT") ? "" : getValue()) ;
        sb.append(" ") ;
        sb.append(keyword) ;
        setValue(sb.toString()) ;
        }
   public char getDBTypeCode()
        {
        return 'k' ;
        }

    /**
     * A null or NODEFAULT value gives an empty array. Otherwise the value is split on whitespace.
     */
    public String[] getKeywords() {
        String rc[] = {};
        String vl = getValue();
        if (vl != null && !vl.equals("NODEFAULT")) {
            StringTokenizer tk = new StringTokenizer(vl);
            rc = new String[tk.countTokens()];
            int i = 0;
            while (tk.hasMoreElements()) {
                rc[i] = tk.nextToken();
                i++;
            }
        }
        return rc;
    }


    /**
     * Every token must pass the KeywordParameter check, and the first failure returns false. Null
     * or empty is rejected, but a whitespace-only string has no tokens and passes.
     */
    public boolean verifyValue(String value)
        {
        if(value == null || value.length() == 0) return false ;
        boolean   rc = false ;
        StringTokenizer tk = new StringTokenizer(value) ;
        while( tk.hasMoreElements() )
            {
            rc = super.verifyValue( tk.nextToken() ) ;
            if(!rc) return rc ;
            }
        return true ;
        }
}
