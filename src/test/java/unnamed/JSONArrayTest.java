/*
 * Checks that JSONArray parses a mixed array, reads elements as strings, prints itself back and
 * refuses malformed input.
 */
package unnamed;

import static org.junit.Assert.*;

import org.json.JSONException;
import org.junit.Test;

public class JSONArrayTest {

    @Test
    public void parsesReadsAndPrintsAnArray() throws Exception {
        // The empty slot between two commas becomes a null element, counted among the four values
        // and printed as null.
        JSONArray array = new JSONArray("[\"a\", 2, ,true]");
        assertEquals(4, array.values.size());
        assertEquals("a", array.getString(0));
        assertEquals("2", array.getString(1));
        assertEquals("[\"a\",2,null,true]", array.toString());
        try {
            array.getString(2);
            fail("a missing value reads as not found");
        } catch (JSONException expected) {
        }
    }

    @Test(expected = JSONException.class)
    public void refusesAMalformedArray() throws Exception {
        // A colon between the values makes the array malformed.
        new JSONArray("[1:2]");
    }
}
