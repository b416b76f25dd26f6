package app.elreren

import f1.h
import r0.n1_2
import r0.v0_2
import r0.w0
import t0.l
import t0.n
import unnamed.`j$d`
import unnamed.`m1$n0`

// Composable lambdas shared by the edit text showcase screen
internal object EditTextSamples {

    /**
     * lambda3 wraps lambda2, which wraps lambda1, which draws Greeting. lambda4 draws Greeting
     * directly. Each key passed to `j$d`.c is repeated in its own n.Z call.
     */
    val lambda1: Function2<l, Int, Unit> = `j$d`.c(
        572768899,
        false,
    ) { it: l, changed: Int ->
        if (changed and 0b1011 != 0b0010 || !it.k()) {
            if (n.O()) {
                n.Z(572768899, changed, -1, "com.garrefen.library.widget_v1.showcaseactivity.ComposableSingletons\$EditTextActivityKt.lambda-1.<anonymous> (EditTextActivity.kt:27)")
            }
            // 6 has bits in 14, so Greeting does not compare name. 6 and 11 is 2, so Greeting may
            // skip.
            Greeting("Android", it, 6)
            if (n.O()) {
                n.Y()
            }
        } else {
            it.I()
        }
    } as Function2<l, Int, Unit>

    val lambda2: Function2<l, Int, Unit> = `j$d`.c(
        951847231,
        false,
    ) { it: l, changed: Int ->
        if (changed and 0b1011 != 0b0010 || !it.k()) {
            if (n.O()) {
                n.Z(951847231, changed, -1, "com.garrefen.library.widget_v1.showcaseactivity.ComposableSingletons\$EditTextActivityKt.lambda-2.<anonymous> (EditTextActivity.kt:25)")
            }
            // The last two arguments are fixed flag values and must not shift position. lambda1 is
            // passed as the content.
            n1_2.a(
                `m1$n0`.l(
                    h.c1,
                    0.0f,
                    1,
                    null,
                ),
                null,
                v0_2.a.a(it, 8).c(),
                0L,
                null,
                0.0f,
                lambda1,
                it,
                1572870,
                0x3a,
            )
            if (n.O()) {
                n.Y()
            }
        } else {
            it.I()
        }
    } as Function2<l, Int, Unit>

    val lambda3: Function2<l, Int, Unit> = `j$d`.c(
        1452033899,
        false,
    ) { it: l, changed: Int ->
        if (changed and 0b1011 != 0b0010 || !it.k()) {
            if (n.O()) {
                n.Z(1452033899, changed, -1, "com.garrefen.library.widget_v1.showcaseactivity.ComposableSingletons\$EditTextActivityKt.lambda-3.<anonymous> (EditTextActivity.kt:24)")
            }
            // lambda2 is passed as the fourth argument, in the same argument order that w0.a
            // expects.
            w0.a(
                null,
                null,
                null,
                lambda2,
                it,
                0xc00,
                0x7,
            )
            if (n.O()) {
                n.Y()
            }
        } else {
            it.I()
        }
    } as Function2<l, Int, Unit>

    val lambda4: Function2<l, Int, Unit> = `j$d`.c(
        844227598,
        false,
    ) { it: l, changed: Int ->
        if (changed and 0b1011 != 0b0010 || !it.k()) {
            if (n.O()) {
                n.Z(844227598, changed, -1, "com.garrefen.library.widget_v1.showcaseactivity.ComposableSingletons\$EditTextActivityKt.lambda-4.<anonymous> (EditTextActivity.kt:104)")
            }
            Greeting("Android", it, 6)
            if (n.O()) {
                n.Y()
            }
        } else {
            it.I()
        }
    } as Function2<l, Int, Unit>

}
