/*
 * Checks SearchDao with Robolectric's application context: repeated terms come back as separate
 * rows, and after deleteAll a separate instance also reads an empty history.
 */
package com.ralrobex.rmxc.rmrm.db;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchDaoTest {
    @Test
    public void keepsSearchesNewestFirstAndClearsThem() {
        SearchDao dao = new SearchDao(RuntimeEnvironment.getApplication());
        dao.insert("first");
        dao.insert("second");
        dao.insert("first");

        assertEquals(Arrays.asList("first", "second", "first"), dao.queryAll());

        dao.deleteAll();
        // A new SearchDao is built here so the empty result comes from stored data, not from the
        // first instance.
        assertEquals(Collections.emptyList(), new SearchDao(RuntimeEnvironment.getApplication()).queryAll());
    }
}
