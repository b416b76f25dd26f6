/*
 * Checks one FilterCondition, and the attribute value it will be tested against, before
 * evaluation. It throws InvalidInputException when the value doesn't fit the declared data type.
 * It throws InvalidFilterException when the condition is incomplete or has absolute datetime
 * bounds that don't parse.
 */
package app.segment;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class ConditionValidator {
    private FilterCondition condition;
    private Object inputValue;

    ConditionValidator(FilterCondition condition, Object inputValue) {
        this.condition = condition;
        this.inputValue = inputValue;
    }

    private boolean isDateOrNumber(Object checkValue) {
        // parse(String) ignores trailing characters, so text whose start matches the pattern
        // counts as a date. Failing that, any string Double can parse, such as "12.5" or "1e3",
        // passes.
        SimpleDateFormat java_date_format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            java_date_format.parse(checkValue.toString());
            return true;
        } catch (ParseException e) {
            try {
                Double.parseDouble(checkValue.toString());
                return true;
            } catch (NumberFormatException n) {
                return false;
            }
        }
    }

    private boolean isNumeric(Object str) {
        try {
            // Any exception, including a NullPointerException from a null value, yields false.
            Double.parseDouble(str.toString());
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private boolean isDateRangeValid() {
        if (this.condition.isIncomplete()) {
            return false;
        }
        if (this.condition.getDataType().equals("datetime") && this.condition.getValueType().equals("absolute")) {
            // A null first value passes here. isIncomplete has already required a value for every
            // operator except "exists".
            boolean value = condition.getValue() == null || isDateOrNumber(condition.getValue());
            if (condition.getSecondValue() != null) {
                value = value && isDateOrNumber(condition.getSecondValue());
            }
            return value;
        } else {
            return true;
        }
    }

    /**
     * Null input passes, and so does any data type other than datetime and double.
     */
    private boolean isTypeValid() {
        if (this.condition.getDataType().equals("datetime")) {
            if (inputValue != null) {
                return isDateOrNumber(inputValue);
            }
        }
        if (this.condition.getDataType().equals("double")) {
            if (inputValue != null) {
                return isNumeric(inputValue);
            }
        }
        return true;
    }

    /**
     * Input is checked before the filter, so a bad value is reported even when the condition is
     * also invalid. The method never returns false; it either returns true or throws.
     */
    boolean validate() throws InvalidInputException, InvalidFilterException {

        // Input type is not matching evaluations conditions
        if (!isTypeValid())
            throw new InvalidInputException("Given input is not valid");

        if (!isDateRangeValid())
            throw new InvalidFilterException("Provided condition filters are not valid");

        return true;

    }

}
