package text;

/** String joining as Kotlin's string templates do it: a null part reads "null". */
public final class Strings {
  private Strings() {
  }

  public static String concat(String first, String second) {
    return String.valueOf(first) + second;
  }
}
