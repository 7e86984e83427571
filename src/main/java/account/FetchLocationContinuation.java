/*
 * Keeps the suspended state of UserAccountManager.fetchLocation between resumptions: two saved
 * locals, the last result and the state label. invokeSuspend stores the incoming result and
 * re-enters fetchLocation with this same object.
 */
package account;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fennotra.framex.account.UserAccountManager", f = "UserAccountManager.kt", l = {243}, m = "fetchLocation")
public final class FetchLocationContinuation extends ContinuationImpl {
    public Object savedLocal1;
    public Object savedLocal2;

    public Object result;
    public int label;
    public final UserAccountManager this$0;

    public FetchLocationContinuation(UserAccountManager $receiver, Continuation<? super FetchLocationContinuation> $completion) {
        super((Continuation) $completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        // Setting the sign bit of label marks this call as a resume and leaves the lower bits
        // holding the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchLocation(this);
    }
}
