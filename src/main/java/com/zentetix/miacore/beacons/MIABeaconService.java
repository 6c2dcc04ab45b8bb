/*
 * Tracks which configured beacon regions the device is in. didEnterRegion and didExitRegion update
 * the active list, and each real change is recorded as a Transition queued on BeaconChannel.
 * getInstance reaches the last created instance.
 */
package com.zentetix.miacore.beacons;

import android.content.Context;

import com.zentetix.miacore.logger.channels.BeaconChannel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Follows the regions of the beacon settings (region name to beacon UUID); the beacon scanner
 * reports each enter and exit, and each is recorded as a Transition in the BeaconChannel.
 */
public class MIABeaconService {
    private static MIABeaconService instance;

    private final HashMap<String, String> regions;
    /**
     * Held as passed in, not copied, so the caller's list and getActiveRegions share it.
     */
    private final ArrayList<String> activeRegions;

    private MIABeaconService(HashMap<String, String> regions, ArrayList<String> activeRegions) {
        this.regions = regions;
        this.activeRegions = activeRegions;
    }

    public static MIABeaconService createFromMap(Context context, HashMap<String, String> settings, ArrayList<String> activeRegions) {
        instance = new MIABeaconService(settings, activeRegions);
        return instance;
    }

    public static MIABeaconService getInstance() {
        return instance;
    }

    public ArrayList<String> getActiveRegions() {
        return activeRegions;
    }

    public void destroy() {
        // Clears the static only while this is still the current instance, so destroying a
        // replaced one leaves the newer in place.
        if (instance == this) instance = null;
    }

    public void didEnterRegion(String region) {
        if (regions.containsKey(region) && !activeRegions.contains(region)) {
            activeRegions.add(region);
            record(region);
        }
    }

    public void didExitRegion(String region) {
        if (activeRegions.remove(region)) record(region);
    }

    private void record(String region) {
        Transition transition = new Transition(region);
        // The copy freezes the snapshot: with [A] active, entering B records "B [A, B]".
        transition.setActiveRegions(new ArrayList<>(activeRegions));
        BeaconChannel.getInstance().add(transition);
    }
}
