/*
 * Checks the input with Validation.check, then returns a new LambdaReference that does not hold
 * the input.
 */
package account;

import http.Validation;
import lambdas.LambdaReference;

public final class FlowFactory {
    public static LambdaReference create(Object input) {
        Validation.check(input);
        return new LambdaReference();
    }
}
