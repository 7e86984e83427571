/*
 * This Gson model of a quiz answer checks whether a title matches it. If the lowercased title
 * contains the lowercased t, the title qualifies at once. Otherwise, every group in q must have at
 * least one string that appears in the title.
 */
package com.fennotra.framex.content.question;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class Answer {
    @SerializedName("t")
    public String t;

    @SerializedName("q")
    public List<List<String>> q;

    public boolean doesQualify(String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        // Only the title and t are lowercased. Strings in q are compared as they are, so a q entry
        // with capital letters never matches.
        title = title.toLowerCase();
        if (title.contains(t.toLowerCase())) {
            return true;
        }
        // every group needs at least one of its strings in the title
        for (List<String> group : q) {
            boolean atleastOneStringINGroup = false;
            for (String s : group) {
                boolean doesQualify = title.contains(s);
                if (doesQualify) {
                    atleastOneStringINGroup = true;
                    break;
                }
            }
            if (!atleastOneStringINGroup) {
                return false;
            }
        }
        // For example, the title "The Big Sleep" with q [["big","large"],["sleep"]] qualifies. An
        // empty q also returns true, while a null q throws once the check on t fails.
        return true;
    }

    public String getText() {
        return t;
    }

    @Override
    public String toString() {
        return getText();
    }
}
