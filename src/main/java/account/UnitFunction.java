package account;

import app.dto.UserDetailDto;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnitFunction extends Lambda implements Function1 {
    public static final UnitFunction INSTANCE = new UnitFunction();

    public UnitFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // Always returns Unit. The argument only has to be a UserDetailDto or null.
        UserDetailDto it = (UserDetailDto) o;
        return Unit.INSTANCE;
    }
}
