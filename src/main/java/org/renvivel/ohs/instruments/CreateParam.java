/*
 * Turns parameter metadata into the Parameter subclass named by its type string. Each subclass
 * then supplies its own tooltip, database type code and validation.
 */
package org.renvivel.ohs.instruments;

public class CreateParam
    {

    static Parameter Create(ParamMetaData pmd)
        throws NullPointerException
        {
        Parameter rc = null ;

        // The type string must match exactly, including case. A null metadata object or a null
        // type throws NullPointerException on these calls.
        String type = pmd.getType() ;
        if(type.equals("integer")) rc = new IntegerParameter(pmd) ;
        else if(type.equals("coord")) rc = new CoordParameter(pmd) ;
   else if(type.equals("number")) rc = new NumberParameter(pmd) ;
        else if(type.equals("numlist")) rc = new NumListParameter(pmd) ;
        else if(type.equals("intlist")) rc = new IntListParameter(pmd) ;
        else if(type.equals("intrect")) rc = new IntRectParameter(pmd) ;
        else if(type.equals("keyword")) rc = new KeywordParameter(pmd) ;
        else if(type.equals("pixel")) rc = new PixelParameter(pmd) ;
        else if(type.equals("string")) rc = new StringParameter(pmd) ;
        else if(type.equals("keyword")) rc = new KeywordParameter(pmd) ;
        else if(type.equals("keywordlist")) rc = new KeywordListParameter(pmd) ;
        else if(type.equals("boolean")) rc = new BooleanParameter(pmd) ;
        else if(type.equals("file")) rc = new FileParameter(pmd) ;
        else if(type.equals("filename")) rc = new FilenameParameter(pmd) ;
        else if(type.equals("paramfile")) rc = new ParamFileParameter(pmd) ;
        // An unrecognised type such as "Integer" or "int" leaves rc null, so callers must check
        // the result.
        return rc ;
        }
    }
