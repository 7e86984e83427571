package com.fennotra.framex.datamodels;

/**
 * Which of the user's movie lists a list model or server response holds.
 */
public enum UserMovieListType {
    WATCHLIST,
    RATING,
    WATCHING,
    RECOMMENDATION
}
