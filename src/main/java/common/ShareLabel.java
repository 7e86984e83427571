package common;

/**
 * Labels a share payload is tagged with (ShareContent.addLabel). The own-profile share carries
 * DEFAULT.
 */
public enum ShareLabel {
    DEFAULT
}
