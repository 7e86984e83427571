package com.fennotra.framex.content.question;

import androidx.annotation.Keep;

import app.quiz.model.QuizItemBase;

import json.JsonField;

@Keep
public class Question extends QuizItemBase implements Comparable<Question> {
    @JsonField("id")
    private String id;

    @JsonField("eid")
    private String entityID;

    @JsonField("q")
    private String quote;

    @JsonField("st")
    private String subtext;

    @JsonField("ask")
    private String ask;

    @JsonField("p")
    private int priority;

    @JsonField("t")
    private QuestionType type;

    @Keep
    public enum QuestionType {
        @JsonField("m")
        MOVIE,

        @JsonField("a")
        ACTOR,

        @JsonField("as")
        ACTRESS
    }

    @JsonField("fn")
    private String fileName;

    @JsonField("a")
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
        // Equal priorities fall back to String order of ids, so "a1" sorts before "b1". A null id
        // throws.
        if (getPriority() == o.getPriority()) {
            return getId().compareTo(o.getId());
        }
        // Comparing the values instead of subtracting them avoids int overflow at extreme
        // priorities. For example, priority 1 sorts before priority 2.
        return getPriority() > o.getPriority() ? 1 : -1;
    }
}
