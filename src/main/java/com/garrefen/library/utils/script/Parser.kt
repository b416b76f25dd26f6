/*
 * Turns a flat JSON array of tokens (objects with type and value) into a tree of JSON nodes. Each
 * parse step takes the array and a start index. It returns a wrapper holding "updated_position",
 * the index of the next unread token, and "obj", the node it built. parseToken dispatches on token
 * type and the other steps call back into it, so groups, if chains and operands nest by recursion.
 * Literal nodes hold a type and value; call and condition nodes hold a name and a params array of
 * child nodes, and an if's condition nodes also carry their branch under "expression".
 */
package com.garrefen.library.utils.script

import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps no fields; every method works only on the tokens and index it is given.
 */
class Parser {

    /**
     * Builds a node like createNodeJSON, but with an "expression" child in place of the empty
     * value.
     */
    private fun createNodeExJSON(
        type: String,
        name: String,
        params: JSONArray,
        expression: JSONObject
    ): JSONObject {
        val nodeJSON = JSONObject()
        nodeJSON.put("type", type)
        nodeJSON.put("name", name)
        nodeJSON.put("params", params)
        nodeJSON.put("expression", expression)
        return nodeJSON
    }

    /**
     * Builds an interior node with an empty value; callers append the operands to params after it
     * is created, left operand first.
     */
    private fun createNodeJSON(type: String, name: String, params: JSONArray): JSONObject {
        val nodeJSON = JSONObject()
        nodeJSON.put("type", type)
        nodeJSON.put("name", name)
        nodeJSON.put("params", params)
        nodeJSON.put("value", "")
        return nodeJSON
    }

    /**
     * Wraps a literal node of the given type and value together with the index of the next token
     * to read.
     */
    private fun createParsedJSON(position: Int, type: String, value: String): JSONObject {
        val result = JSONObject()
        result.put("updated_position", position)
        val obj = JSONObject()
        obj.put("type", type)
        obj.put("value", value)
        result.put("obj", obj)
        return result
    }

    /**
     * A comparison token becomes a ConditionLiteral; the "(" branch of parseExpression then makes
     * it a ConditionExpression over the operands on either side.
     */
    private fun parseCondition(tokens: JSONArray, i: Int): JSONObject {
        return createParsedJSON(i + 1, "ConditionLiteral", tokens.getJSONObject(i).getString("value"))
    }

