/*
 * Splits a script string into a JSON array of tokens, each an object with a type (paren,
 * condition, operator, string, number or name) and its text. tokenize walks the input and, at each
 * index, tries the matchers in a fixed order. Each matcher returns a length, with 0 meaning no
 * match, together with a token. The first non-zero length wins and advances the index. Spaces and
 * braces are matched with no type and produce no token.
 */
package com.garrefen.library.utils.script

import org.json.JSONArray
import org.json.JSONObject

class Tokenizer {

    /**
     * Digits and '.', so a run such as "1.2.3" becomes one number token; its form is not checked.
     */
    private val _number = "0123456789."
    /**
     * Only lowercase letters start or continue a name; any other letter is matched by no
     * tokenizer, so tokenize throws on it.
     */
    private val _string = "abcdefghijklmnopqrstuvwxyz"
    private val _operator = "+-/*"
    /**
     * Only its characters matter: any run of '>', '=' and '<' becomes one condition token, so ">="
     * and "==" each give a single token.
     */
    private val _ifOperator = ">=<=="

    /**
     * length is the number of input characters consumed; 0 tells tokenize to try the next matcher.
     */
    private fun createTokenJSON(length: Int, type: String?, value: String?): JSONObject {
        val tokenizedJSON = JSONObject()
        tokenizedJSON.put("length", length)
        val newTokenJSON = JSONObject()
        newTokenJSON.put("type", type)
        newTokenJSON.put("value", value)
        tokenizedJSON.put("obj", newTokenJSON)
        return tokenizedJSON
    }

    /**
     * Spaces and braces are consumed with a null type and value; org.json removes a key put with
     * null, so the token has no "type" and tokenize does not add it.
     */
    internal fun skipCharacters(input: String, i: Int): JSONObject {
        return if (
                ' ' == input[i] ||
                '{' == input[i] ||
                '}' == input[i]
        ) {
            createTokenJSON(1, null, null)
        } else createTokenJSON(0, null, null)
    }

    /**
     * Matches exactly one fixed character, or reports length 0.
     */
    private fun tokenizeCharacter(type: String, character: Char, input: String, i: Int): JSONObject {
        return if(character == input[i]) {
            createTokenJSON(1, type, character.toString())
        } else createTokenJSON(0, null, null)
    }

    /**
     * Takes the longest run of comparison characters starting at i; the loop stops at the first
     * other character or at the end of input.
     */
    internal fun tokenizeIfOperator(input: String, i: Int): JSONObject {
        var char = input[i]
        var j = 0
        if (_ifOperator.contains(char)) {
            var value = ""
            while (_ifOperator.contains(char)) {
                value += char
                j++
                if (i + j < input.length)
                    char = input[i + j]
                else break
            }
            return createTokenJSON(j, "condition", value)
        }
        return createTokenJSON(0, null, null)
    }

    /**
     * A run of +, -, / and * is taken greedily, so "*-" becomes a single operator token rather
     * than two.
     */
    internal fun tokenizeOperator(input: String, i: Int): JSONObject {
        var char = input[i]
        var j = 0
        if (_operator.contains(char)) {
            var value = ""
            while (_operator.contains(char)) {
                value += char
                j++
                if (i + j < input.length)
                    char = input[i + j]
                else break
            }
            return createTokenJSON(j, "operator", value)
        }
        return createTokenJSON(0, null, null)
    }

    fun tokenize(input: String): JSONArray {
        val tokens = JSONArray()
        // Order settles overlaps: the first matcher to report a non-zero length wins, and
        // skipCharacters comes first, so separators never reach the others.
        val tokenizes = listOf(
            ::skipCharacters,
            ::tokenizeParenOpen,
            ::tokenizeParenClose,
            ::tokenizeIfOperator,
            ::tokenizeOperator,
            ::tokenizeString,
            ::tokenizeNumber,
            ::tokenizeName
        )
        var i = 0
        while (i < input.length) {
            var matched = false
            for (tokenizer in tokenizes) {
                if (!matched) {
                    val tokenized = tokenizer(input, i)
                    val length = tokenized.getInt("length")
                    if (length > 0) {
                        val token = tokenized.getJSONObject("obj")
                        if(token.has("type"))
                            tokens.put(token)
                        i += length
                        matched = true
                    }
                }
            }
            if (!matched)
                // No matcher took the character at i, for example an uppercase letter or a
                // digit-free symbol outside every set.
                throw IllegalArgumentException("Unexpected character '${input[i]}' at index $i")
        }
        return tokens
    }

    fun tokenizeName(input: String, i: Int): JSONObject {
        var char = input[i]
        var j = 0
        if (_string.contains(char)) {
            var value = ""
            while (_string.contains(char)) {
                value += char
                j++
                if (i + j < input.length)
                    char = input[i + j]
                else break
            }
            return createTokenJSON(j, "name", value)
        }
        return createTokenJSON(0, null, null)
    }

    fun tokenizeNumber(input: String, i: Int): JSONObject {
        var char = input[i]
        var j = 0
        if (_number.contains(char)) {
            var value = ""
            while (_number.contains(char)) {
                value += char
                j++
                if (i + j < input.length)
                    char = input[i + j]
                else break
            }
            return createTokenJSON(j, "number", value)
        }
        return createTokenJSON(0, null, null)
    }

    fun tokenizeParenClose(input: String, i: Int): JSONObject {
        return tokenizeCharacter("paren", ')', input, i)
    }

    fun tokenizeParenOpen(input: String, i: Int): JSONObject {
        return tokenizeCharacter("paren", '(', input, i)
    }

    /**
     * Example: for 'ab' at index 0 the loop gathers a and b, and j ends at 3. The returned length
     * of 4 covers both quotes, while the value is ab without them.
     */
    fun tokenizeString(input: String, i: Int): JSONObject {
        var char = input[i]
        var j = 0
        if (char == '\'') {
            char = input[i + 1]
            j++
            var value = ""
            while (char != '\'') {
                value += char
                j++
                if (i + j < input.length)
                    char = input[i + j]
                else break
            }
            return createTokenJSON(j + 1, "string", value)
        }
        return createTokenJSON(0, null, null)
    }
}
