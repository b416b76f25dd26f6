/*
 * Invoking with an Int logs it under tag "component", so 3 yields "stepper value 3".
 */
package app.components.preview

import app.util.Logger2

private object StepperValueListener {
    operator fun invoke(value: Int) {
        Logger2.log("component", "stepper value $value")
    }
}
