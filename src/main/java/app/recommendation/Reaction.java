/*
 * Five reactions, each mapping to one drawable id and two string resource ids: a short text and a
 * longer message.
 */
package app.recommendation;

import com.fennotra.framex.R;

public enum Reaction {

    /**
     * Declaration order fixes ordinal(): HATED is 0 and LOVED is 4, so moving constants changes
     * ordinal() and compareTo results.
     */
    HATED() {
        @Override
        public int getIconRes() {
            return R.drawable.ic_reaction_hated;
        }
        // Both string getters return resource ids, not text, so the caller resolves them against
        // the app resources.
        @Override
        public int getTextRes() {
            return R.string.rating_txt_hated;
        }
        @Override
        public int getMessageRes() {
            return R.string.rating_msg_hated;
        }
    },

    DISLIKED() {
        @Override
        public int getIconRes() {
            return R.drawable.ic_reaction_disliked;
        }
        @Override
        public int getTextRes() {
            return R.string.rating_txt_disliked;
        }
        @Override
        public int getMessageRes() {
            return R.string.rating_msg_disliked;
        }
    },

    MEH() {
        @Override
        public int getIconRes() {
            return R.drawable.ic_reaction_meh;
        }
        @Override
        public int getTextRes() {
            return R.string.rating_txt_meh;
        }
        @Override
        public int getMessageRes() {
            return R.string.rating_msg_meh;
        }
    },

    LIKED() {
        @Override
        public int getIconRes() {
            return R.drawable.ic_reaction_liked;
        }
        @Override
        public int getTextRes() {
            return R.string.rating_txt_liked;
        }
        @Override
        public int getMessageRes() {
            return R.string.rating_msg_liked;
        }
    },

    LOVED() {
        @Override
        public int getIconRes() {
            return R.drawable.ic_reaction_loved;
        }
        @Override
        public int getTextRes() {
            return R.string.rating_txt_loved;
        }
        @Override
        public int getMessageRes() {
            return R.string.rating_msg_loved;
        }
    };

    /**
     * Every constant overrides all three abstract getters; a new constant fails to compile until
     * it supplies an icon, a text and a message resource.
     */
    public abstract int getIconRes();
    public abstract int getTextRes();
    public abstract int getMessageRes();

}
