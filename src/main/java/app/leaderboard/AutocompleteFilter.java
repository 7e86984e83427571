/*
 * Turns a search string into an ordered list of autocomplete items. With a non-blank query, items
 * whose label and query share a prefix in either direction come first. Items where one contains
 * the other come next, and the rest are dropped; case is ignored throughout. A null or blank query
 * returns the list unfiltered. For query "sa" and labels Sad, Pleasant, Angry the result is Sad,
 * Pleasant.
 */
package app.leaderboard;

import com.fennotra.framex.data.AppDataObject;

import java.util.ArrayList;
import java.util.List;

import app.dto.AutocompleteDto;
import app.dto.EmotionDto;
import kotlin.collections.CollectionsKt;
import androidx.arch.core.util.Function;
import kotlin.text.StringsKt;

public final class AutocompleteFilter<I, O> implements Function {
    public final AppDataObject data;

    public AutocompleteFilter(AppDataObject appDataObject) {
        this.data = appDataObject;
    }

    @Override
    public final Object apply(Object obj) {
        List list;
        String str = (String) obj;
        if (str != null && !StringsKt.isBlank(str)) {
            // Works on a copy, so clearing and refilling it below leaves the data object's list
            // unchanged; the later cast to ArrayList relies on toMutableList returning one.
            List mutableList = CollectionsKt.toMutableList(((AutocompleteDto) this.data.getData()).getItems());
            ArrayList arrayList = new ArrayList();
            // list and arrayList are the same object, so items added by both passes end up in the
            // result.
            list = arrayList;
            ArrayList arrayList2 = new ArrayList();
            // Prefix matches come first
            for (EmotionDto autocompleteItemDto : (Iterable<EmotionDto>) mutableList) {
                String title = autocompleteItemDto.getLabel();
                if (StringsKt.startsWith(title, str, true) || StringsKt.startsWith(str, autocompleteItemDto.getLabel(), true)) {
                    arrayList.add(autocompleteItemDto);
                } else {
                    arrayList2.add(autocompleteItemDto);
                }
            }
            ArrayList arrayList3 = (ArrayList) mutableList;
            // Refilling with only the first pass's leftovers keeps prefix matches from being added
            // again by the substring pass.
            arrayList3.clear();
            arrayList3.addAll(arrayList2);
            arrayList2.clear();
            // Then the remaining substring matches
            for (EmotionDto autocompleteItemDto2 : (Iterable<EmotionDto>) mutableList) {
                String title2 = autocompleteItemDto2.getLabel();
                if (StringsKt.contains(title2, str, true) || StringsKt.contains(str, autocompleteItemDto2.getLabel(), true)) {
                    arrayList.add(autocompleteItemDto2);
                } else {
                    arrayList2.add(autocompleteItemDto2);
                }
            }
        } else {
            // Returns the data's own list, not a copy.
            list = ((AutocompleteDto) this.data.getData()).getItems();
        }
        return list;
    }
}
