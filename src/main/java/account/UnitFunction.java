package account;

import app.dto.UserDetailDto;
import functions.UnaryFunction;
import lambdas.BaseLambda;
import results.ImageFile;

public final class UnitFunction extends BaseLambda implements UnaryFunction {
    public static final UnitFunction INSTANCE = new UnitFunction();

    public UnitFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // Always returns ImageFile.INSTANCE. The argument only has to be a UserDetailDto or null.
        UserDetailDto it = (UserDetailDto) o;
        return ImageFile.INSTANCE;
    }
}
