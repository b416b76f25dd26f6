/*
 * An expression tree read from JSON with Gson and evaluated recursively by execute. CallExpression
 * nodes fold arithmetic over their params from left to right, or pick the first matching branch of
 * an if. ConditionExpression nodes compare two child results. Any other node, and any call or
 * condition whose name matches no branch, parses value as a number. Results are Double or Boolean,
 * and arithmetic and comparisons cast child results to Double, so a Boolean child there throws
 * ClassCastException.
 */
package com.garrefen.library.utils.script

import com.google.gson.annotations.SerializedName

data class Expression(
    @SerializedName("name") val name: String = "",
    @SerializedName("params") val params: List<Expression>,
    @SerializedName("type") val type: String,
    @SerializedName("value") val value: String,
    @SerializedName("expression") val expression: Expression?
) {

    /**
     * Evaluates this expression tree. Anything that is not handled by a call or
     * condition falls back to the numeric literal in [value] (0.0 when blank).
     */
    fun execute(): Any? {
        // An unmatched type falls through to the literal at the end.
        when (this.type) {
            "CallExpression" -> {
                when (this.name) {
                    "/" -> {
                        // The first param seeds the result, so an empty params list throws; "/"
                        // over 12, 3, 2 gives 12 / 3 / 2 = 2.0.
                        var result: Double = this.params[0].execute() as Double
                        this.params.forEachIndexed { index, expression ->
                            if (index > 0) {
                                result /= expression.execute() as Double
                            }
                        }
                        return result
                    }
                    "*" -> {
                        var result: Double = this.params[0].execute() as Double
                        this.params.forEachIndexed { index, expression ->
                            if (index > 0) {
                                result *= expression.execute() as Double
                            }
                        }
                        return result
                    }
                    "+" -> {
                        var result: Double = this.params[0].execute() as Double
                        this.params.forEachIndexed { index, expression ->
                            if (index > 0) {
                                result += expression.execute() as Double
                            }
                        }
                        return result
                    }
                    "-" -> {
                        // Only later params are subtracted, so "-" over 10, 4, 1 gives 5.0 and a
                        // single param is returned unchanged.
                        var result: Double = this.params[0].execute() as Double
                        this.params.forEachIndexed { index, expression ->
                            if (index > 0) {
                                result -= expression.execute() as Double
                            }
                        }
                        return result
                    }
                    "if" -> {
                        // Each param acts as a guard: the first one that evaluates to true returns
                        // its nested expression's result, or null if it has none. A param that
                        // evaluates to a Double is returned as is, like an else. If none match,
                        // execution falls through to value.
                        this.params.forEachIndexed { _, expression ->
                            val allow = expression.execute()
                            if (allow is Boolean && allow == true) {
                                // forEachIndexed is inline, so this return leaves execute, not
                                // just the lambda.
                                return expression.expression?.execute()
                            }
                            if (allow is Double) {
                                return allow
                            }
                        }
                    }
                }
            }
            "ConditionExpression" -> {
                // Only the first two params are read, and fewer than two throws.
                val number1 = this.params[0].execute() as Double
                val number2 = this.params[1].execute() as Double
                // An unknown operator falls through to parsing value.
                when (this.name) {
                    "<" -> return number1 < number2
                    ">" -> return number1 > number2
                    "<=" -> return number1 <= number2
                    ">=" -> return number1 >= number2
                    "==" -> return number1 == number2
                }
            }
        }
        // Only the trimmed copy is checked for emptiness, while the untrimmed text is parsed; the
        // parse tolerates surrounding whitespace, so " 3 " gives 3.0 and non-numeric text throws
        // NumberFormatException.
        val value = this.value.trim()
        if (value.isEmpty()) {
            return 0.0
        }
        return this.value.toDouble()
    }
}
