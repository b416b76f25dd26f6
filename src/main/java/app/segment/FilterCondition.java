/*
 * Holds one segment filter condition read from JSON and decides whether it has the fields its
 * operator needs. loadFromJson fills the fields through the setters, and some of those setters
 * rewrite values based on the operator already set.
 */
package app.segment;

import org.json.JSONException;
import org.json.JSONObject;

class FilterCondition {
    private boolean caseSensitive;
    private String dataType;
    private String fieldName;
    private boolean negated;
    private String operator;
    private Object value;
    private Object secondValue;
    private String valueType;

    Boolean getCaseSensitive() {
        return caseSensitive;
    }

    String getDataType() {
        return dataType;
    }

    String getFieldName() {
        return fieldName;
    }

    Boolean getNegated() {
        return negated;
    }

    String getOperator() {
        return operator;
    }

    Object getValue() {
        return value;
    }

    Object getSecondValue() {
        return secondValue;
    }

    String getValueType() {
        return valueType;
    }

    /**
     * A missing operator, data type or field name makes the condition incomplete. Every operator
     * except "exists" needs a value, and "between" also needs a second value; for example,
     * "between" with value 5 and no value1 is incomplete.
     */
    boolean isIncomplete() {
        if (operator == null || dataType == null || fieldName == null) {
            return true;
        } else if (!operator.equals("exists") && value == null) {
            return true;
        } else return (operator.equals("between") && secondValue == null);
    }

    void loadFromJson(JSONObject json) throws JSONException {
        // setOperator must run before setValueType and setValue, because both of them read
        // operator.
        setFieldName(json.getString("name"));
        setOperator(json.getString("operator"));
        setDataType(json.getString("data_type"));
        // A missing value_type arrives as null and becomes "absolute". Missing flags default to
        // false, and a missing value or value1 to null.
        setValueType(json.optString("value_type", null));
        setCaseSensitive(json.optBoolean("case_sensitive", false));
        setNegated(json.optBoolean("negate", false));
        setValue(json.opt("value"));
        setSecondValue(json.opt("value1"));
    }

    void setCaseSensitive(Boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    void setDataType(String dataType) {
        this.dataType = dataType;
    }

    void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    void setNegated(Boolean negated) {
        this.negated = negated;
    }

    void setOperator(String operator) {
        this.operator = operator;
    }

    void setValue(Object value) {
        // For "today" the JSON value is replaced by 0, so such a condition never counts as missing
        // its value.
        if (operator.equals("today")) {
            this.value = 0;
        } else {
            this.value = value;
        }
    }

    void setSecondValue(Object secondValue) {
        this.secondValue = secondValue;
    }

    void setValueType(String valueType) {
        if (valueType == null) {
            valueType = "absolute";
        }
        // "inTheNext" overrides whatever value type was given, including the default.
        if (operator.equals("inTheNext")) {
            valueType = "relative_future";
        }
        this.valueType = valueType;
    }
}
