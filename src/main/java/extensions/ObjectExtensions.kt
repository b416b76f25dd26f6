package extensions

/** True when the value is not null. */
fun Any?.isNotNull(): Boolean = this != null

@JvmName("isNotNullOf")
fun isNotNull(value: Any?): Boolean = value.isNotNull()
