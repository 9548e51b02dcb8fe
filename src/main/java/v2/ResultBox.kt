package v2

/** Boxes a result value (a value or a Result.Failure) as a kotlin.Result object, for Java callers. */
fun boxResult(value: Any?): Any = Result.success(value)
