/*
 * Supplies a fixed list of quotations, each a Pair whose first element is the quote text and whose
 * second is an attribution string. The list is created once in the static initializer and read
 * through the static field, so INSTANCE is not needed to reach it. Entries keep declaration order,
 * so any pick by index depends on where a quote sits in the literal below.
 */
package app.content;

import kotlin.Pair;

import java.util.List;

/**
 * Final class holding only static data and an instance handle; no method here reads or changes the
 * list.
 */
public final class MovieQuotes {
    /**
     * Singleton handle; the quote list is static, so it is reachable without going through this
     * instance.
     */
    public static final MovieQuotes INSTANCE = new MovieQuotes();

    /**
     * Declared as Pair<String, String>, but the entries are built as raw Pairs, so only the
     * literal values below keep that type promise; a non-String element would fail when it is
     * read, not when it is added.
     */
    public final static List<Pair<String, String>> quotes;

    static {
        quotes = kotlin.collections.CollectionsKt.listOf(new Pair[]{
                new Pair("Don't waste your film recommendations on shitty people who don't deserve it",
                        "Paul Thomas Anderson"),
                new Pair("Watching movies is my one distraction", "Marilyn Manson"),
                new Pair("Watching a movie for the first time is a flirt. Rewatching it, is a date",
                        "Guillermo del Toro"),
                new Pair("I'm the type of person who eats all the popcorn while they're still going through the trailers",
                        ""),
                new Pair("When everything gets answered, it's fake", "Sean Penn"),
                new Pair("It's not what a movie is about, it's how it is about it", "Roger Ebert"),
                new Pair("The whole of life is just like watching a film. Only it's as though you always get in ten minutes after the big picture has started, " +
                        "and no-one will tell you the plot, so you have to work it out all yourself from the clues", "Terry Pratchett"),
                new Pair("I have a theory that movies operate on the level of dreams, where you dream yourself", "Meryl Streep"),
                new Pair("I would travel down to hell and wrestle a film away from the devil if it was necessary", "Werner Herzog"),
                new Pair("If it\u2019s a good movie, the sound could go off and the audience would still have a pretty clear idea of what was going on", "Alfred Hitchcock"),
                new Pair("Every time I go to a movie, it\u2019s magic, no matter what the movie\u2019s about", "Steven Spielberg"),
                new Pair("Drama is life with the dull bits cut out", "Alfred Hitchcock"),
                new Pair("A film is never really good unless the camera is an eye in the head of a poet", "Orson Welles"),
                new Pair("In feature films the director is god; in documentary films god is the director", "Alfred Hitchcock"),
                new Pair("Cinema is a mirror by which we often see ourselves", "Alejandro Gonzalez Inarritu"),
                new Pair("To make a film is easy; to make a good film is war. to make a very good film is a miracle", "Alejandro Gonzalez Inarritu"),
                new Pair("Pain is temporary, Film is forever!", "John Milius"),
                new Pair("A film is a petrified fountain of thought", "Jean Cocteau"),
                new Pair("Cinema should make you forget you are sitting in a theater", "Roman Polanski"),
                new Pair("I thought the drama was when the actors cried. But drama is when the audience cries", "Frank Capra"),
                new Pair("A film is - or should be - more like music than like fiction. It should be a progression of moods and feelings", "Stanley Kubrick"),
                new Pair("If it can be written or thought, it can be filmed", "Stanley Kubrick"),
                new Pair("Because we all need to believe in movies sometimes", "reel.fan"),
                new Pair("Movies and Shows are a wonderful way to open up a dialogue", "reel.fan.club"),
                new Pair("Obsessed with movies and cinematic culture", "screenbuffs"),
                new Pair("Good Films Make Your Life Better", "the_reelwatch"),
                new Pair("Every movie is a daydream", "Alex Example, screen_reverie"),
                new Pair("Sharing the love for Cinema", "picture.glow"),
                new Pair("If your life were a movie, what would the title be?", "picture.co"),
                new Pair("I don't just watch movies! I live movies, while I watch them!", "Sam Sample, popcornnotes"),
                new Pair("It's funny how the colors of the real world only seem really real when you watch them on a screen", "Anthony Burgess"),
                new Pair("I have been a film-buff all my life and believe that the finest cinema is fully the equal of the best novel", "Salman Rushdie"),
                new Pair("My life has a superb cast, but I can't figure out the plot", "")
        });
    }
}
