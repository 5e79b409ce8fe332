/*
 * Describes one selectable field of a conditional panel. It holds a display name, which editing
 * controls it enables (text field, button, logical operator), whether another term may follow, a
 * field type string and an integer kind. Instances compare equal by display name alone, to another
 * field or to a plain String.
 */
package hec.rss.client;

class ConditionalField {
    boolean txtFieldEnabled;
    boolean buttonEnabled;
    boolean logicalOpEnabled;
    boolean hasNext;
    String name;
    String fldType;
    int type;
    final ConditionalPanel panel;

    /**
     * Shorter form that turns the logical operator on.
     */
    public ConditionalField(ConditionalPanel conditionalpanel, String fieldName, boolean txtEnabled, boolean btnEnabled, boolean next, String fieldType, int fieldKind) {
        this(conditionalpanel, fieldName, txtEnabled, btnEnabled, true, next, fieldType, fieldKind);
    }

    public ConditionalField(ConditionalPanel conditionalpanel, String fieldName, boolean txtEnabled, boolean btnEnabled, boolean logicalEnabled, boolean next, String fieldType, int fieldKind) {
        panel = conditionalpanel;
        name = "";
        fldType = "Text";
        name = fieldName;
        txtFieldEnabled = txtEnabled;
        buttonEnabled = btnEnabled;
        logicalOpEnabled = logicalEnabled;
        hasNext = next;
        fldType = fieldType;
        type = fieldKind;
    }

    public boolean isTxtFieldEnabled() {
        return txtFieldEnabled;
    }

    public boolean isButtonEnabled() {
        return buttonEnabled;
    }

    public boolean isLogicalOpEnabled() {
        return logicalOpEnabled;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public String getFldType() {
        return fldType;
    }

    public int getType() {
        return type;
    }

    public String toString() {
        return name;
    }

    /**
     * Equality rests only on toString, so a field named "Flow" equals both the String "Flow" and
     * any other field named "Flow"; null and other types give false.
     */
    public boolean equals(Object obj) {
        if(obj == null)
            return false;
        if(obj instanceof String)
            return obj.equals(toString());
        if(obj instanceof ConditionalField) {
            ConditionalField conditionalfield = (ConditionalField) obj;
            return conditionalfield.toString().equals(toString());
        } else {
            return false;
        }
    }
}
