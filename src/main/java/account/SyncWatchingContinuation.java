/*
 * Keeps the suspended state of UserMovieManager.syncWatchingList between resumptions: one saved
 * local, the last result and the state label. invokeSuspend stores the incoming result, sets the
 * sign bit of label to mark a resume, and re-enters syncWatchingList with this same object.
 */
package account;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fennotra.framex.account.UserMovieManager", f = "UserMovieManager.kt", l = {272}, m = "syncWatchingListFromServer")
public final class SyncWatchingContinuation extends ContinuationImpl {
    public Object savedLocal1;

    public Object result;
    public int label;
    public final UserMovieManager this$0;

    public SyncWatchingContinuation(UserMovieManager $receiver, Continuation<? super SyncWatchingContinuation> $completion) {
        super((Continuation) $completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncWatchingList(this);
    }
}
