package account;

import continuations.FrameInfo;
import continuations.SuspendFrame;
import coroutinecontext.ResumeTarget;

@FrameInfo(c = "com.fennotra.framex.account.UserMovieManager", f = "UserMovieManager.kt", l = {238}, m = "syncWatchlistFromServer")
public final class SyncWatchlistContinuation extends SuspendFrame {
    public Object savedLocal1;

    public Object result;
    public int label;
    public final UserMovieManager this$0;

    public SyncWatchlistContinuation(UserMovieManager $receiver, ResumeTarget<? super SyncWatchlistContinuation> $completion) {
        super((ResumeTarget) $completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object resumeFrame(Object $result) {
        result = $result;
        // The sign bit flags a resumption for syncWatchlist; the low bits still carry the state
        // label it resumes from.
        this.label |= Integer.MIN_VALUE;
        return UserMovieManager.syncWatchlist(this.this$0, this);
    }
}
