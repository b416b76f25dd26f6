package app.elreren

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.c1_2
import androidx.compose.ui.viewinterop.e_2
import com.garrefen.library.R
import com.garrefen.library.widget.AhaEditText
import f1.h
import r0.a2
import t0.f
import t0.i
import t0.l
import t0.n
import t0.o2
import t0.s1_2
import unnamed.`b4$x`
import unnamed.`l4$h`
import unnamed.`m1$a0`
import unnamed.`m1$d`
import unnamed.`m1$n`
import unnamed.`m1$n0`
import unnamed.`m1$p`
import unnamed.`m1$q0`

// Padded column showing AhaEditText in its different states
fun Greeting(
    name: String,
    composer: l,
    changed: Int,
) {
    // If the caller set no bits in 14, it.Q(name) adds 4 or 2. Example: changed 0 with Q true
    // gives dirty 4, and 4 and 11 is 0, so the body runs. With Q false, dirty is 2 and the body
    // may be skipped.
    var dirty = changed
    var it = composer
    // The key -90208765 is reused in the n.Z trace call below.
    it = it.j(-90208765)
    if (changed and 14 == 0) {
        dirty = dirty or if (it.Q(name)) 4 else 2
    }
    if (dirty and 11 != 2 || !it.k()) {
        if (n.O()) {
            n.Z(
                -90208765,
                dirty,
                -1,
                "com.garrefen.library.widget_v1.showcaseactivity.Greeting (EditTextActivity.kt:36)"
            )
        }
        val modifier = `m1$a0`.j(h.c1, s2.h.f(14f), s2.h.f(12f))
        // These three it.y calls before the content are balanced by the three it.P calls at the
        // end, in reverse order.
        it.y(-483455358)
        val measurePolicy = `m1$n`.a(
            `m1$d`.a.d(),
            f1.b.a.i(),
            it,
            0
        )
        it.y(-1323940314)
        val density = it.R(c1_2.e())
        val layoutDirection = it.R(c1_2.j())
        val viewConfiguration = it.R(c1_2.n())
        val uiNodeCompanion = `l4$h`.i1
        val nodeFactory = uiNodeCompanion.a()
        val materializer = `b4$x`.b(
            modifier
        )
        if (it.l() !is f) {
            i.c()
        }
        it.F()
        if (it.f()) {
            it.C(nodeFactory)
        } else {
            it.q()
        }
        it.G()
        val composerInner = o2.a(it)
        o2.c(composerInner, measurePolicy, uiNodeCompanion.d())
        o2.c(composerInner, density, uiNodeCompanion.b())
        o2.c(composerInner, layoutDirection, uiNodeCompanion.c())
        o2.c(composerInner, viewConfiguration, uiNodeCompanion.f())
        it.c()
        materializer.j0(
            s1_2.a(
                s1_2.b(
                    it
                )
            ),
            it,
            0
        )
        it.y(2058660585)
        val contentScope = `m1$p`.a
        a2.b(
            "Default",
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            it,
            6,
            0,
            131070
        )
        // Each factory is remembered until the name changes
        it.y(1157296644)
        val labelChanged = it.Q(name)
        var labelFactory = it.z()
        // A slot holding l.a.a() also gets a new factory. Otherwise the cached factory is reused.
        if (labelChanged || labelFactory == l.a.a()) {
            // The hint comes from name, which is why the factory is rebuilt when name changes.
            labelFactory = { context: Context ->
                val aet = AhaEditText(context)
                aet.setLabel("Label name")
                aet.setHint(name)
                aet
            }
            it.r(labelFactory)
        }
        it.P()
        e_2.a(
            labelFactory as Function1<Context, AhaEditText>,
            null,
            null,
            it,
            0,
            6
        )
        `m1$q0`.a(
            `m1$n0`.o(
                h.c1,
                s2.h.f(4f)
            ),
            it,
            6
        )
        it.y(1157296644)
        val helperChanged = it.Q(name)
        var helperFactory = it.z()
        if (helperChanged || helperFactory == l.a.a()) {
            // Same as the label field plus helper text. It is cached under its own it.y/it.P
            // group.
            helperFactory = { context: Context ->
                val aet = AhaEditText(context)
                aet.setLabel("Label name")
                aet.setHint(name)
                aet.setHelperText("Helper")
                aet
            }
            it.r(helperFactory)
        }
        it.P()
        e_2.a(
            helperFactory as Function1<Context, AhaEditText>,
            null,
            null,
            it,
            0,
            6
        )
        `m1$q0`.a(
            `m1$n0`.o(
                h.c1,
                s2.h.f(4f)
            ),
            it,
            6
        )
        it.y(1157296644)
        val errorChanged = it.Q(name)
        var errorFactory = it.z()
        if (errorChanged || errorFactory == l.a.a()) {
            // Adds an error message on top of the helper text.
            errorFactory = { context: Context ->
                val aet = AhaEditText(context)
                aet.setLabel("Label name")
                aet.setHint(name)
                aet.setHelperText("Helper")
                aet.setError("Test error")
                aet
            }
            it.r(errorFactory)
        }
        it.P()
        e_2.a(
            errorFactory as Function1<Context, AhaEditText>,
            null,
            null,
            it,
            0,
            6
        )
        `m1$q0`.a(
            `m1$n0`.o(
                h.c1,
                s2.h.f(4f)
            ),
            it,
            6
        )
        it.y(1157296644)
        val disabledChanged = it.Q(name)
        var disabledFactory = it.z()
        if (disabledChanged || disabledFactory == l.a.a()) {
            // Same label and hint as the first field, but with input disabled.
            disabledFactory = { context: Context ->
                val aet = AhaEditText(context)
                aet.setLabel("Label name")
                aet.setHint(name)
                aet.isEnabled = false
                aet
            }
            it.r(disabledFactory)
        }
        it.P()
        e_2.a(
            disabledFactory as Function1<Context, AhaEditText>,
            null,
            null,
            it,
            0,
            6
        )
        `m1$q0`.a(
            `m1$n0`.o(
                h.c1,
                s2.h.f(4f)
            ),
            it,
            6
        )
        a2.b(
            "With action",
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            it,
            6,
            0,
            131070
        )
        // This factory captures nothing from name, so it is passed without the remembered-slot
        // lookup used above.
        e_2.a(
            { context: Context ->
                val aet = AhaEditText(context)
                aet.setLabel("Label name")
                aet.setRightIcon(R.drawable.ic_aha_pill_leading_white)
                // The click is forwarded to onIconClick, which has an empty body.
                aet.setRightIconClick { view -> onIconClick(view) }
                aet
            },
            null, null, it, 6, 6
        )
        `m1$q0`.a(
            `m1$n0`.o(
                h.c1,
                s2.h.f(4f)
            ),
            it,
            6
        )
        a2.b(
            "Off label",
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            it,
            6,
            0,
            131070
        )
        // A bare AhaEditText with no label, hint or helper text.
        e_2.a(
            { context: Context -> AhaEditText(context) },
            null, null, it, 6, 6
        )
        // Closes, in reverse order, the groups opened before the content; it.t() sits between
        // them.
        it.P()
        it.t()
        it.P()
        it.P()
        if (n.O()) {
            n.Y()
        }
    }
    // Recompose with the same arguments when invalidated
    val scope = it.m()
    // changed or 1 sets the lowest bit. 1 and 14 is 0, so name is still not compared. Example:
    // changed 2 becomes 3, and 3 and 11 is 3 ≠ 2, so the body always runs on this path.
    scope?.a { nested: l, _: Int ->
        Greeting(
            name,
            nested,
            changed or 1
        )
    }
}

private fun onIconClick(view: View) {}
