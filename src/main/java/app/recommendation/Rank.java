/*
 * Twelve ranks in ascending order, each giving an icon drawable, a display title and a points
 * range. The ranges are contiguous: each rank's max equals the next rank's min, from 0 up to
 * Integer.MAX_VALUE. getNextRank links each constant to the one declared after it and returns null
 * only for the last, so a caller can walk the whole ladder from Bronze. Because declaration order
 * matches ascending points, ordinal() and compareTo follow rank order too.
 */
package app.recommendation;

import com.fennotra.framex.R;

public enum Rank {

    /**
     * Starting rank, covering 0 to 10 points; a score of 10 sits on the shared boundary with
     * BronzeI, so which rank owns it depends on whether the caller treats max as inclusive.
     */
    Bronze() {
        @Override
        public Rank getNextRank() {
            return BronzeI;
        }
        @Override
        public int getIconRes() {
            return R.drawable.ic_rank_bronze;
        }
        @Override
        public String getTitle() {
            return "Rookie";
        }
        @Override
        public int getMinPoints() {
            return 0;
        }
        @Override
        public int getMaxPoints() {
            return 10;
        }
    },

    BronzeI() {
        @Override
        public Rank getNextRank() {
            return BronzeII;
        }
        @Override
        public int getIconRes() {
            return R.drawable.ic_rank_bronze_i;
        }
        @Override
        public String getTitle() {
            return "Super Rookie";
        }
        @Override
        public int getMinPoints() {
            return 10;
        }
        @Override
        public int getMaxPoints() {
            return 20;
        }
    },

    BronzeII() {
        @Override
        public Rank getNextRank() {
            return BronzeIII;
        }
        @Override
        public int getIconRes() {
            return R.drawable.ic_rank_bronze_ii;
        }
        @Override
        public String getTitle() {
            return "Snacks Hopper";
        }
        @Override
        public int getMinPoints() {
            return 20;
        }
        @Override
        public int getMaxPoints() {
            return 50;
        }
    },

    BronzeIII() {
        @Override
        public Rank getNextRank() {
            // Bronze tiers end here: the chain crosses into Silver, whose range starts at this
            // constant's max of 100.
            return Silver;
        }
        @Override
        public int getIconRes() {
            return R.drawable.ic_rank_bronze_iii;
        }
        @Override
        public String getTitle() {
            return "Twist Seeker";
        }
        @Override
        public int getMinPoints() {
            return 50;
        }
        @Override
        public int getMaxPoints() {
            return 100;
        }
    },

    /**
     * A score of 150 lies in Silver's 100 to 200 range and is 50 points short of SilverI's
     * minimum.
     */
    Silver() {
        @Override
        public Rank getNextRank() {
            return SilverI;
        }
        @Override
        public int getIconRes() {
            return R.drawable.ic_rank_silver;
        }
        @Override
        public String getTitle() {
            return "Screen Dasher";
        }
        @Override
        public int getMinPoints() {
            return 100;
        }
        @Override
        public int getMaxPoints() {
            return 200;
        }
    },

    SilverI() {
        @Override
        public Rank getNextRank() {
            return SilverII;
        }
        @Override
        public int getIconRes() {
            return R.drawable.ic_rank_silver_i;
        }
        @Override
        public String getTitle() {
            return "Film Junkie";
        }
        @Override
        public int getMinPoints() {
            return 200;
        }
        @Override
        public int getMaxPoints() {
            return 400;
        }
    },

    SilverII() {
        @Override
        public Rank getNextRank() {
            return SilverIII;
        }
        @Override
        public int getIconRes() {
            return R.drawable.ic_rank_silver_ii;
        }
        @Override
        public String getTitle() {
            return "Star Buff";
        }
        @Override
        public int getMinPoints() {
            return 400;
        }
        @Override
        public int getMaxPoints() {
            return 600;
        }
    },

    SilverIII() {
        @Override
        public Rank getNextRank() {
            return Gold;
        }
        @Override
        public int getIconRes() {
            return R.drawable.ic_rank_silver_iii;
        }
        @Override
        public String getTitle() {
            return "Cine Ninja";
        }
        @Override
        public int getMinPoints() {
            return 600;
        }
        @Override
        public int getMaxPoints() {
            // Range widths grow with rank: here 400 points, against 10 for Bronze.
            return 1000;
        }
    },

    Gold() {
        @Override
        public Rank getNextRank() {
            return GoldI;
        }
        @Override
        public int getIconRes() {
            return R.drawable.ic_rank_gold;
        }
        @Override
        public String getTitle() {
            return "Reel Lord";
        }
        @Override
        public int getMinPoints() {
            return 1000;
        }
        @Override
        public int getMaxPoints() {
            return 2000;
        }
    },

    GoldI() {
        @Override
        public Rank getNextRank() {
            return GoldII;
        }
        @Override
        public int getIconRes() {
            return R.drawable.ic_rank_gold_i;
        }
        @Override
        public String getTitle() {
            return "Binge King";
        }
        @Override
        public int getMinPoints() {
            return 2000;
        }
        @Override
        public int getMaxPoints() {
            return 4000;
        }
    },

    GoldII() {
        @Override
        public Rank getNextRank() {
            return GoldIII;
        }
        @Override
        public int getIconRes() {
            return R.drawable.ic_rank_gold_ii;
        }
        @Override
        public String getTitle() {
            return "Movie Jedi";
        }
        @Override
        public int getMinPoints() {
            return 4000;
        }
        @Override
        public int getMaxPoints() {
            return 6000;
        }
    },

    /**
     * End of the ladder: getNextRank returns null and the max is Integer.MAX_VALUE, so any score
     * of 6000 or more stays here.
     */
    GoldIII() {
        @Override
        public Rank getNextRank() {
            // Callers walking getNextRank must stop on null.
            return null;
        }
        @Override
        public int getIconRes() {
            return R.drawable.ic_rank_gold_iii;
        }
        @Override
        public String getTitle() {
            return "Flik Master";
        }
        @Override
        public int getMinPoints() {
            return 6000;
        }
        @Override
        public int getMaxPoints() {
            return Integer.MAX_VALUE;
        }
    };

    /**
     * Inserting a constant means also repointing the previous constant's getNextRank and keeping
     * its min equal to the previous max, or the chain and ranges break.
     */
    public abstract Rank getNextRank();
    public abstract int getIconRes();
    /**
     * Titles are literal strings, while icons are resource ids.
     */
    public abstract String getTitle();
    public abstract int getMinPoints();
    public abstract int getMaxPoints();

}
