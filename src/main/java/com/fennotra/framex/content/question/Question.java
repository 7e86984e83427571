/*
 * This is a Gson model of one quiz question, read from short JSON keys. The getters expose each
 * field, and the answer holds the matching rule for titles. compareTo sorts questions by priority
 * in ascending order, and breaks ties with the string order of their ids. This gives a stable
 * order for sorted collections, as long as no two questions share both priority and id.
 */
package com.fennotra.framex.content.question;

import androidx.annotation.Keep;

import app.quiz.model.QuizItemBase;

import com.google.gson.annotations.SerializedName;

@Keep
public class Question extends QuizItemBase implements Comparable<Question> {
    @SerializedName("id")
    private String id;

    @SerializedName("eid")
    private String entityID;

    @SerializedName("q")
    private String quote;

    @SerializedName("st")
    private String subtext;

    @SerializedName("ask")
    private String ask;

    /**
     * If "p" is missing from the JSON, priority stays 0, so such questions sort among those with
     * priority 0.
     */
    @SerializedName("p")
    private int priority;

    @SerializedName("t")
    private QuestionType type;

    @Keep
    public enum QuestionType {
        @SerializedName("m")
        MOVIE,

        @SerializedName("a")
        ACTOR,

        @SerializedName("as")
        ACTRESS
    }

    @SerializedName("fn")
    private String fileName;

    @SerializedName("a")
    private Answer answer;

    public Answer getAnswer() {
        return answer;
    }

    public String getAsk() {
        return ask;
    }

    public String getEntityID() {
        return entityID;
    }

    public String getFileName() {
        return fileName;
    }

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public String getQuote() {
        return quote;
    }

    public String getSubtext() {
        return subtext;
    }

    public QuestionType getType() {
        return type;
    }

    @Override
    public int compareTo(Question o) {
        // For equal priorities the ids are compared as strings, so a null id throws. For example,
        // ids "q10" and "q9" put "q10" first.
        if (getPriority() == o.getPriority()) {
            return getId().compareTo(o.getId());
        }
        // Returning 1 or -1 instead of subtracting the priorities avoids int overflow. For
        // example, priorities 3 and 1 give 1.
        return getPriority() > o.getPriority() ? 1 : -1;
    }
}