    /**
     * Parses a parenthesised group or, starting on any other token, a bare run of that token and
     * the number and operator tokens after it. Operators have no precedence and group to the
     * left, so "(1+2*3)" gives "*" with params ["+" with params [1, 2], 3].
     */
    private fun parseExpression(tokens: JSONArray, i: Int, expression: JSONObject? = null): JSONObject {
        val token = tokens.getJSONObject(i)
        when (token.getString("value")) {
            "(" -> {
                // Starts after the "(" itself; the loop below runs until it reaches a ")" at the
                // current position or the end of the array.
                var pos = i + 1
                var tkn = tokens.getJSONObject(pos)
                var exp: JSONObject? = null
                var result: JSONObject? = null
                var hasNotChangedCount = 0
                // stop once the position has stalled this many times in a row
                val maxNotChangedCount = 10
                while (
                    !(tkn.getString("type") == "paren" && tkn.getString("value") == ")") &&
                    (pos < tokens.length())
                ) {
                    val curToken = tokens.getJSONObject(pos)
                    if (
                        curToken.getString("type") == "name" &&
                        curToken.getString("value") == "if"
                    ) {
                        // An if inside the group takes the rest of the group, and the position
                        // steps over the closing ")" after it.
                        val parsedIf = parseIf(tokens, pos)
                        return createParsedJSON(parsedIf.getInt("updated_position") + 1, parsedIf.getJSONObject("obj"))
                    } else if (
                        curToken.getString("type") == "paren" &&
                        curToken.getString("value") == "("
                    ) {
                        // A nested group is parsed by recursion and its wrapper becomes the
                        // current operand; pos jumps past that group's ")".
                        exp = parseToken(tokens, pos, expression)
                        pos = exp.getInt("updated_position")
                    } else {
                        var parsedToken = parseToken(tokens, pos, expression)
                        when (parsedToken.getJSONObject("obj").getString("type")) {
                            "OperatorLiteral" -> {
                                val operator = parsedToken.getJSONObject("obj").getString("value")
                                val newExp = createNodeJSON("CallExpression", operator, JSONArray())
                                // exp is either a wrapper from parseToken, which is unwrapped, or
                                // a bare node built for an earlier operator, which is nested
                                // whole; this is what makes chained operators group to the left.
                                if (exp === null || !exp.has("obj")) {
                                    newExp.getJSONArray("params").put(exp)
                                } else {
                                    newExp.getJSONArray("params").put(exp.getJSONObject("obj"))
                                }
                                pos = parsedToken.getInt("updated_position")
                                // The right operand is exactly one parseToken call, so it is a
                                // single literal, a whole nested group or an if chain.
                                parsedToken = parseToken(tokens, pos, expression)
                                newExp.getJSONArray("params").put(parsedToken.getJSONObject("obj"))
                                result = newExp
                                exp = newExp
                            }
                            "NumberLiteral" -> {
                                exp = parsedToken
                            }
                            "ConditionLiteral" -> {
                                val operator = parsedToken.getJSONObject("obj").getString("value")
                                // A comparison is built the way an operator is: for "(x>1)" the
                                // tokens x, >, 1 give a ConditionExpression named ">" with params
                                // [x, 1].
                                val newExp = createNodeJSON("ConditionExpression", operator, JSONArray())
                                if (exp === null || !exp.has("obj")) {
                                    newExp.getJSONArray("params").put(exp)
                                } else {
                                    newExp.getJSONArray("params").put(exp.getJSONObject("obj"))
                                }
                                pos = parsedToken.getInt("updated_position")
                                parsedToken = parseToken(tokens, pos, expression)
                                newExp.getJSONArray("params").put(parsedToken.getJSONObject("obj"))
                                result = newExp
                                exp = newExp
                            }
                            else -> {
                                // A name or string is an operand, as a number is.
                                exp = parsedToken
                            }
                        }
                        // For an operator or comparison this is the index after its right operand,
                        // because parsedToken was replaced by that operand.
                        val newPosition = parsedToken.getInt("updated_position")
                        // A stall counts towards the limit; any progress resets the count to zero.
                        if (newPosition == pos) {
                            hasNotChangedCount += 1
                            if (hasNotChangedCount >= maxNotChangedCount)
                                break
                        } else {
                            hasNotChangedCount = 0
                            pos = newPosition
                        }
                    }
                    // tkn is refreshed only while pos is inside the array; past the end the pos
                    // test ends the loop.
                    if (pos < tokens.length())
                        tkn = tokens.getJSONObject(pos)
                }
                // pos + 1 steps over the closing ")". With no operator the single operand (a
                // number, name, string or nested group) is returned.
                return createParsedJSON(pos + 1, result ?: exp?.optJSONObject("obj"))
            }
            else -> {
                // Without parentheses, the first token is taken whatever it is (a name or string
                // too), and after it tokens are consumed while they are numbers or operators. The
                // first other token ends the run and is left for the caller.
                var pos = i
                var tkn = tokens.getJSONObject(pos)
                var exp: JSONObject? = null
                var result: JSONObject? = null
                var hasNotChangedCount = 0
                // stop once the position has stalled this many times in a row
                val maxNotChangedCount = 10
                while (
                    (pos == i || tkn.getString("type") == "number" ||
                        tkn.getString("type") == "operator") &&
                    (pos < tokens.length())
                ) {
                    // Example: tokens 1, +, 2, ) from index 0. The 1 becomes exp and pos becomes
                    // 1. The + builds "+" with params [1], its right operand 2 is added, and pos
                    // becomes 3. The ")" is neither number nor operator, so the run ends at 3.
                    var parsedToken = parseToken(tokens, pos, expression)
                    when (parsedToken.getJSONObject("obj").getString("type")) {
                        "OperatorLiteral" -> {
                            val operator = parsedToken.getJSONObject("obj").getString("value")
                            val newExp = createNodeJSON("CallExpression", operator, JSONArray())
                            result = newExp
                            if (exp === null || !exp.has("obj")) {
                                newExp.getJSONArray("params").put(exp)
                            } else {
                                newExp.getJSONArray("params").put(exp.getJSONObject("obj"))
                            }
                            pos = parsedToken.getInt("updated_position")
                            parsedToken = parseToken(tokens, pos, expression)
                            newExp.getJSONArray("params").put(parsedToken.getJSONObject("obj"))
                            exp = newExp
                        }
                        else -> {
                            exp = parsedToken
                        }
                    }
                    val newPosition = parsedToken.getInt("updated_position")
                    if (newPosition == pos) {
                        hasNotChangedCount += 1
                        if (hasNotChangedCount >= maxNotChangedCount)
                            break
                    } else {
                        hasNotChangedCount = 0
                        pos = newPosition
                    }
                    if (pos < tokens.length())
                        tkn = tokens.getJSONObject(pos)
                }
                // With no operator the lone operand's wrapper is returned as it is; its
                // updated_position already equals pos.
                if (result === null)
                    return if (exp == null || !exp.has("obj")) {
                        createParsedJSON(pos, exp)
                    } else {
                        exp
                    }
                return createParsedJSON(pos, result)
            }
        }
    }

