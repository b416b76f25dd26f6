/*
 * Tokenizes a script, parses one expression from its first token, maps that JSON tree through Gson
 * to an Expression, and returns its execute result.
 */
package com.garrefen.library.utils.script

import com.google.gson.Gson

class SimpleScriptExecutor {

    fun execute(script: String): Any? {
        val tokens = Tokenizer().tokenize(script)
        val parse = Parser().parseToken(tokens).getJSONObject("obj").toString()
        val expression = Gson().fromJson(parse, Expression::class.java)
        return expression.execute()
    }
}
