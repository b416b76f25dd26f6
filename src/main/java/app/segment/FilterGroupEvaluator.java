/*
 * Decides whether a set of user attributes satisfies a JSON filter group. evaluate reads the
 * group's operator and its conditions array, then builds a FilterCondition for each entry and
 * looks up the attribute it names. Each pair is validated with ConditionValidator and then tested
 * with ConditionEvaluator. Results are combined with "and" or "or" short-circuiting.
 */
package app.segment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterGroupEvaluator {

    private JSONObject filters;
    private JSONObject attributes;

    public FilterGroupEvaluator(JSONObject filters, JSONObject attributes) {
        super();

        this.filters = filters;
        this.attributes = attributes;
    }

    private boolean matchesCondition(FilterCondition condition, Object attributeValue) {
        ConditionEvaluator conditionEvaluator = new ConditionEvaluator(condition);
        return conditionEvaluator.evaluate(attributeValue);
    }

    private boolean isAllUsersSegment(JSONArray filters) throws JSONException {

        // Only a one-element array can qualify. evaluate has already returned for an empty one, so
        // index 0 exists.
        if (filters.length() > 1)
            return false;
        else {
            JSONObject filter = filters.getJSONObject(0);
            return "custom_segments".equals(filter.optString("filter_type")) && "moe_all_users".equals(filter.optString("id"));
        }

    }

    public boolean evaluate() throws JSONException, InvalidInputException, InvalidFilterException {

        if (this.filters == null || this.attributes == null) {
            throw new InvalidFilterException("Provided filters are null");
        }

        boolean result = false;
        // optString gives an empty string when the key is missing, and that matches neither "and"
        // nor "or".
        String operator = this.filters.optString("filter_operator");

        Object filtersResult = this.filters.opt("filters");
        if (!(filtersResult instanceof JSONArray))
            return false;

        JSONArray filterArray = (JSONArray) filtersResult;
        if (filterArray.length() == 0) {
            return true;
        }

        // If the segment is an "All Users" segment with no other condition, evaluate always to true
        if (isAllUsersSegment(filterArray))
            return true;



        for (int i = 0; i < filterArray.length(); i++) {

            JSONObject obj = filterArray.getJSONObject(i);

            FilterCondition condition = new FilterCondition();
            condition.loadFromJson(obj);

            // An attribute missing from the map is passed on as null, which passes the type check.
            Object attributeValue = this.attributes.opt(condition.getFieldName());

            ConditionValidator conditionValidator = new ConditionValidator(condition, attributeValue);

            // A validation failure throws and aborts the whole evaluation rather than counting as
            // false.
            if (conditionValidator.validate() && matchesCondition(condition, attributeValue))  {
                result = true;
            } else {
                result = false;
            }

            if (result && operator.equals("or"))
                return true;

            if (!result && operator.equals("and"))
                return false;

        }
        // With any other operator nothing short-circuits, so the last condition decides; for
        // example, results true then false return false.
        return result;
    }
}
