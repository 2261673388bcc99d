package org.renvivel.ohs.instruments;

/**
 * Stores configuration for an instrument constraint.
 *
 */

public class InstrumentConstraintConfig implements java.io.Serializable {


	/**Construct a default InstrumentConstraintConfig Object **/
	public InstrumentConstraintConfig(){
		// Setting metaData here lets getBaseType, getSuperType and toString work before
		// setMetaData is called. Passing null to setMetaData would make them throw.
		metaData = new InstrumentConstraintMetaData();

	}
	/**
	 * Defaults are pafKeyword "None" and superType "text".
	 */
	private String pafKeyword="None";
	private String dbColumn ;
	private String label;
	private InstrumentConstraintMetaData metaData;
	private String name;
	private String fkTable;
	private String fkColumn;
	private String superType = "text";
	private boolean property = false ;
        private boolean compulsory = false ;
	private String toolTip ;

	public String getDbColumn() {
		return dbColumn;
	}

	public void setDbColumn(String dbColumn) {
		this.dbColumn = dbColumn;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public InstrumentConstraintMetaData getMetaData() {
		return metaData;
	}

	public void setMetaData(InstrumentConstraintMetaData metaData) {
		this.metaData = metaData;
	}

	public String getPafKeyword() {
		return pafKeyword;
	}

	public void setPafKeyword(String pafKeyword) {
		this.pafKeyword = pafKeyword;
	}

	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append(
			"PAF KEYWORD" + getPafKeyword()
		);
		buffer.append(" LABEL " + getLabel());
		buffer.append("Db Column " + getDbColumn() + "\n");
		buffer.append("Meta Info" + getMetaData().toString()+"\n");
		return buffer.toString();
	}

	public String getBaseType(){
		return this.metaData.getBaseType();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFkColumn() {
		return fkColumn;
	}

	public String getFkTable() {
		return fkTable;
	}

	public void setFkColumn(String fkColumn) {
		this.fkColumn = fkColumn;
	}

	public void setFkTable(String fkTable) {
		this.fkTable = fkTable;
	}

	/** Return true if constraint has foreign key constraint  else false.*/
	public boolean hasFCConstraint(){
		if(fkColumn != null && fkColumn.length() > 0 &&
			fkTable != null && fkTable.length() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Precedence runs as follows. An explicit email or three/four-state superType wins, then an
	 * integer or float base type, then multilist, then a string with allowed values, then a string
	 * by length. For example, a string with no allowed values and maxLength 200 gives "largetext",
	 * 80 gives "normaltext", and 0 falls through to superType ("text" unless set).
	 */
	public String getSuperType() {

		int maxLength = metaData.getMaxLength();
		if(superType.equals("emailAddressType"))
			return "emailAddressType";
		if(superType.equals("ThreeStateBooleanType"))
			return "ThreeStateBooleanType";
		if(superType.equals("FourStateBooleanType"))
			return "FourStateBooleanType";
		if(getBaseType().equals("integer"))
			return "integer" ;
		if(getBaseType().equals("float"))
			return "float" ;
		if(superType.equals("multilist"))
			return "multilist" ;
		else if(getBaseType().equals("string") && getMetaData().getAllowedValues().length > 0)
			return "keywordlist" ;
		else if(getBaseType().equals("string") && maxLength > 120)
			return "largetext";
		else if(getBaseType().equals("string") && maxLength <= 120 && maxLength > 0)
			return "normaltext";
		else
			return superType;

	}

	public void setSuperType(String superType) {
		this.superType = superType;
	}

        /**
         * Returns the property flag.
         * @return True if the field represents a property.
         */
	public boolean isProperty() {
		return property;
	}

        /**
         * Sets the property flag.
         * @param property Set to true if the field represents a property.
         */
	public void setProperty(boolean property) {
		this.property = property;
	}

    /**
     * Returns the compulsory flag
     * @return true if the field is compulsory; otherwise false
     */
    public boolean isCompulsory() {
        return compulsory;
    }

    /**
     * Sets the compulsory flag
     * @param compulsory Set to true if the field is compulsory
     */
    public void setCompulsory(boolean compulsory) {
        this.compulsory = compulsory;
    }
 /**
         * Returns the toolTip
         * @return toolTip, or an empty string if none is set
         */
	public String getToolTip() {
			//** if tooltip not defined the return blank string
        if (toolTip==null) return "";
		else return toolTip;
	}

        /**
         * Sets the toolTip
         * @param toolTip
         */
	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}    
}
