/*
 * Keeps named registrations, each with a position and a provider that supplies a Fragment when
 * asked, together with a fragment manager and a tag.
 */
package app.trivia2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

public class PieceRegistry {

    public PieceRegistry(FragmentManager fragmentManager, String tag) {
        this.fragmentManager = fragmentManager;
        this.tag = tag;
    }

    /**
     * HashMap.put replaces any earlier registration under the same key.
     */
    public void register(String key, int position, FragmentProvider provider) {
        this.pieces.put(key, this.new PieceRegistration(key, position, provider));
    }

    /**
     * Called only when a fragment is needed, not at registration.
     */
    public interface FragmentProvider {
        Fragment get();
    }

    public final Map<String, PieceRegistration> pieces = new HashMap<>();
    public final FragmentManager fragmentManager;
    public final String tag;

    public final class PieceRegistration {

        public PieceRegistration(String key, int position, FragmentProvider provider) {
            this.key = key;
            this.position = position;
            this.provider = provider;
        }

        public final String key;
        public final int position;
        public final FragmentProvider provider;

    }

}
