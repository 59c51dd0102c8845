/*
 * Checks that SortHelper.sortAscending orders a list in place, keeping duplicates and negatives,
 * and that it returns without error for null, an empty list and a single element.
 */
package com.bytedance.msdk.core.corelogic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SortHelperTest {

    @Test
    public void sortsAscendingInPlaceAndLeavesShortListsAlone() {
        List<Integer> data = new ArrayList<>(Arrays.asList(5, -2, 3, 5, 0, -2, 9));
        // The same list object is compared afterwards, so the sort must write back into it.
        SortHelper.sortAscending(data);
        assertEquals(Arrays.asList(-2, -2, 0, 3, 5, 5, 9), data);
        SortHelper.sortAscending(null);
        // unmodifiable: any change would throw
        SortHelper.sortAscending(Collections.emptyList());
        SortHelper.sortAscending(Collections.singletonList(4));
    }
}
