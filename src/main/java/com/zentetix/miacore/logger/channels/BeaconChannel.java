/*
 * Queues beacon records in memory and flushes them through Logger. Both methods lock the single
 * instance, so a record added during send waits and is kept for the next send.
 */
package com.zentetix.miacore.logger.channels;

import com.zentetix.miacore.logger.Logger;

import java.util.ArrayList;

/**
 * Holds the beacon records until send() writes them to the log.
 */
public class BeaconChannel {
    private static final BeaconChannel instance = new BeaconChannel();

    private final ArrayList<Object> records = new ArrayList<>();

    public static BeaconChannel getInstance() {
        return instance;
    }

    public synchronized void add(Object record) {
        records.add(record);
    }

    public synchronized void send() {
        for (Object record : records) Logger.log("beacon " + record);
        records.clear();
    }
}
