package app.components.preview

import app.util.Logger
import com.garrefen.library.R
import unnamed.`j$d`
import unnamed.`m1$n0`

/**
 * Each composable lambda is built once here as a static field, keyed by a fixed integer passed to
 * `j$d`.c.
 */
object ComponentScreenSingletons {
    @JvmField
    val lambda1: Function2<t0.l, Int, Unit> = `j$d`.c(
        1286457906,
        false
    ) { composer: t0.l, i: Int ->
        if ((i and 0xb) == 2 && composer.k()) {
            // Taken only when (i and 0xb) == 2 and composer.k() is true; nothing below runs then.
            composer.I()
        } else {
            // This key matches the one passed to `j$d`.c above; keep them equal if either changes.
            if (t0.n.O()) {
                t0.n.Z(
                    1286457906,
                    i,
                    -1,
                    "com.garrefen.library.widgetv1.compose.ComposableSingletons\$ComponentScreenKt.lambda-1.<anonymous> (ComponentScreen.kt:27)"
                )
            }
            ImageComponent(composer, 0)
            // Must stay paired with the guarded t0.n.Z call above, under the same t0.n.O() check.
            if (t0.n.O()) {
                t0.n.Y()
            }
        }
    }
    @JvmField
    val lambda2: Function2<t0.l, Int, Unit> = `j$d`.c(
        776817390,
        false
    ) { composer: t0.l, i: Int ->
        if ((i and 0xb) == 2 && composer.k()) {
            composer.I()
        } else {
            if (t0.n.O()) {
                t0.n.Z(
                    776817390,
                    i,
                    -1,
                    "com.garrefen.library.widgetv1.compose.ComposableSingletons\$ComponentScreenKt.lambda-2.<anonymous> (ComponentScreen.kt:23)"
                )
            }
            // Nests lambda1 in this call. lambda3 nests lambda2 in turn, so the chain is lambda3,
            // then lambda2, then lambda1.
            r0.n1_2.a(
                `m1$n0`.l(f1.h.c1, 0.0f, 1, null),
                null,
                r0.v0_2.a.a(composer, 8).c(),
                0L,
                null,
                0.0f,
                lambda1,
                composer,
                1572870,
                58
            )
            if (t0.n.O()) {
                t0.n.Y()
            }
        }
    }
    @JvmField
    val lambda3: Function2<t0.l, Int, Unit> = `j$d`.c(
        -1924633830,
        false
    ) { composer: t0.l, i: Int ->
        if ((i and 0xb) == 2 && composer.k()) {
            composer.I()
        } else {
            if (t0.n.O()) {
                t0.n.Z(
                    -1924633830,
                    i,
                    -1,
                    "com.garrefen.library.widgetv1.compose.ComposableSingletons\$ComponentScreenKt.lambda-3.<anonymous> (ComponentScreen.kt:22)"
                )
            }
            // lambda2 is passed here, which makes this the outermost of the three nested lambdas.
            r0.w0.a(
                null,
                null,
                null,
                lambda2,
                composer,
                3072,
                7
            )
            if (t0.n.O()) {
                t0.n.Y()
            }
        }
    }
    @JvmField
    val lambda4: Function2<t0.l, Int, Unit> = `j$d`.c(
        -1118813418,
        false
    ) { composer: t0.l, i: Int ->
        if ((i and 0xb) == 2 && composer.k()) {
            composer.I()
        } else {
            if (t0.n.O()) {
                t0.n.Z(
                    -1118813418,
                    i,
                    -1,
                    "com.garrefen.library.widgetv1.compose.ComposableSingletons\$ComponentScreenKt.lambda-4.<anonymous> (ComponentScreen.kt:53)"
                )
            }
            // Both icon slots use ic_close_new, and all three callbacks only log.
            NavigationBar.navigationBar(
                "Component screen",
                0,
                0L,
                0.0f,
                0L,
                false,
                0L,
                0.0f,
                null,
                R.drawable.ic_close_new,
                R.drawable.ic_close_new,
                0L,
                0L,
                0L,
                0.0f,
                0.0f,
                { ->
                    Logger.log("component", "aha navigation bar first icon clicked")
                },
                { ->
                    Logger.log("component", "aha navigation bar second icon clicked")
                },
                { ->
                    Logger.log("component", "aha navigation bar first icon clicked")
                },
                composer,
                6,
                114819072,
                63998
            )
            if (t0.n.O()) {
                t0.n.Y()
            }
        }
    }
    @JvmField
    val lambda5: Function2<t0.l, Int, Unit> = `j$d`.c(
        338279592,
        false
    ) { composer: t0.l, i: Int ->
        if ((i and 0xb) == 2 && composer.k()) {
            composer.I()
        } else {
            if (t0.n.O()) {
                t0.n.Z(
                    338279592,
                    i,
                    -1,
                    "com.garrefen.library.widgetv1.compose.ComposableSingletons\$ComponentScreenKt.lambda-5.<anonymous> (ComponentScreen.kt:748)"
                )
            }
            // Shows the same ImageComponent as lambda1, under its own key.
            ImageComponent(composer, 0)
            if (t0.n.O()) {
                t0.n.Y()
            }
        }
    }
}
