package onboarding

/** When the current sign-up began (epoch milliseconds); 0 until one begins. */
object SignUpTimer {
    @JvmField
    var startTime: Long = 0L
}
