package util;

/** Share helper the share contents hold; it has no state or members of its own yet. */
public final class ShareUtils {
}
