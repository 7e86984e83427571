package quiz;

import app.quiz.model.ImageEntry;

import java.util.List;

import nc.b_2;

public class QuizTitle extends ImageEntry {

    @b_2("y")
    private int year;

    @b_2("g")
    private List<String> genres;

    @b_2("rec")
    private List<String> recommendations;

    public List<String> getGenres() {
        return genres;
    }

    public String getLabel() {
        // Appends the year in parentheses; a year of 1999 gives the name plus " (1999)".
        return getName() + " (" + year + ')';
    }

    public List<String> getRecommendations() {
        return recommendations;
    }

    public int getYear() {
        return year;
    }
}
