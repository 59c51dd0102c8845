package com.bytedance.msdk.core.corelogic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class o0oooo0OTest {

    @Test
    public void sortsAscendingInPlaceAndLeavesShortListsAlone() {
        List<Integer> data = new ArrayList<>(Arrays.asList(5, -2, 3, 5, 0, -2, 9));
        o0oooo0O.o0oooo0(data);
        assertEquals(Arrays.asList(-2, -2, 0, 3, 5, 5, 9), data);
        o0oooo0O.o0oooo0(null);
        // unmodifiable: any change would throw
        o0oooo0O.o0oooo0(Collections.emptyList());
        o0oooo0O.o0oooo0(Collections.singletonList(4));
    }
}
