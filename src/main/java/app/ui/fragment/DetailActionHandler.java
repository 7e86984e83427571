package app.ui.fragment;

/**
 * Actions the movie detail screen hands to its host: the primary one takes a flag, the secondary
 * one none.
 */
public interface DetailActionHandler {

    void onPrimaryAction(boolean flag);

    void onSecondaryAction();
}
