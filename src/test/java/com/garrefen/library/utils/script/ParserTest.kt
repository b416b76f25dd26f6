/*
 * Runs short scripts through SimpleScriptExecutor.execute and checks the Double each one yields.
 * The cases cover parenthesised groups, string operands, and if/else bodies written with or
 * without parentheses.
 */
package com.garrefen.library.utils.script

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParserTest {
    private fun run(script: String) = SimpleScriptExecutor().execute(script)

    @Test
    fun aGroupHoldingOneValueOrAnotherGroupGivesThatValue() {
        assertEquals(5.0, run("if (2>1) (5) else (6)"))
        assertEquals(6.0, run("if (1>2) (5) else (6)"))
        assertEquals(3.0, run("((1+2))"))
        assertEquals(4.0, run("if (1>2) (5) else ((1+3))"))
    }

    @Test
    fun aGroupTakesAStringAsAnOperand() {
        // The string '2' is taken as the number 2, so the group adds up to 3.0.
        assertEquals(3.0, run("('2'+1)"))
    }

    @Test
    fun aGroupHoldingAnIfEndsAtItsClosingParen() {
        assertEquals(5.0, run("if (1>2) (if (1>2) (3) else (4)) else (5)"))
    }

    @Test
    fun anIfWithoutElseThatEndsTheScriptGivesItsBodyOrNothing() {
        assertEquals(5.0, run("if (2>1) (5)"))
        // A false condition with no else yields 0.0.
        assertEquals(0.0, run("if (1>2) (5)"))
    }

    @Test
    fun anIfBodyWrittenWithoutParenthesesMayEndTheScript() {
        assertEquals(3.0, run("if (2>1) 1+2"))
    }

    @Test
    fun anIfBodyWrittenWithoutParenthesesMayStartWithAString() {
        assertEquals(3.0, run("if (2>1) '2'+1"))
    }

    @Test
    fun anElseBodyWrittenWithoutParenthesesIsTheWholeRun() {
        // An unbracketed else body runs to the end of the script, so it is 3+4 = 7.0 rather than
        // just 3.
        assertEquals(7.0, run("if (1>2) (5) else 3+4"))
    }
}
