/*
 * This is a Gson model of one award entry, read from short JSON keys. getDescription joins the
 * status and the category. For example, Won and "Best Score" give "Won - Best Score".
 */
package com.fennotra.framex.content.info.awards;

import androidx.annotation.Keep;

import app.quiz.model.QuizItemBase;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Award extends QuizItemBase {
    @SerializedName("at")
    private String title;

    @SerializedName("s")
    private AwardStatus status;

    @Keep
    public enum AwardStatus {
        /**
         * Gson reads the JSON strings "Won" and "Nominated" into these constants.
         */
        @SerializedName("Won")
        Won,

        @SerializedName("Nominated")
        Nominated
    }

    @SerializedName("c")
    private String category;

    @SerializedName("p")
    private List<String> people;

    @SerializedName("id")
    private String id;

    public String getDescription() {
        StringBuilder builder = new StringBuilder();
        // A null status throws NullPointerException here. A null category is appended as the text
        // "null".
        builder.append(status.toString());
        builder.append(" - ");
        builder.append(category);

        return builder.toString();
    }

    public List<String> getPeople() {
        return people;
    }

    public String getId() {
        return id;
    }
}
