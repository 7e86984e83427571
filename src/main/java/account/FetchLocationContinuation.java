package account;

import continuations.FrameInfo;
import continuations.SuspendFrame;
import coroutinecontext.ResumeTarget;

@FrameInfo(c = "com.fennotra.framex.account.UserAccountManager", f = "UserAccountManager.kt", l = {243}, m = "fetchLocation")
public final class FetchLocationContinuation extends SuspendFrame {
    public Object savedLocal1;
    public Object savedLocal2;

    public Object result;
    public int label;
    public final UserAccountManager this$0;

    public FetchLocationContinuation(UserAccountManager $receiver, ResumeTarget<? super FetchLocationContinuation> $completion) {
        super((ResumeTarget) $completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object resumeFrame(Object $result) {
        result = $result;
        // Setting the sign bit marks this as a resumption, so fetchLocation can tell it apart from
        // a fresh call. The lower bits keep the state label.
        this.label |= Integer.MIN_VALUE;
        return UserAccountManager.fetchLocation(this.this$0, this);
    }
}
