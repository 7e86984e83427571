package text;

/** String joining as Kotlin's string templates do it: a null part reads "null". */
public final class StringUtils {
  private StringUtils() {
  }

  public static String concat(String first, String second, String third) {
    return String.valueOf(first) + second + third;
  }
}
