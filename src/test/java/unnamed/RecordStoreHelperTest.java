package unnamed;

import static emulator.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class RecordStoreHelperTest {

    /** A value put is read back, a second put replaces it in place, and an absent key reads "". */
    @Test
    public void putsReadsAndReplacesValues() throws Exception {
        start();
        // A missing key reads as "" and not null.
        assertEquals("", RecordStoreHelper.getValue("absent"));
        // Putting a new key returns "".
        assertEquals("", RecordStoreHelper.putValue("RatedTime", "1"));
        assertEquals("1", RecordStoreHelper.getValue("RatedTime"));
        // The count must match after the second put, so the put overwrites the record rather than
        // adding one.
        int records = RecordStore.openRecordStore("SMadsserver", false).getNumRecords();
        RecordStoreHelper.putValue("RatedTime", "2");
        assertEquals("2", RecordStoreHelper.getValue("RatedTime"));
        assertEquals(records, RecordStore.openRecordStore("SMadsserver", false).getNumRecords());
        // "Rated" is a prefix of a stored key yet reads "", because keys must match whole.
        assertEquals("", RecordStoreHelper.getValue("Rated"));
    }
}
