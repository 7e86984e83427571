package app.dto;

/** One emotion of the emotion list: its id and its label. */
public final class EmotionDto {
    public String id;
    public String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