    /**
     * Parses an if chain into one CallExpression named "if". Example: if ( x > 1 ) ( 2 ) else ( 3
     * ), at indices 0 to 12. The condition group at 1 gives ">" over [x, 1] and ends at 6. The
     * body group at 6 gives 2 and ends at 9. The "else" at 9 is followed by "(", so the loop
     * stops. The body at 10 gives 3 and ends at 13. The result has params [condition ">" with
     * expression 2, literal 3] and position 13.
     */
    private fun parseIf(tokens: JSONArray, i: Int): JSONObject {
        var position = i
        var parsedToken: JSONObject
        var parsedExpression: JSONObject
        val token = tokens.getJSONObject(position)
        val newExp = createNodeJSON("CallExpression", token.getString("value"), JSONArray())
        var tkn = token
        while (tkn.getString("value") == "if" && (position < tokens.length())) {
            // The token after "if" is the condition, parsed by one parseToken call; the body after
            // it is parsed by parseExpression.
            parsedToken = parseToken(tokens, position + 1)
            parsedExpression = parseExpression(tokens, parsedToken.getInt("updated_position"))
            parsedToken.getJSONObject("obj").put("expression", parsedExpression.getJSONObject("obj"))
            newExp.getJSONArray("params").put(parsedToken.getJSONObject("obj"))
            position = parsedExpression.getInt("updated_position")
            if (position < tokens.length())
                tkn = tokens.getJSONObject(position)
            // After "else" the position moves on one token, so an "if" there keeps the loop going
            // and extends the chain.
            if(tkn.getString("value") == "else")
                tkn = tokens.getJSONObject(++position)
        }
        // Steps back so the check below sees an "else" that ended the loop; with no else this
        // lands on the body's last token, and position + 1 below returns the index after the body.
        position--
        if (tokens.getJSONObject(position).getString("value") == "else") {
            // The else body has no condition node; it is appended as the last param and its end
            // becomes the end of the whole chain.
            parsedToken = parseExpression(tokens, ++position, newExp)
            newExp.getJSONArray("params").put(parsedToken.getJSONObject("obj"))
            return createParsedJSON(parsedToken.getInt("updated_position"), newExp)
        }
        return createParsedJSON(position + 1, newExp)
    }

    /**
     * Any name other than "if" becomes a NameLiteral; parseToken sends "if" to parseIf before
     * reaching here.
     */
    private fun parseName(tokens: JSONArray, i: Int): JSONObject {
        val token = tokens.getJSONObject(i)
        return createParsedJSON(i + 1, "NameLiteral", token.getString("value"))
    }

    /**
     * The number stays as the token's text; no conversion happens in the parser.
     */
    private fun parseNumber(tokens: JSONArray, i: Int): JSONObject {
        val token = tokens.getJSONObject(i)
        return createParsedJSON(i + 1, "NumberLiteral", token.getString("value"))
    }

    private fun parseOperator(tokens: JSONArray, i: Int): JSONObject {
        val token = tokens.getJSONObject(i)
        return createParsedJSON(i + 1, "OperatorLiteral", token.getString("value"))
    }

    /**
     * The value arrives without quotes, because tokenizeString leaves them out.
     */
    private fun parseString(tokens: JSONArray, i: Int): JSONObject {
        val token = tokens.getJSONObject(i)
        return createParsedJSON(i + 1, "StringLiteral", token.getString("value"))
    }

    /**
     * Dispatches on token type; the default index 0 parses from the start of the array. Only one
     * expression is read, and tokens after its updated_position are left unread. A paren other
     * than "(" or an unknown type throws.
     */
    fun parseToken(tokens: JSONArray, i: Int = 0, expression: JSONObject? = null): JSONObject {
        val token = tokens.getJSONObject(i)
        when (token.getString("type")) {
            "number" -> return parseNumber(tokens, i)
            "string" -> return parseString(tokens, i)
            "condition" -> return parseCondition(tokens, i)
            "operator" -> return parseOperator(tokens, i)
            "name" -> {
                if (token.getString("value") == "if") {
                    return parseIf(tokens, i)
                } else {
                    return parseName(tokens, i)
                }
            }
            "paren" -> {
                if (token.getString("value") != "(")
                    throw RuntimeException("Type error")
                return parseExpression(tokens, i, expression)
            }
            else -> throw RuntimeException("Type error")
        }
    }

    /**
     * Wraps a node that is already built, or null, together with the index of the next token.
     */
    private fun createParsedJSON(position: Int, obj: JSONObject?) : JSONObject {
        val result = JSONObject()
        result.put("updated_position", position)
        result.put("obj", obj)
        return result
    }
}
