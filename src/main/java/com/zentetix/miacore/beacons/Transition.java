package com.zentetix.miacore.beacons;

import java.util.ArrayList;

/**
 * An enter or exit of a region, with the regions active after it.
 */
public class Transition {
    private final String region;
    private ArrayList<String> activeRegions = new ArrayList<>();

    public Transition(String region) {
        this.region = region;
    }

    public ArrayList<String> getActiveRegions() {
        return activeRegions;
    }

    public void setActiveRegions(ArrayList<String> activeRegions) {
        this.activeRegions = activeRegions;
    }

    @Override
    public String toString() {
        return region + " " + activeRegions;
    }
}
