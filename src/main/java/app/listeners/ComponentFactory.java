package app.listeners;

import com.fennotra.framex.ui.activity.GameSession;

/**
 * get() builds a new GameSession on every call. Only the factory itself is shared through the
 * holder.
 */
public final class ComponentFactory implements af.a_2 {
    public static final class InstanceHolder {
        public static final ComponentFactory instance = new ComponentFactory();
    }

    @Override
    public Object get() {
        return new GameSession();
    }
}
