/*
 * Stores string values by key in the record store named by MMITMainMidlet.mBlockFile. Each record
 * holds the key and then the value, both written with writeUTF. Every read or write opens the
 * store (creating it if needed), looks up the key with FindRecord, and closes the store again.
 * Failures are printed and never thrown: a failed read returns the given default, and a failed
 * write is dropped.
 */
package com.selbelor.utilities.tools;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Keeps strings by key in the MIDlet's record store, one record a key holding the key and the
 * value.
 */
public class FileHandler {

    public static String ReadData(String aKey, String aDefault) {
        try {
            RecordStore store = RecordStore.openRecordStore(MMITMainMidlet.mBlockFile, true);
            try {
                int id = FindRecord(store, aKey);
                // Record ids start at 1, so 0 from FindRecord means the key is absent and the
                // default is returned.
                if (id > 0) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                    // Skips the stored key to reach the value.
                    in.readUTF();
                    return in.readUTF();
                }
            } finally {
                // Closed in a finally block, even when the method returns from inside the try.
                store.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aDefault;
    }

    public static void WriteData(String aKey, String aValue) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(aKey);
            out.writeUTF(aValue);
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(MMITMainMidlet.mBlockFile, true);
            try {
                int id = FindRecord(store, aKey);
                // Replacing an existing record keeps one record per key instead of adding
                // duplicates.
                if (id > 0) {
                    store.setRecord(id, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id of the record that holds aKey, or 0 where there is none.
     */
    private static int FindRecord(RecordStore aStore, String aKey) throws Exception {
        // The enumeration has no filter or order, so with duplicate keys the first record found is
        // the one used.
        RecordEnumeration records = aStore.enumerateRecords(null, null, false);
        try {
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(aStore.getRecord(id)));
                if (aKey.equals(in.readUTF())) {
                    return id;
                }
            }
        } finally {
            // Releases the enumeration's resources on both the match and the no-match path.
            records.destroy();
        }
        return 0;
    }
}
