/*
 * Wraps one public, mutable token string as a value: equals and hashCode depend only on that
 * string, and toString prints it as SimpleName{token=value}, so a subclass prints its own name.
 */
package app.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;


public class AuthToken {

  public String token;

  /**
   * Constructor for AuthToken.
   *
   * @param token The token.
   */
  public AuthToken(String token) {
    this.token = token;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof AuthToken)) {
      return false;
    }
    AuthToken other = (AuthToken) obj;
    return com.google.android.gms.common.internal.Objects.equal(token, other.token);
  }

  @Override
  public int hashCode() {
    // A one-element array hashes to 31 plus the token's hash, or 31 for a null token, which keeps
    // it consistent with equals.
    return Arrays.hashCode(new Object[] {token});
  }

  @Override
  public String toString() {
    Objects.requireNonNull(this, "null reference");
    List<String> fields = new ArrayList<>();
    Objects.requireNonNull("token", "null reference");
    // String.valueOf turns a null token into "null", so token "abc" prints as
    // AuthToken{token=abc}.
    String value = String.valueOf(token);
    fields.add(new StringBuilder(5 + 1 + value.length()).append("token").append("=").append(value).toString());
    StringBuilder builder = new StringBuilder(100);
    builder.append(getClass().getSimpleName());
    builder.append('{');
    int size = fields.size();
    for (int i = 0; i < size; i++) {
      builder.append(fields.get(i));
      if (i < size - 1) {
        builder.append(", ");
      }
    }
    return builder.append('}').toString();
  }
}
