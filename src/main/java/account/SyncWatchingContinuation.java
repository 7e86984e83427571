package account;

import continuations.FrameInfo;
import continuations.SuspendFrame;
import coroutinecontext.ResumeTarget;

@FrameInfo(c = "com.fennotra.framex.account.UserMovieManager", f = "UserMovieManager.kt", l = {272}, m = "syncWatchingListFromServer")
public final class SyncWatchingContinuation extends SuspendFrame {
    public Object savedLocal1;

    public Object result;
    public int label;
    public final UserMovieManager this$0;

    public SyncWatchingContinuation(UserMovieManager $receiver, ResumeTarget<? super SyncWatchingContinuation> $completion) {
        super((ResumeTarget) $completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object resumeFrame(Object $result) {
        result = $result;
        // The sign bit flags a resumption for syncWatchingList; the low bits still carry the state
        // label it resumes from.
        this.label |= Integer.MIN_VALUE;
        return UserMovieManager.syncWatchingList(this.this$0, this);
    }
}
