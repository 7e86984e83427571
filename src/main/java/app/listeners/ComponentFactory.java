/*
 * Supplies a new GameSession on every get() call; the nested holder keeps one shared factory,
 * created when the holder class is first used.
 */
package app.listeners;

import com.fennotra.framex.ui.activity.GameSession;

import inject.Provider2;

public final class ComponentFactory implements Provider2<GameSession> {
    public static final class InstanceHolder {
        public static final ComponentFactory instance = new ComponentFactory();
    }

    @Override
    public GameSession get() {
        return new GameSession();
    }
}
