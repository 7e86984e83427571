package app.dto;

import java.util.List;

/** Payload of ApiService.getEmotionList: the emotion names. */
public final class EmotionListDto {
    public List<String> emotions;

    public List<String> getEmotions() {
        return emotions;
    }
}
