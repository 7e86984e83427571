/*
 * Common base for the digest pieces, with a release hook that does nothing here and a released
 * flag.
 */
package app.trivia2;

public abstract class BasePiece {

    protected BasePiece() {

    }

    public void release(){

    }

    public boolean released;

}
